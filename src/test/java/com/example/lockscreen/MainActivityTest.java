/*
 * Exercises MainActivity, the settings screen. Its lock switch starts or stops
 * TbearLockScreenService and saves KEY_ENABLE_DISABLE. The background preview opens a chooser
 * dialog whose pick is saved as KEY_TYPE_BG and later read by the lock screen, and an off-hook
 * call closes the screen. openWithLock writes the lock state before setup so onCreate reads it,
 * and backgroundOf and componentClass are shared with the other test classes.
 */
package com.example.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zipperlockscreen.halloween.hd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void resetPreferences() {
        PreferenceHelper.instance = null;
    }

    /**
     * Works only for backgrounds loaded from a resource, whose Robolectric shadow remembers the id
     * so it can be compared with R.drawable values.
     */
    static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Meant for explicit intents; an implicit intent has no component, so this throws
     * NullPointerException.
     */
    static String componentClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static MainActivity openWithLock(boolean lockEnabled) {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("KEY_ENABLE_DISABLE", lockEnabled);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensWithSavedLockStateAndBackground() {
        // Type 2 is the third background, so the preview must show icon_bg_3.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putInt("KEY_TYPE_BG", 2);

        MainActivity activity = openWithLock(true);

        assertTrue(activity.toggleSwitch.isChecked());
        assertEquals(R.drawable.icon_bg_3, backgroundOf(activity.previewImage));
        assertEquals(TbearLockScreenService.class.getName(), componentClass(shadowOf(activity).getNextStartedService()));
    }

    @Test
    public void switchStartsAndStopsTheServiceAndSavesTheState() {
        MainActivity activity = openWithLock(true);
        // Clears the start made by onCreate so that the later getNextStartedService sees only the
        // start made by the switch.
        shadowOf(activity).clearStartedServices();

        activity.toggleSwitch.setChecked(false);
        assertEquals(TbearLockScreenService.class.getName(), componentClass(shadowOf(activity).getNextStoppedService()));
        assertEquals("You've just disabled lock screen.", ShadowToast.getTextOfLatestToast());
        // Each read uses a default opposite to the expected value, which proves the switch really
        // wrote the key.
        assertFalse(activity.preferences.getBoolean("KEY_ENABLE_DISABLE", true));

        activity.toggleSwitch.setChecked(true);
        assertEquals(TbearLockScreenService.class.getName(), componentClass(shadowOf(activity).getNextStartedService()));
        assertEquals("You've just enabled lock screen.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.preferences.getBoolean("KEY_ENABLE_DISABLE", false));
    }

    @Test
    public void chosenBackgroundIsSavedAndShownThenUsedByTheLockScreen() {
        MainActivity activity = openWithLock(false);
        activity.previewImage.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Choose Background Locker", shadowOf(dialog).getTitle());
        ListView list = dialog.findViewById(R.id.lv);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        View row = adapter.getView(0, null, list);
        // The adapter reuses the convertView it is given, so after this call row shows position 1.
        assertSame(row, adapter.getView(1, row, list));
        assertEquals("Background 2", ((TextView) row.findViewById(R.id.tvNameImg)).getText().toString());
        assertEquals(R.drawable.icon_bg_2, backgroundOf(row.findViewById(R.id.imgPreview)));

        // Picking position 1 saves 1, dismisses the dialog and updates the preview. A lock
        // activity built afterwards starts on loaihai_img1, which ties the saved index to the
        // second frame set.
        list.performItemClick(row, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(1, activity.settings.getInt("KEY_TYPE_BG", 0));
        assertEquals(R.drawable.icon_bg_2, backgroundOf(activity.previewImage));
        TbearScreenLockActivity lock = Robolectric.buildActivity(TbearScreenLockActivity.class).setup().get();
        assertEquals(R.drawable.loaihai_img1, backgroundOf(lock.imageView));

        // A second click shows the same Dialog object again rather than building a new one.
        activity.previewImage.performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void onlyAnOffHookCallClosesTheSettings() {
        MainActivity activity = openWithLock(false);
        TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
        // Ringing alone keeps the screen open; only CALL_STATE_OFFHOOK finishes it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(activity.isFinishing());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(activity.isFinishing());
    }
}
