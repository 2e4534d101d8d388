/*
 * Binds downloaded VideoFile entries to list rows that show a Glide-loaded thumbnail, a shortened
 * name, a date and a duration. Tapping the thumbnail or the info area plays the file in an
 * external viewer. The share icon sends the file through a chooser, and the settings icon opens a
 * rename/delete menu. Rename and delete change the file on disk first, then update listItems, call
 * notifyDataSetChanged and ask the media scanner to refresh the affected paths. The list is shared
 * by reference with the caller, so removals here change it too.
 */
package com.bravinex.freevideodownloader.controller.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bravinex.freevideodownloader.R;
import com.bravinex.freevideodownloader.controller.util.FileUtils;
import com.bravinex.freevideodownloader.controller.util.VideoControl;
import com.bravinex.freevideodownloader.model.VideoFile;
import com.bravinex.freevideodownloader.view.DownloadActivity;

import java.io.File;
import java.util.ArrayList;

public class ListViewDownloadAdapter extends BaseAdapter {
    private ArrayList<VideoFile> listItems;
    private DownloadActivity context;
    private LayoutInflater layoutInflater;
    /**
     * Holds the most recent settings menu so its item handler can close it. Each dialogSetting
     * call replaces it.
     */
    private Dialog dialog;


    public ListViewDownloadAdapter(DownloadActivity context,
                                   ArrayList<VideoFile> listItems) {
        this.listItems = listItems;
        this.context = context;

        layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.listview_downloaded_layout, null);
            holder = new ViewHolder();
            holder.iv_studio_thumb = (ImageView) view
                    .findViewById(R.id.iv_studio_thumb);
            holder.ll_studio_info = (LinearLayout) view
                    .findViewById(R.id.ll_studio_info);
            holder.tv_studio_name = (TextView) view
                    .findViewById(R.id.tv_studio_name);
            holder.tv_studio_date = (TextView) view
                    .findViewById(R.id.tv_studio_date);
            holder.tv_studio_duration = (TextView) view
                    .findViewById(R.id.tv_studio_duration);
            holder.iv_studio_share = (ImageView) view
                    .findViewById(R.id.iv_studio_share);
            holder.iv_studio_settings = (ImageView) view
                    .findViewById(R.id.iv_studio_settings);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Info video
        final VideoFile videoFile = listItems.get(position);

        // Glide loads the thumbnail from the file path. A new load into the same ImageView
        // replaces any earlier request for a recycled row.
        Glide.with(context).load(videoFile.getPath()).into(holder.iv_studio_thumb);
        holder.tv_studio_name.setText(videoFile.getNameByLength(30));
        holder.tv_studio_date.setText(videoFile.getLastModifiedString());
        holder.tv_studio_duration.setText(VideoControl.getDurationInSecond(videoFile.getDuration()));

