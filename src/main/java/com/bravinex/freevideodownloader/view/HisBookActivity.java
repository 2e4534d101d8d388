/*
 * Shows either the stored history or the bookmarks in one list, chosen by a boolean extra. For
 * history it also offers a button that deletes every history entry in the database and empties the
 * list on screen.
 */
package com.bravinex.freevideodownloader.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.bravinex.freevideodownloader.R;
import com.bravinex.freevideodownloader.controller.adapter.ListViewHisBookAdapter;
import com.bravinex.freevideodownloader.controller.database.HisBookHelper;
import com.bravinex.freevideodownloader.model.URLItem;

import java.util.ArrayList;

/**
 * Lists the history or the bookmarks. Tapping an entry returns its URL to home.
 */
public class HisBookActivity extends AppCompatActivity {

    public static final String EXTRA_HISTORY = "history";

    private ArrayList<URLItem> listItems;
    private ListViewHisBookAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_book);

        // A missing extra defaults to true, so the screen opens on history.
        boolean history = getIntent().getBooleanExtra(EXTRA_HISTORY, true);
        setTitle(history ? R.string.history : R.string.bookmarks);
        // Declared final so the click listener below can capture it.
        final HisBookHelper helper = HisBookHelper.getInstance(this);
        listItems = history ? helper.getHistory() : helper.getBookmarks();
        adapter = new ListViewHisBookAdapter(this, listItems);
        ((ListView) findViewById(R.id.lv_hisbook)).setAdapter(adapter);

        View btnClear = findViewById(R.id.btn_clear);
        // The bookmarks screen has no clear button, and GONE also frees the button's layout space.
        btnClear.setVisibility(history ? View.VISIBLE : View.GONE);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is emptied only when deleteAllHistory reports rows removed. The list
                // cleared is the one handed to the adapter, and notifyDataSetChanged redraws the
                // list on screen.
                if (helper.deleteAllHistory() > 0) {
                    listItems.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
