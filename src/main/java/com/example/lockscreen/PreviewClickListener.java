/*
 * Opens the background picker dialog on MainActivity whenever the preview image is tapped.
 */
package com.example.lockscreen;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final MainActivity activity;

    PreviewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showBackgroundDialog();
    }
}
