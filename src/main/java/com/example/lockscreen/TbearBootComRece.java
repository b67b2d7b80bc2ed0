package com.example.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TbearBootComRece extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, TbearLockScreenService.class));
    }
}
