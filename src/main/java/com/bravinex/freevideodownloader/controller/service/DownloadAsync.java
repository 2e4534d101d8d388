/*
 * Downloads one video URL into a new .mp4 file in the background while showing a progress
 * notification with a Cancel action. onPreExecute runs first on the UI thread to pick the file
 * path and build the notification. doInBackground then streams bytes into that path and updates
 * the notification. onPostExecute replaces it with a success or failure notice under the same id.
 * The id ties together the notification, the cancel PendingIntent and the list entry that
 * NotificationReceiver searches, and pathVideo lets a failed or cancelled download delete its
 * file.
 */
package com.bravinex.freevideodownloader.controller.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.bravinex.freevideodownloader.R;
import com.bravinex.freevideodownloader.controller.util.FileUtils;
import com.bravinex.freevideodownloader.view.DownloadActivity;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAsync extends AsyncTask<Void, Void, String> {

    private Context mContext;
    private String pathVideo;
    private NotificationCompat.Builder builder;
    private NotificationManager manager;
    /**
     * Used both as the notification id and as the cancel PendingIntent request code, so each
     * download needs a distinct value.
     */
    private int id;
    private String title;
    private String strUrl;

    public DownloadAsync(Context context, int mId, String mTitle, String url){
        mContext = context;
        id = mId;
        title = mTitle;
        strUrl = url;
        // Stays empty if file creation in onPreExecute throws; opening a FileOutputStream on it
        // then fails and the task ends with null.
        pathVideo = "";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        FileUtils fileUtils = FileUtils.getInstance(mContext);
        //create new file name
        try {
            pathVideo = fileUtils.createVideoFileWithName(title, ".mp4").getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(mContext);

        //Action Cancel download
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("pathVideo", pathVideo);
        intent.setAction("CANCEL_ACTION");
        // Using id as the request code keeps each download's PendingIntent separate;
        // FLAG_UPDATE_CURRENT makes a reused id carry the newest extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setSmallIcon(R.drawable.ic_notification_small)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_notification_large))
                .setContentTitle(title)
                .setContentText(mContext.getString(R.string.download))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .addAction(R.drawable.ic_notification_cancel, "Cancel", pendingIntent)
                .setAutoCancel(true);
    }

    @Override
    protected String doInBackground(Void... params) {

        try {

            URL url = new URL(strUrl);
            // Any exception from here to the final close, whether opening, reading or writing, is
            // caught below and the task returns null.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            //get content length
            int lenghtOfFile = connection.getContentLength();

            InputStream input = new BufferedInputStream(connection.getInputStream());
            //create file
            OutputStream output = new FileOutputStream(pathVideo);

            byte[] data = new byte[8192];
            // total is a long so total * 100 cannot overflow int; for example, 4,096,000 of
            // 8,192,000 bytes gives progress 50.
            long total = 0;
            int count;
            // Counts reads since the last notification update; it reaches 6 on every sixth read,
            // so the notification is rebuilt once per six buffers rather than on every read.
            int i = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                i++;
                if(i > 5) {
                    //length is -1 when the server does not send it: show no percentage then
                    int progress = lenghtOfFile > 0 ? (int) (total * 100 / lenghtOfFile) : 0;
                    builder.setProgress(100, progress, lenghtOfFile <= 0);
                    builder.setContentText(mContext.getString(R.string.download) + (lenghtOfFile > 0 ? " " + progress + "%" : ""));
                    manager.notify(id, builder.build());
                    i = 0;
                }
                output.write(data, 0, count);

                // Checked after the chunk is written, so at most one more buffer reaches the file
                // after cancel(true) is called.
                if( isCancelled() ){
                    break;
                }
            }

            output.flush();
            output.close();
            input.close();

            return "OK";

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onCancelled() {
        // When a task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so no
        // final notice or file cleanup runs for it; NotificationReceiver deletes the file and
        // clears the notification.
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // A fresh builder drops the progress bar and the Cancel action of the running notice;
        // tapping the new notice opens DownloadActivity.
        builder = new NotificationCompat.Builder(mContext);
        Intent intent = new Intent(mContext, DownloadActivity.class);
        // Request code 0 is shared by every download, so with FLAG_UPDATE_CURRENT they all map to
        // one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setSmallIcon(R.drawable.ic_notification_small)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_notification_large))
                .setContentTitle(title)
                .setContentText(mContext.getString(R.string.download))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        if(result != null) {
            builder.setContentText(mContext.getString(R.string.download_success));
            builder.setProgress(0, 0, false);
            // Posting under the same id replaces the progress notification instead of adding a
            // second one.
            manager.notify(id, builder.build());
            Toast.makeText(mContext, pathVideo, Toast.LENGTH_SHORT).show();

            //wake system scan a file, Update new file to Gallery
            MediaScannerConnection.scanFile(mContext, new String[]{pathVideo}, null, null);

        } else{
            //when download failure
            builder.setContentText(mContext.getString(R.string.download_failure));
            builder.setProgress(0, 0, false);
            manager.notify(id, builder.build());

            Toast.makeText(mContext, mContext.getString(R.string.download_failure), Toast.LENGTH_SHORT).show();

            //delete file video before...
            FileUtils.deleteFile(pathVideo);
        }
    }
}