        // Play video
        holder.iv_studio_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(videoFile);
            }
        });

        holder.ll_studio_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(videoFile);
            }
        });

        // Share video
        holder.iv_studio_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(videoFile.getPath());
            }
        });

        // Setting video
        holder.iv_studio_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings passes the row position rather than the VideoFile, so rename and delete
                // index into listItems as it stands when the menu item is clicked.
                dialogSetting(position);
            }
        });

        return view;
    }

    /**
     * Builds a two-entry menu inside an AlertDialog. Index 0 renames and index 1 deletes, matching
     * the order of the strings array below.
     */
    private void dialogSetting(final int idItem) {
        ListView listView = new ListView(context);

        String listItems[] = new String[]{context.getResources().getString(R.string.rename), context.getResources().getString(R.string.delete)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, listItems);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int which, long id) {
                // The chosen action starts before the menu is dismissed. For rename, that action
                // only opens the name dialog, so the actual rename happens later.
                switch (which) {
                    case 0:
                        dialogNewName(idItem);
                        if (dialog != null)
                            dialog.dismiss();
                        break;
                    case 1:
                        delete(idItem);
                        if (dialog != null)
                            dialog.dismiss();
                        break;
                }

            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(listView);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Example: oldPath "/sdcard/Videos/clip.mp4", newName "trip" and type "mp4" give
     * "/sdcard/Videos/trip.mp4". Everything up to and including the last "/" is kept. The
     * extension comes from the item's type, not from the old path.
     */
    private void rename(int idItem, String newName) {
        String oldName = listItems.get(idItem).getName();
        String oldPath = listItems.get(idItem).getPath();
        String fileType = listItems.get(idItem).getType();
        File from = new File(oldPath);
        String newPath = oldPath.substring(0, oldPath.lastIndexOf("/") + 1)
                + newName + "." + fileType;
        Log.i("myLog", newPath);

        File to = new File(newPath);
        // renameTo reports failure by returning false instead of throwing, and would replace a file
        // that already has the new name, so that name is refused. The list entry changes only on success.
        if (!to.exists() && from.renameTo(to)) {
            // Update on listview
            listItems.get(idItem).setName(newName);
            listItems.get(idItem).setPath(newPath);
            notifyDataSetChanged();

            Toast.makeText(
                    context,
                    context.getResources().getString(R.string.rename) + " "
                            + oldName + " to " + newName, Toast.LENGTH_SHORT)
                    .show();
            // Both paths are scanned, so the media index can drop the old entry and pick up the
            // renamed file.
            MediaScannerConnection.scanFile(context, new String[]{oldPath,
                    newPath}, null, null);
        } else {
            Toast.makeText(
                    context,
                    context.getResources().getString(R.string.cannot_rename)
                            + " " + oldName + " to " + newName,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void dialogNewName(final int id) {
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(10, 15, 10, 15);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText etRename = new EditText(context);
        etRename.setHint("New name...");
        etRename.setBackgroundResource(R.drawable.bg_edittext);
        etRename.setTextColor(context.getResources().getColor(R.color.black));
        etRename.setPadding(5, 10, 5, 10);
        layout.addView(etRename);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(layout);
        builder.setPositiveButton(context.getResources().getString(R.string.rename),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The input is trimmed, so a blank or all-space name is refused with a
                        // warning. No other check is made on the name here.
                        String newName = etRename.getText().toString().trim();
                        if (!newName.equals("")) {
                            rename(id, newName);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.war_new_name),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Here dialog is the click handler's parameter, which hides the field, so
                        // this closes the rename dialog and not the settings menu.
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(context.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog rename = builder.create();
        rename.show();
    }

    /**
     * The file is deleted first. Only if FileUtils reports success is the entry removed, the list
     * refreshed and the path rescanned, so a failed delete leaves the row in place. Removing by
     * index shifts later items down, and the refresh rebinds rows so their stored positions
     * follow.
     */
    private void delete(int idItem) {
        String name = listItems.get(idItem).getName();
        String path = listItems.get(idItem).getPath();
        if (FileUtils.deleteFile(path)) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            listItems.remove(idItem);
            notifyDataSetChanged();
            Toast.makeText(context, context.getResources().getString(R.string.delete) + " " + name, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.cannot_delete) + name, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object getItem(int i) {
        return listItems.get(i);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    /**
     * Opens the file through ACTION_VIEW with a file URI and a video MIME type. Any exception from
     * starting the activity, such as no app handling the intent, is caught and reported with a
     * toast.
     */
    private void play(VideoFile videoFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(videoFile.getPath())), "video/*");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.cannot_open),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the file as an EXTRA_STREAM with a video MIME type. The chooser makes the user pick
     * the receiving app each time.
     */
    private void share(String path) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        File fileWithinMyDir = new File(path);
        Uri uri = Uri.fromFile(fileWithinMyDir);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);

        context.startActivity(Intent.createChooser(share, "Share using..."));
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, as in the grid adapter.
        return i;
    }

    /**
     * Caches the row's child views so getView can skip the lookups on recycled rows.
     */
    private static class ViewHolder {
        TextView tv_studio_name, tv_studio_date, tv_studio_duration;
        ImageView iv_studio_thumb, iv_studio_share, iv_studio_settings;
        LinearLayout ll_studio_info;
    }


}
