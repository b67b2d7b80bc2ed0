/*
 * On any broadcast it receives, starts the lock service, but only when KEY_ENABLE_DISABLE was
 * saved as true. A missing value counts as disabled.
 */
package com.example.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TbearBootComRece extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        if (PreferenceHelper.getInstance(context).getBoolean("KEY_ENABLE_DISABLE", false)) {
            context.startService(new Intent(context, TbearLockScreenService.class));
        }
    }
}
