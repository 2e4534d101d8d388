/*
 * Runs the home screen: a URL field, buttons that download or bookmark that URL or open the
 * history, bookmarks and downloads screens, and a grid of bookmarks that fills the field when
 * tapped. A download first records its URL in history, then takes the next id from a process-wide
 * counter, is registered in the static listAsync, and only then starts. The history and bookmarks
 * screens are opened for a result, and the URL they return is copied into the field. The grid is
 * rebuilt from the database on every resume.
 */
package com.bravinex.freevideodownloader.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.bravinex.freevideodownloader.Intoduction;
import com.bravinex.freevideodownloader.R;
import com.bravinex.freevideodownloader.SavePref;
import com.bravinex.freevideodownloader.controller.adapter.GridViewHomeAdapter;
import com.bravinex.freevideodownloader.controller.database.HisBookHelper;
import com.bravinex.freevideodownloader.controller.service.DownloadAsync;
import com.bravinex.freevideodownloader.model.AsyncItem;
import com.bravinex.freevideodownloader.model.URLItem;

import java.util.ArrayList;

/**
 * Home: the URL field, its actions and the grid of bookmarks. Opens the intro instead until the
 * intro was shown once.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The downloads started in this process, looked up by id when a notification's Cancel is pressed.
     */
    public static ArrayList<AsyncItem> listAsync = new ArrayList<>();
    /**
     * Shared by every MainActivity instance in the process, so ids keep rising across screen
     * recreations.
     */
    private static int lastDownloadId = 0;

    private EditText etUrl;
    private GridView gvHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Until the intro-done flag is true, home never builds its views. The intro starts and
        // this activity closes.
        if (!SavePref.getFromPref_Boolean(this, getString(R.string.isIntroDone_pref))) {
            startActivity(new Intent(this, Intoduction.class));
            finish();
            // Returning skips the view setup. Because finish() was called in onCreate, Android
            // skips onResume, so showBookmarks never runs with a null gvHome.
            return;
        }

        setContentView(R.layout.activity_main);
        etUrl = (EditText) findViewById(R.id.et_url);
        gvHome = (GridView) findViewById(R.id.gv_home);
        gvHome.setOnItemClickListener(this);
        findViewById(R.id.btn_download).setOnClickListener(this);
        findViewById(R.id.btn_bookmark).setOnClickListener(this);
        findViewById(R.id.btn_history).setOnClickListener(this);
        findViewById(R.id.btn_bookmarks).setOnClickListener(this);
        findViewById(R.id.btn_downloads).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here picks up bookmarks added or deleted elsewhere, such as on the bookmarks
        // screen.
        showBookmarks();
    }

    private void showBookmarks() {
        gvHome.setAdapter(new GridViewHomeAdapter(this, HisBookHelper.getInstance(this).getBookmarks()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        etUrl.setText(((URLItem) parent.getItemAtPosition(position)).getUrl());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                download();
                break;
            case R.id.btn_bookmark:
                bookmark();
                break;
            case R.id.btn_history:
                openHisBook(true);
                break;
            case R.id.btn_bookmarks:
                openHisBook(false);
                break;
            case R.id.btn_downloads:
                startActivity(new Intent(this, DownloadActivity.class));
                break;
        }
    }

    private void openHisBook(boolean history) {
        // onActivityResult does not check request code 0, so results from both screens are handled
        // the same way.
        startActivityForResult(new Intent(this, HisBookActivity.class).putExtra(HisBookActivity.EXTRA_HISTORY, history), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The history key wins when both keys are present. A result other than RESULT_OK
            // leaves the field unchanged.
            String url = data.getStringExtra("resultUrlHistory");
            etUrl.setText(url != null ? url : data.getStringExtra("resultUrlBookmarks"));
        }
    }

    private void bookmark() {
        String url = etUrl.getText().toString().trim();
        if (url.isEmpty()) {
            Toast.makeText(this, getString(R.string.empty_url), Toast.LENGTH_SHORT).show();
        } else if (HisBookHelper.getInstance(this).insert(new URLItem(titleOf(url), url, 1)) == -1) {
            Toast.makeText(this, getString(R.string.bookmark_exists), Toast.LENGTH_SHORT).show();
        } else {
            showBookmarks();
        }
    }

    private void download() {
        String url = etUrl.getText().toString().trim();
        if (url.isEmpty()) {
            Toast.makeText(this, getString(R.string.empty_url), Toast.LENGTH_SHORT).show();
            return;
        }
        String title = titleOf(url);
        // The insert result is ignored, so a URL already in history still downloads.
        HisBookHelper.getInstance(this).insert(new URLItem(title, url, 0));

        // The counter is incremented before use, so two downloads in a row get ids 1 and 2. The id
        // ties the task to its notification.
        int id = ++lastDownloadId;
        // The application context is passed so the running task does not keep a reference to this
        // activity.
        DownloadAsync async = new DownloadAsync(getApplicationContext(), id, title, url);
        // The download is registered before execute, so its entry is already in listAsync whenever
        // the task's notification can be cancelled.
        listAsync.add(new AsyncItem(id, async));
        async.execute();
    }

    /**
     * The URL's last path segment (or its host) without an extension, for example
     * "http://host/videos/clip.mp4?x=1" gives "clip".
     */
    private static String titleOf(String url) {
        Uri uri = Uri.parse(url);
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : uri.getHost();
        if (name == null) {
            // An opaque URI such as "about:blank" has neither a path segment nor a host, so the
            // whole text is used.
            name = url;
        }
        // Only the last dot and what follows it are removed. "example.com" becomes "example",
        // "a.tar.gz" becomes "a.tar", and a name without a dot is unchanged.
        return name.replaceAll("\\.[^.]*$", "");
    }
}
