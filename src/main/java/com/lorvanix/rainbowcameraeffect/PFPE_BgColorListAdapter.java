/*
 * Feeds a grid one bare View per colour of the array it is given, each a full-width cell 40 dp
 * tall with that colour as its background; a recycled cell keeps its size and only gets the new
 * colour.
 */
package com.lorvanix.rainbowcameraeffect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * The colour grid of the text dialog: one plain cell of each colour.
 */
public class PFPE_BgColorListAdapter extends BaseAdapter {
    private Context context;
    private int[] colors;

    public PFPE_BgColorListAdapter(Context context, int[] colors, int type) {
        this.context = context;
        this.colors = colors;
    }

    /**
     * One cell per colour, so an empty array gives an empty grid.
     */
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            cell = new View(context);
            // A grid's children take AbsListView params, and 40 dp becomes pixels through dip2px;
            // for example, 40 at density 2 gives 80.5, cut to 80.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    PFPE_Utills.dip2px(context, 40)));
        }
        cell.setBackgroundColor(colors[position]);
        return cell;
    }
}
