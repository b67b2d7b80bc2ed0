/*
 * Pairs a list label with the drawable shown as its preview icon.
 */
package com.example.lockscreen;

public class BackgroundItem {
    public String label;
    public int iconResId;

    public BackgroundItem(int imgResourceId, String label) {
        this.iconResId = imgResourceId;
        this.label = label;
    }
}
