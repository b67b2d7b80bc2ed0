/*
 * Settings screen for the lock. A switch turns the lock service on or off and saves that choice,
 * and tapping the preview opens a dialog of three backgrounds whose chosen index is stored for the
 * lock activity to read. onCreate restores both saved values, wires the listeners, loads a banner
 * ad and listens to call state so an answered call closes this screen. onDestroy stops that
 * listening and dismisses the dialog.
 */
package com.example.lockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zipperlockscreen.halloween.hd.R;

import java.util.ArrayList;

public class MainActivity extends Activity {

    PreferenceHelper preferences;
    /**
     * Both preferences and settings come from PreferenceHelper.getInstance, so they are the same
     * object and read and write one store.
     */
    PreferenceHelper settings;
    ImageView previewImage;
    ListView listView;
    Dialog dialog;
    CompoundButton toggleSwitch;
    /**
     * This array is indexed by the saved KEY_TYPE_BG value, so it must stay in the same order as
     * the list entries added in onCreate.
     */
    int[] backgroundResources = {R.drawable.icon_bg_1, R.drawable.icon_bg_2, R.drawable.icon_bg_3};
    ArrayList<BackgroundItem> backgrounds = new ArrayList<>();
    BackgroundAdapter adapter;
    CallStateListener callStateListener;

    /**
     * Builds the dialog on the first call and reuses it afterwards. adapter must already be set by
     * onCreate, because the list is bound to it only here, once.
     */
    protected void showBackgroundDialog() {
        if (this.dialog == null) {
            this.dialog = new Dialog(this);
            this.dialog.setContentView(R.layout.dialog_layout);
            this.listView = this.dialog.findViewById(R.id.lv);
            this.listView.setAdapter(this.adapter);
            this.dialog.setCancelable(true);
            this.dialog.setTitle("Choose Background Locker");
            this.listView.setOnItemClickListener(new BackgroundClickListener(this));
        }
        // The guard keeps a second tap on the preview from calling show on a dialog that is
        // already visible.
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    /**
     * Starts or stops the lock service and writes the new state under KEY_ENABLE_DISABLE, which
     * TbearBootComRece reads later. showToast is false when startup restores the state and true
     * when the user flips the switch.
     */
    public void setLockEnabled(boolean lockEnabled, boolean showToast) {
        if (lockEnabled) {
            startService(new Intent(this, TbearLockScreenService.class));
            if (showToast) {
                Toast.makeText(this, "You've just enabled lock screen.", Toast.LENGTH_SHORT).show();
            }
        } else {
            stopService(new Intent(this, TbearLockScreenService.class));
            if (showToast) {
                Toast.makeText(this, "You've just disabled lock screen.", Toast.LENGTH_SHORT).show();
            }
        }
        // The flag is written whichever branch ran.
        this.preferences.putBoolean("KEY_ENABLE_DISABLE", lockEnabled);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.settings = PreferenceHelper.getInstance(this);
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        this.callStateListener = new CallStateListener(this);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(this.callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        this.toggleSwitch = findViewById(R.id.sb_default);
        this.preferences = PreferenceHelper.getInstance(this);
        boolean lockEnabled = this.preferences.getBoolean("KEY_ENABLE_DISABLE", false);
        // setChecked runs before the change listener is attached below, so restoring the saved
        // state does not reach SwitchCheckListener and shows no toast.
        this.toggleSwitch.setChecked(lockEnabled);
        setLockEnabled(lockEnabled, false);
        if (lockEnabled) {
            startService(new Intent(this, TbearLockScreenService.class));
        }
        this.toggleSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this));
        this.backgrounds.add(new BackgroundItem(R.drawable.icon_bg_1, "Background 1"));
        this.backgrounds.add(new BackgroundItem(R.drawable.icon_bg_2, "Background 2"));
        this.backgrounds.add(new BackgroundItem(R.drawable.icon_bg_3, "Background 3"));
        this.adapter = new BackgroundAdapter(this, this.backgrounds);
        this.previewImage = findViewById(R.id.imgPreview);
        this.previewImage.setOnClickListener(new PreviewClickListener(this));
        // Without a saved value the first background, index 0, is used. Saved values are row
        // positions 0 to 2 written by BackgroundClickListener.
        int type = this.settings.getInt("KEY_TYPE_BG", 0);
        this.previewImage.setBackgroundResource(this.backgroundResources[type]);
    }

    /**
     * Passing LISTEN_NONE with the same listener object stops the call-state callbacks, so the
     * listener no longer reaches this finishing activity.
     */
    protected void onDestroy() {
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(this.callStateListener, PhoneStateListener.LISTEN_NONE);
        // The dialog exists only if the preview was tapped. Dismissing it here keeps its window
        // from outliving the activity.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        super.onDestroy();
    }
}
