/*
 * Keeps the custom lock running in the background. While the service lives, the system keyguard is
 * disabled and a ScreenReceiver listens for screen on and off, so the lock activity takes the
 * place of the system lock. The service cannot be bound, asks the system to recreate it after it
 * is killed, and schedules its own restart when its task is removed. onDestroy undoes both setup
 * steps.
 */
package com.example.lockscreen;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

public class TbearLockScreenService extends Service {
    KeyguardManager keyguardManager;
    KeyguardManager.KeyguardLock keyguardLock;
    private BroadcastReceiver screenReceiver;

    public IBinder onBind(Intent arg0) {
        return null;
    }

    public void onCreate() {
        this.keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // The lock handle is kept in a field because reenableKeyguard in onDestroy must be called
        // on the same instance that disabled the keyguard.
        this.keyguardLock = this.keyguardManager.newKeyguardLock("IN");
        this.keyguardLock.disableKeyguard();
        // Screen on and off broadcasts reach only receivers registered at runtime like this one,
        // so screen events are seen only while this service is alive.
        IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        this.screenReceiver = new ScreenReceiver();
        registerReceiver(this.screenReceiver, filter);
        super.onCreate();
    }

    /**
     * START_STICKY makes the system recreate the service after killing it and call this method
     * again, possibly with a null intent, which is ignored here.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public void onDestroy() {
        this.keyguardLock.reenableKeyguard();
        // Pairs with the registerReceiver call in onCreate, which always runs before onDestroy.
        unregisterReceiver(this.screenReceiver);
        Log.d("lockscreen", "onDestry");
        super.onDestroy();
    }

    // Schedules a restart of the service shortly after its task is removed
    @SuppressLint("NewApi") public void onTaskRemoved(Intent rootIntent) {
        Intent restartServiceIntent = new Intent(getApplicationContext(), getClass());
        restartServiceIntent.setPackage(getPackageName());
        // FLAG_ONE_SHOT lets the PendingIntent fire only once. Request code 1 tells it apart from
        // other service PendingIntents of this app.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1,
                restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot, including sleep, but does not wake the device. The
        // restart fires 1000 ms after removal, or at the next wake-up if the device is asleep
        // then.
        alarmService.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
        super.onTaskRemoved(rootIntent);
    }
}
