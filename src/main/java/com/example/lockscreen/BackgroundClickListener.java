/*
 * Handles a tap in the background dialog: it closes the dialog, saves the tapped row index as
 * KEY_TYPE_BG, and shows the matching drawable in the main preview.
 */
package com.example.lockscreen;

import android.view.View;
import android.widget.AdapterView;

class BackgroundClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    BackgroundClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dialog.dismiss();
        activity.settings.putInt("KEY_TYPE_BG", position);
        // The row position indexes backgroundResources directly, so the list order must match that
        // array.
        activity.previewImage.setBackgroundResource(activity.backgroundResources[position]);
    }
}
