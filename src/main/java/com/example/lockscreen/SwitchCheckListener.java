/*
 * Forwards each user toggle of the enable switch to MainActivity.setLockEnabled with showToast
 * true. The service then starts or stops, the choice is saved and a toast confirms it.
 */
package com.example.lockscreen;

import android.widget.CompoundButton;

class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    SwitchCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setLockEnabled(isChecked, true);
    }
}
