/*
 * Binds a list of URLItem history or bookmark entries to rows that show a title and a URL, each
 * with a tap area and a delete area. getView reuses rows through a ViewHolder kept in the view
 * tag. Tapping a row sets an OK result on the host Activity and finishes it, returning the URL to
 * the caller. Deleting removes the record through HisBookHelper first, and only then drops it from
 * the shared list and refreshes the rows.
 */
package com.bravinex.freevideodownloader.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravinex.freevideodownloader.R;
import com.bravinex.freevideodownloader.controller.database.HisBookHelper;
import com.bravinex.freevideodownloader.model.URLItem;

import java.util.ArrayList;

public class ListViewHisBookAdapter extends BaseAdapter {

    /**
     * Typed as Activity rather than plain Context because finishWithResult calls setResult and
     * finish on it.
     */
    private Activity context;
    /**
     * The same list object the caller passed in; delete removes from it directly, so the caller's
     * list changes too.
     */
    private ArrayList<URLItem> listItems;
    private LayoutInflater layoutInflater;

    public ListViewHisBookAdapter(Activity context, ArrayList<URLItem> listItems) {
        this.context = context;
        this.listItems = listItems;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            // With a null parent, the ListView does not supply layout parameters for the inflated
            // root.
            convertView = layoutInflater.inflate(R.layout.listview_hisbook_layout, null);
            holder = new ViewHolder();
            holder.llFinish = (LinearLayout) convertView.findViewById(R.id.ll_finish);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvUrl = (TextView) convertView.findViewById(R.id.tv_url);
            holder.rlDelete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);

            // Storing the holder in the tag lets a recycled row skip the findViewById lookups
            // below.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set on every bind, not only on inflate, because a recycled row must act on
        // the item now at this position; item is final so the anonymous listeners can capture it.
        final URLItem item = listItems.get(position);

        holder.llFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(item);
            }
        });

        String title = item.getTitle();
        holder.tvTitle.setText(title);

        String url = item.getUrl();
        holder.tvUrl.setText(url);

        holder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(item);
            }
        });

        return convertView;
    }

    /**
     * The extra key tells the caller which list the URL came from: "resultUrlBookmarks" for a
     * bookmark, "resultUrlHistory" otherwise.
     */
    private void finishWithResult(URLItem result) {

        Intent intent = new Intent();

        if (result.isBookmark()) {
            intent.putExtra("resultUrlBookmarks", result.getUrl());
        } else {
            intent.putExtra("resultUrlHistory", result.getUrl());
        }

        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    private void delete(URLItem deletedItem) {

        // The entry leaves the list only when the database reports a deleted row, so the screen
        // never drops an entry that is still stored.
        if (HisBookHelper.getInstance(context).delete(deletedItem)) {
            listItems.remove(deletedItem);
            notifyDataSetChanged();
            Toast.makeText(context, context.getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.cannot_delete), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions shift after a delete, so these ids are not stable across changes.
        return position;
    }

    private static class ViewHolder {
        LinearLayout llFinish;
        TextView tvTitle;
        TextView tvUrl;
        RelativeLayout rlDelete;
    }
}
