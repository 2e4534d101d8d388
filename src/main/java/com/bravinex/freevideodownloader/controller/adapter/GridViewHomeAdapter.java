/*
 * Adapts a list of URLItem entries to grid cells. Each cell shows a coloured square, the first two
 * characters of the item's title and the full title. Cells are recycled through a ViewHolder kept
 * as the view's tag. The list is stored by reference, not copied, so later changes to it appear
 * once the grid rebinds.
 */
package com.bravinex.freevideodownloader.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravinex.freevideodownloader.R;
import com.bravinex.freevideodownloader.model.SquareView;
import com.bravinex.freevideodownloader.model.URLItem;

import java.util.ArrayList;
import java.util.Random;

public class GridViewHomeAdapter extends BaseAdapter {
    private ArrayList<URLItem> listItems;
    private LayoutInflater layoutInflater;
    private Activity context;

    public GridViewHomeAdapter(Activity context, ArrayList<URLItem> listItems) {
        this.context = context;
        this.listItems = listItems;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int i) {
        return listItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no recycled cell, so one is inflated and its child lookups
        // are cached in a holder. Otherwise the cached holder is reused, which avoids a
        // findViewById on every bind.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.gridview_home_layout, null);
            holder = new ViewHolder();
            holder.svColor = (SquareView) view.findViewById(R.id.sv_color);
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        URLItem item = listItems.get(i);

        // A colour is drawn again on every getView call, so a cell can change colour whenever it
        // is rebound, for example when it scrolls back into view. nextInt(10) yields 0 to 9 and
        // each value has a case, so a background is always set.
        Random random = new Random();
        switch (random.nextInt(10)) {
            case 0:
                holder.svColor.setBackgroundResource(R.color.red);
                break;
            case 1:
                holder.svColor.setBackgroundResource(R.color.purple);
                break;
            case 2:
                holder.svColor.setBackgroundResource(R.color.indigo);
                break;
            case 3:
                holder.svColor.setBackgroundResource(R.color.green);
                break;
            case 4:
                holder.svColor.setBackgroundResource(R.color.lime);
                break;
            case 5:
                holder.svColor.setBackgroundResource(R.color.amber);
                break;
            case 6:
                holder.svColor.setBackgroundResource(R.color.cyan);
                break;
            case 7:
                holder.svColor.setBackgroundResource(R.color.teal);
                break;
            case 8:
                holder.svColor.setBackgroundResource(R.color.blue);
                break;
            case 9:
                holder.svColor.setBackgroundResource(R.color.brown);
                break;
        }
        // Math.min keeps short titles in range. "Video" gives "Vi", "X" gives "X" and an empty
        // title gives "". A null title would throw.
        holder.tvTitle.setText(item.getTitle().substring(0, Math.min(2, item.getTitle().length())));
        holder.tvName.setText(item.getTitle());
        return view;
    }

    private static class ViewHolder {
        SquareView svColor;
        TextView tvTitle, tvName;
    }


}
