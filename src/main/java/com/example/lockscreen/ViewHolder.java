/*
 * Caches a background row's root layout and its two child views, found once by id, so
 * BackgroundAdapter can refill a recycled row without searching its views again. Instances come
 * only from create, because the constructor is private. The row layout must contain imgPreview and
 * tvNameImg, or findViewById returns null and the matching field is null.
 */
package com.example.lockscreen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zipperlockscreen.halloween.hd.R;

class ViewHolder {
    public final LinearLayout root;
    public final ImageView preview;
    public final TextView nameLabel;

    private ViewHolder(LinearLayout rootView, ImageView photoView, TextView nameLabelView) {
        root = rootView;
        preview = photoView;
        nameLabel = nameLabelView;
    }

    public static ViewHolder create(LinearLayout root) {
        ImageView photoView = root.findViewById(R.id.imgPreview);
        TextView nameLabelView = root.findViewById(R.id.tvNameImg);
        return new ViewHolder(root, photoView, nameLabelView);
    }
}
