/*
 * Finishes MainActivity once the phone goes off hook, meaning a call was answered or dialled, and
 * ignores every other call state. MainActivity registers it in onCreate and unregisters it in
 * onDestroy.
 */
package com.example.lockscreen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final MainActivity activity;

    CallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                System.out.println("call Activity off hook");
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
