/*
 * Feeds a grid one centred, black, 20 sp TextView per string of the list, each drawn in the asset
 * font at the same index of PFPE_Utills.fontFromAsset, so the list must be no longer than that
 * array. A recycled TextView keeps its look and only gets the new text and font.
 */
package com.lorvanix.rainbowcameraeffect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The font grid of the text dialog: cell i shows its item in the font PFPE_Utills.fontFromAsset[i].
 */
public class PFPE_FontStyleAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items;

    public PFPE_FontStyleAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever makes TextViews, so any convertView the
        // grid hands back is one of them.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(20);
        }
        tv.setText(items.get(position));
        // A Typeface is loaded from the assets on every bind, recycled cell or not; cell 2, for
        // example, uses the third path of fontFromAsset.
        tv.setTypeface(Typeface.createFromAsset(context.getAssets(), PFPE_Utills.fontFromAsset[position]));
        return tv;
    }
}
