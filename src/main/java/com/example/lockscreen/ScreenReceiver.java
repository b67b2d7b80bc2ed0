/*
 * Reacts to screen broadcasts. When the screen turns off, it records that in screenOn and launches
 * the lock activity, so the lock is already up when the screen turns back on. Screen-on only
 * updates the flag. A boot-completed action also launches the lock activity.
 */
package com.example.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ScreenReceiver extends BroadcastReceiver {
	public static boolean screenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("lockscreen", "vao day 1");
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			Log.d("lockscreen", "vao day 2");
			screenOn = false;
			Intent in = new Intent(context, TbearScreenLockActivity.class);
			in.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			// setFlags replaces the MULTIPLE_TASK flag added just above and keeps clear-top,
			// new-task and single-top. NEW_TASK is required when starting an activity from a
			// receiver context. SINGLE_TOP with CLEAR_TOP reuses an existing lock instance instead
			// of stacking another one.
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(in);

		} else {
			Log.d("lockscreen", "vao day 3");
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				screenOn = true;
				Intent in = new Intent(context, TbearScreenLockActivity.class);
				in.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
				Intent in = new Intent(context, TbearScreenLockActivity.class);
				in.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				context.startActivity(in);

			}
		}
	}
}
