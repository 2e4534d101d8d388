/*
 * Shows the video folder's files in a ListView built in code and set directly as the content view,
 * so the list is the content frame's first child.
 */
package com.bravinex.freevideodownloader.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.bravinex.freevideodownloader.R;
import com.bravinex.freevideodownloader.controller.adapter.ListViewDownloadAdapter;
import com.bravinex.freevideodownloader.controller.util.FileUtils;

/**
 * Lists the files of the video folder.
 */
public class DownloadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.downloads);

        ListView listView = new ListView(this);
        // The folder is read once here. Files added or removed later appear only when the activity
        // is created again.
        listView.setAdapter(new ListViewDownloadAdapter(this, FileUtils.getInstance(this).getVideoFiles()));
        setContentView(listView);
    }
}
