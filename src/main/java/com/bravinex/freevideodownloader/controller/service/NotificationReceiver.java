/*
 * Handles a broadcast carrying the id and pathVideo extras that DownloadAsync puts into its Cancel
 * action. It finds the running entry with that id in MainActivity.listAsync, cancels its task,
 * removes the entry, deletes the partial file and dismisses the notification.
 */
package com.bravinex.freevideodownloader.controller.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravinex.freevideodownloader.controller.util.FileUtils;
import com.bravinex.freevideodownloader.view.MainActivity;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int id = intent.getExtras().getInt("id");
        String pathVideo = intent.getExtras().getString("pathVideo");

        // Only the first matching entry is handled; if no entry has this id, nothing is cancelled,
        // deleted or dismissed.
        for(int i = 0; i < MainActivity.listAsync.size(); i++){
            if( MainActivity.listAsync.get(i).getId() == id ){
                MainActivity.listAsync.get(i).getAsync().cancel(true);
                MainActivity.listAsync.remove(i);
                FileUtils.deleteFile(pathVideo);
                manager.cancel(id);
                break;
            }
        }
    }
}
