package com.example.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zipperlockscreen.halloween.hd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void resetPreferences() {
        PreferenceHelper.instance = null;
    }

    static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void opensWithSavedLockStateAndBackground() {
        PreferenceHelper preferences = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        preferences.putBoolean("KEY_ENABLE_DISABLE", true);
        preferences.putInt("KEY_TYPE_BG", 2);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.toggleSwitch.isChecked());
        assertEquals(R.drawable.icon_bg_3, backgroundOf(activity.previewImage));
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(TbearLockScreenService.class.getName(), started.getComponent().getClassName());
    }
}
