/*
 * Checks TbearLockScreenService's lifecycle and the broadcasts around it under Robolectric. While
 * it runs, the service disables the keyguard lock and registers screen receivers, and it undoes
 * both on destroy. Removal of its task schedules a restart, screen off opens the lock activity,
 * and boot starts the service only when KEY_ENABLE_DISABLE is true. broadcast idles the main
 * looper after sending because receivers run on it; without that, the assertions would see no
 * effect.
 */
package com.example.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    final Application app = RuntimeEnvironment.getApplication();

    void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runningServiceKeepsKeyguardOffAndWatchesTheScreen() {
        // Passes flags 0 and start id 1; create runs before startCommand, as on a device.
        ServiceController<TbearLockScreenService> controller =
                Robolectric.buildService(TbearLockScreenService.class).create().startCommand(0, 1);
        // keyguardLock is read straight off the service, so the shadow is the very lock the
        // service disabled.
        ShadowKeyguardManager.ShadowKeyguardLock keyguard = Shadow.extract(controller.get().keyguardLock);
        assertFalse(keyguard.isEnabled());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON)));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));

        controller.destroy();
        assertTrue(keyguard.isEnabled());
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
    }

    @Test
    public void removedTaskSchedulesARestartASecondLater() {
        // Robolectric's clock stands still unless advanced, so if now is 5000 the alarm must fire
        // at 6000.
        long now = SystemClock.elapsedRealtime();
        Robolectric.buildService(TbearLockScreenService.class).create().get().onTaskRemoved(new Intent());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(now + 1000, alarm.getTriggerAtMs());
        ShadowPendingIntent restart = shadowOf(alarm.operation);
        // The PendingIntent must start the service itself, not send a broadcast or start an
        // activity.
        assertTrue(restart.isServiceIntent());
        assertEquals(TbearLockScreenService.class.getName(), MainActivityTest.componentClass(restart.getSavedIntent()));
    }

    @Test
    public void screenOffOpensTheLockScreenInANewTaskAndScreenOnMarksTheScreenOn() {
        Robolectric.buildService(TbearLockScreenService.class).create();

        broadcast(Intent.ACTION_SCREEN_OFF);
        assertFalse(ScreenReceiver.screenOn);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TbearScreenLockActivity.class.getName(), MainActivityTest.componentClass(opened));
        // NEW_TASK is required because the activity is started from outside an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        broadcast(Intent.ACTION_SCREEN_ON);
        assertTrue(ScreenReceiver.screenOn);
    }

    @Test
    public void bootStartsTheServiceOnlyWhenTheLockIsOn() {
        // Starts from a fresh helper. With the key never written, the first boot starts nothing,
        // so an unset key counts as off.
        PreferenceHelper.instance = null;
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertNull(shadowOf(app).getNextStartedService());

        PreferenceHelper.getInstance(app).putBoolean("KEY_ENABLE_DISABLE", true);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(TbearLockScreenService.class.getName(),
                MainActivityTest.componentClass(shadowOf(app).getNextStartedService()));
    }
}
