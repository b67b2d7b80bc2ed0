/*
 * Fills the background picker list. Each row is inflated from item_bg only once, and its child
 * views are cached in a ViewHolder kept as the row's tag. A recycled row reuses that holder, so
 * each call only sets the label text and the preview drawable from the BackgroundItem at that
 * position.
 */
package com.example.lockscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.zipperlockscreen.halloween.hd.R;

import java.util.List;

public class BackgroundAdapter extends ArrayAdapter<BackgroundItem> {
    private LayoutInflater inflater;

    public BackgroundAdapter(Context context, List<BackgroundItem> backgrounds) {
        super(context, 0, backgrounds);
        inflater = LayoutInflater.from(context);
    }

    /**
     * A non-null convertView must be a row made earlier by this method, because the cast of its
     * tag to ViewHolder relies on the tag set in the first branch.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bg, parent, false);
            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BackgroundItem item = getItem(position);
        holder.nameLabel.setText(item.label);
        holder.preview.setBackgroundResource(item.iconResId);
        return holder.root;
    }
}
