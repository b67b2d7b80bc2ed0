/*
 * Turns a vertical drag on the lock image into zipper frames. A press counts only in the top sixth
 * of the view and strictly inside its middle fifth. A move inside that column maps the finger's
 * height to one of ten bands. Release either snaps back to the first frame or unlocks. The sizes
 * are re-read from the view on every event, and all state lives on the activity.
 */
package com.example.lockscreen;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final TbearScreenLockActivity activity;

    TouchListener(TbearScreenLockActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.screenHeight = this.activity.imageView.getHeight();
        this.activity.screenWidth = this.activity.imageView.getWidth();
        // Integer division runs before the multiply. A width of 1000 gives the column 400 to 600,
        // and a width of 1004 gives the same bounds, because 1004 / 5 is 200.
        this.activity.startWidthRange = (this.activity.screenWidth / 5) * 2;
        this.activity.endWidthRange = (this.activity.screenWidth / 5) * 3;
        Log.d("lockscreen", "mScreenHeight " + this.activity.screenHeight);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("event.getX()", String.valueOf(event.getX()) + "mStartWidthRange" + this.activity.startWidthRange + "mEndWidthRange" + this.activity.endWidthRange);
                // A drag only counts when it starts at the top centre of the view
                if (event.getY() >= this.activity.screenHeight / 6 || event.getX() <= this.activity.startWidthRange || event.getX() >= this.activity.endWidthRange) {
                    this.activity.touching = false;
                    break;
                }
                this.activity.touching = true;
                break;
            // imageIndex reaches 10 only after frame 9 or 10 was shown, which means the finger
            // reached the bottom tenth of the view or beyond. Otherwise the zipper resets, and
            // showImage(0) leaves imageIndex at 1.
            case MotionEvent.ACTION_UP:
                // Unlocks only when the drag reached the last frames
                if (this.activity.imageIndex < 10) {
                    this.activity.imageIndex = 0;
                    this.activity.showImage(0);
                    break;
                }
                this.activity.imageIndex = 0;
                this.activity.touching = true;
                this.activity.closeLock();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves outside the column are ignored, so the last frame stays on screen. With a
                // height of 1000 each band is 100 px: y 350 selects frame 3 and sets imageIndex to
                // 4. y 1150 gives 11, which showImage ignores.
                if (this.activity.touching && event.getX() > this.activity.startWidthRange && event.getX() < this.activity.endWidthRange && this.activity.touching) {
                    int imageIndex = (int) (event.getY() / (this.activity.screenHeight / 10));
                    Log.d("lockscreen", "motionEvent " + event.getY() + " indexImg " + imageIndex);
                    this.activity.showImage(imageIndex);
                    break;
                }
        }
        // Returning true for every action keeps the view receiving the rest of the gesture. The
        // MOVE and UP events after a DOWN arrive only because of this.
        return true;
    }
}
