/*
 * Drives TbearScreenLockActivity through Robolectric. open stores the chosen background set under
 * KEY_TYPE_BG and then builds the activity through setup, so onCreate reads that value. Touches go
 * through dispatchTouchEvent, and each frame is read back as the resource id behind imageView's
 * background, which lets a test follow the unlock drag step by step. Further tests check that
 * hardware keys are swallowed and that pausing under another app's task finishes the activity and
 * starts a new copy.
 */
package com.example.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    /**
     * Runs before every test, so the first getInstance call in a test is not served by a helper
     * cached from an earlier one.
     */
    @Before
    public void resetPreferences() {
        PreferenceHelper.instance = null;
    }

    static ActivityController<TbearScreenLockActivity> open(int type) {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putInt("KEY_TYPE_BG", type);
        return Robolectric.buildActivity(TbearScreenLockActivity.class).setup();
    }

    static void touch(TbearScreenLockActivity activity, int action, float x, float y) {
        // Down time, event time and meta state are all 0, so the events differ from one another
        // only in action and position.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static int frame(TbearScreenLockActivity activity) {
        // Shares MainActivityTest's helper: the result is the drawable resource id the background
        // was created from.
        return MainActivityTest.backgroundOf(activity.imageView);
    }

    @Test
    public void opensFullScreenWithoutTitleOnTheChosenSetsFirstFrame() {
        // The index into this array is the KEY_TYPE_BG value, so type 1 must start on
        // typeTwoBackgrounds[0].
        int[][] sets = {TbearScreenLockActivity.typeOneBackgrounds, TbearScreenLockActivity.typeTwoBackgrounds,
                TbearScreenLockActivity.typeThreeBackgrounds};
        for (int type = 0; type < 3; type++) {
            TbearScreenLockActivity activity = open(type).get();
            assertEquals(sets[type][0], frame(activity));
            assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        }
    }

    @Test
    public void dragFromTheTopCentreToTheBottomUnlocks() {
        TbearScreenLockActivity activity = open(0).get();
        // x 160, y 10 is the top-centre start. The move to y 200 shows typeOneBackgrounds[4], and
        // lifting the finger finishes the activity only after the drag has reached y 460.
        touch(activity, MotionEvent.ACTION_DOWN, 160, 10);
        touch(activity, MotionEvent.ACTION_MOVE, 160, 200);
        assertEquals(TbearScreenLockActivity.typeOneBackgrounds[4], frame(activity));
        touch(activity, MotionEvent.ACTION_MOVE, 160, 460);
        touch(activity, MotionEvent.ACTION_UP, 160, 460);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortDragOrOneStartedElsewhereLeavesItLocked() {
        TbearScreenLockActivity activity = open(0).get();
        touch(activity, MotionEvent.ACTION_DOWN, 160, 10);
        touch(activity, MotionEvent.ACTION_MOVE, 160, 200);
        // Lifting at y 200 snaps back to frame 0 and keeps the activity open.
        touch(activity, MotionEvent.ACTION_UP, 160, 200);
        assertEquals(TbearScreenLockActivity.typeOneBackgrounds[0], frame(activity));
        assertFalse(activity.isFinishing());

        // Starting at y 300 instead of the top leaves every move ignored, even one that reaches y
        // 460.
        touch(activity, MotionEvent.ACTION_DOWN, 160, 300);
        touch(activity, MotionEvent.ACTION_MOVE, 160, 460);
        assertEquals(TbearScreenLockActivity.typeOneBackgrounds[0], frame(activity));
        touch(activity, MotionEvent.ACTION_UP, 160, 460);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void powerVolumeMuteAndHomeKeysAreSwallowed() {
        TbearScreenLockActivity activity = open(0).get();
        for (int key : new int[] {KeyEvent.KEYCODE_POWER, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN,
                KeyEvent.KEYCODE_VOLUME_MUTE, KeyEvent.KEYCODE_HOME}) {
            // A true result from dispatchKeyEvent means the activity consumed the key-down event.
            assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        }
    }

    @Test
    public void pausedUnderAnotherAppItReopensItself() {
        ActivityController<TbearScreenLockActivity> controller = open(0);
        TbearScreenLockActivity activity = controller.get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        // The faked task list makes the lock activity the top task, so pause followed by resume
        // must leave it running.
        top.topActivity = new ComponentName(activity, TbearScreenLockActivity.class);
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
        controller.pause().resume();
        assertFalse(activity.isFinishing());

        // Changes the same RunningTaskInfo instead of calling setTasks again. With another app on
        // top, pause finishes the activity and it starts a fresh copy of itself.
        top.topActivity = new ComponentName("other.app", "other.app.Main");
        controller.pause();
        assertTrue(activity.isFinishing());
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TbearScreenLockActivity.class.getName(), MainActivityTest.componentClass(reopened));
    }
}
