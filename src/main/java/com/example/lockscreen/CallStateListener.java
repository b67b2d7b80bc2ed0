package com.example.lockscreen;

import android.telephony.PhoneStateListener;

class CallStateListener extends PhoneStateListener {
    final MainActivity activity;

    CallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case 2:
                System.out.println("call Activity off hook");
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
