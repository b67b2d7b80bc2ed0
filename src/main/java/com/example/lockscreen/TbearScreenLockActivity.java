/*
 * Full-screen zipper lock. The image view shows one frame of an eleven-frame sequence chosen by
 * the saved background type, and dragging down from the top centre steps through the frames until
 * a release near the end finishes the activity. TouchListener does the touch arithmetic and calls
 * showImage, and HandlerCallback is a second route into the same frame state. While shown, the
 * activity handles key dispatch itself and restarts itself if another app comes to the front when
 * it pauses. currentBackgrounds is set in onCreate before setupView reads it.
 */
package com.example.lockscreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zipperlockscreen.halloween.hd.R;

import java.util.List;

public class TbearScreenLockActivity extends Activity {
    /**
     * Each table has eleven entries, so indices 0 to 10 used by showImage are all in range.
     */
    public static final int[] typeOneBackgrounds = {R.drawable.loaimot_img1, R.drawable.loaimot_img2, R.drawable.loaimot_img3, R.drawable.loaimot_img4, R.drawable.loaimot_img4, R.drawable.loaimot_img5, R.drawable.loaimot_img6, R.drawable.loaimot_img7, R.drawable.loaimot_img8, R.drawable.loaimot_img9, R.drawable.loaimot_img10};
    public static final int[] typeThreeBackgrounds = {R.drawable.loaiba_img1, R.drawable.loaiba_img2, R.drawable.loaiba_img3, R.drawable.loaiba_img4, R.drawable.loaiba_img4, R.drawable.loaiba_img5, R.drawable.loaiba_img6, R.drawable.loaiba_img7, R.drawable.loaiba_img8, R.drawable.loaiba_img9, R.drawable.loaiba_img10};
    public static final int[] typeTwoBackgrounds = {R.drawable.loaihai_img1, R.drawable.loaihai_img2, R.drawable.loaihai_img3, R.drawable.loaihai_img4, R.drawable.loaihai_img4, R.drawable.loaihai_img5, R.drawable.loaihai_img6, R.drawable.loaihai_img7, R.drawable.loaihai_img8, R.drawable.loaihai_img9, R.drawable.loaihai_img10};
    /**
     * This field is static and shared with HandlerCallback. It keeps whichever table onCreate
     * chose last.
     */
    public static int[] currentBackgrounds;
    /**
     * startWidthRange and endWidthRange bound the middle fifth of the view width. TouchListener
     * recomputes them on every touch event.
     */
    int endWidthRange;
    Handler handler;
    ImageView imageView;
    /**
     * imageIndex holds one past the last frame shown, so it reads 11 after the final frame.
     * TouchListener tests it on release.
     */
    int imageIndex = 0;
    int screenHeight;
    int screenWidth;
    int startWidthRange;
    /**
     * touching is set on ACTION_DOWN and gates ACTION_MOVE in TouchListener.
     */
    boolean touching = false;

    /**
     * Shows frame imageIndex and stores imageIndex + 1. For example, showImage(3) shows
     * currentBackgrounds[3] and sets the field to 4. Any index outside 0 to 10 leaves both the
     * view and the field unchanged.
     */
    void showImage(int imageIndex) {
        switch (imageIndex) {
            case 0:
                this.imageView.setBackgroundResource(currentBackgrounds[0]);
                this.imageIndex = 1;
                return;
            case 1:
                this.imageView.setBackgroundResource(currentBackgrounds[1]);
                this.imageIndex = 2;
                return;
            case 2:
                this.imageView.setBackgroundResource(currentBackgrounds[2]);
                this.imageIndex = 3;
                return;
            case 3:
                this.imageView.setBackgroundResource(currentBackgrounds[3]);
                this.imageIndex = 4;
                return;
            case 4:
                this.imageView.setBackgroundResource(currentBackgrounds[4]);
                this.imageIndex = 5;
                return;
            case 5:
                this.imageView.setBackgroundResource(currentBackgrounds[5]);
                this.imageIndex = 6;
                return;
            case 6:
                this.imageView.setBackgroundResource(currentBackgrounds[6]);
                this.imageIndex = 7;
                return;
            case 7:
                this.imageView.setBackgroundResource(currentBackgrounds[7]);
                this.imageIndex = 8;
                return;
            case 8:
                this.imageView.setBackgroundResource(currentBackgrounds[8]);
                this.imageIndex = 9;
                return;
            case 9:
                this.imageView.setBackgroundResource(currentBackgrounds[9]);
                this.imageIndex = 10;
                return;
            case 10:
                this.imageView.setBackgroundResource(currentBackgrounds[10]);
                this.imageIndex = 11;
                return;
            default:
                return;
        }
    }

    /**
     * Runs from onCreate and again on every onResume. Each resume therefore resets the view to
     * frame 0 and installs a new handler and touch listener, while imageIndex keeps its value.
     */
    public void setupView() {
        this.imageView = findViewById(R.id.zipImageView);
        this.imageView.setBackgroundResource(currentBackgrounds[0]);
        this.handler = new Handler(new HandlerCallback(this));
        this.imageView.setOnTouchListener(new TouchListener(this));
    }

    /**
     * Asks ActivityManager for the single top task and returns true only when that task's top
     * activity belongs to a different package. An empty list counts as not foreground.
     */
    public boolean isOtherAppForeground(Context c) {
        List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) c.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
        if (tasks.isEmpty()) {
            return false;
        }
        if (tasks.get(0).topActivity.getPackageName().equals(c.getPackageName())) {
            return false;
        }
        return true;
    }

    public void closeLock() {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The superclass is never called, so no key reaches the views or the normal back handling.
        // The result only reports power, volume and home keys as handled.
        return event.getKeyCode() == KeyEvent.KEYCODE_POWER || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_POWER || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE || event.getKeyCode() == KeyEvent.KEYCODE_HOME;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tbearactivity_lock);
        // Type 0 picks typeOneBackgrounds and 1 picks typeTwoBackgrounds. Any other value,
        // including 2, picks typeThreeBackgrounds.
        int type = PreferenceHelper.getInstance(this).getInt("KEY_TYPE_BG", 0);
        if (type == 0) {
            currentBackgrounds = typeOneBackgrounds;
        } else if (type == 1) {
            currentBackgrounds = typeTwoBackgrounds;
        } else {
            currentBackgrounds = typeThreeBackgrounds;
        }
        setupView();
    }

    public void onPause() {
        // When another app is on top, this instance finishes and a fresh one starts without
        // animation, so the lock comes back to the front.
        if (isOtherAppForeground(this)) {
            finish();
            Intent intent = new Intent(getApplicationContext(), TbearScreenLockActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        super.onPause();
    }

    protected void onResume() {
        setupView();
        super.onResume();
    }
}
