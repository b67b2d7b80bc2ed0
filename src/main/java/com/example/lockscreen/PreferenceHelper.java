/*
 * Keeps the private "lock_screen" SharedPreferences file behind one process-wide instance, so the
 * activities and the boot receiver all read and write the same store. Reads return the given
 * default when a key is missing. Every put commits at once and synchronously, so the value is
 * stored before the call returns.
 */
package com.example.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    public static PreferenceHelper instance;
    public SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        this.preferences = context.getSharedPreferences("lock_screen", Context.MODE_PRIVATE);
        // A single editor is kept and reused by every put.
        this.editor = this.preferences.edit();
    }

    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the cached instance never holds the activity or
            // receiver that first asked for it.
            instance = new PreferenceHelper(context.getApplicationContext());
        }
        return instance;
    }

    public int getInt(String key, int defaultvalue) {
        return this.preferences.getInt(key, defaultvalue);
    }

    public boolean getBoolean(String key, boolean defaultvalue) {
        return this.preferences.getBoolean(key, defaultvalue);
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value).commit();
    }
}
