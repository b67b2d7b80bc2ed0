/*
 * Applies a frame change sent as a Message. arg1 is the frame index into currentBackgrounds; it is
 * shown on the lock view and stored as imageIndex. Returning false lets the Handler's own
 * handleMessage run as well.
 */
package com.example.lockscreen;

import android.os.Handler;
import android.os.Message;

class HandlerCallback implements Handler.Callback {
    final TbearScreenLockActivity activity;

    HandlerCallback(TbearScreenLockActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
        activity.imageView.setBackgroundResource(TbearScreenLockActivity.currentBackgrounds[msg.arg1]);
        activity.imageIndex = msg.arg1;
        return false;
    }
}
