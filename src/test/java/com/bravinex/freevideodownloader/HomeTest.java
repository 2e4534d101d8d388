/*
 * Tests the home screen's bookmark grid, bookmark button and download button against data kept
 * through the HisBookHelper singleton. Each test uses home() to get a running MainActivity, and
 * any rows the grid should show are inserted before that call, so the screen is built from them.
 * Results are read back from views, from Robolectric's record of the latest toast, and from the
 * helper's bookmark and history lists.
 */
package com.bravinex.freevideodownloader;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bravinex.freevideodownloader.controller.database.HisBookHelper;
import com.bravinex.freevideodownloader.model.URLItem;
import com.bravinex.freevideodownloader.view.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppCase {

    @Test
    public void gridShowsBookmarksAndATapFillsTheUrlField() {
        HisBookHelper.getInstance(app).insert(new URLItem("Music", "http://music.example/", 1));
        HisBookHelper.getInstance(app).insert(new URLItem("News", "http://news.example/", 1));
        // The last argument differs here, and the grid is expected to hold 2 cells, so only the
        // two rows marked 1 should appear as bookmarks.
        HisBookHelper.getInstance(app).insert(new URLItem("Old", "http://old.example/", 0));
        MainActivity home = home();

        GridView grid = (GridView) home.findViewById(R.id.gv_home);
        assertEquals(2, grid.getAdapter().getCount());
        TextView title = (TextView) grid.getChildAt(1).findViewById(R.id.tvTitle);
        TextView name = (TextView) grid.getChildAt(1).findViewById(R.id.tvName);
        // The cell's title is expected to be the first two letters of the name: "News" gives "Ne".
        assertEquals("Ne", title.getText().toString());
        assertEquals("News", name.getText().toString());

        // Tapping the cell at position 1 should copy that bookmark's URL into the address field.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("http://news.example/", ((EditText) home.findViewById(R.id.et_url)).getText().toString());
    }

    @Test
    public void bookmarkAddsACellAndADuplicateOrAnEmptyFieldToasts() {
        MainActivity home = home();
        GridView grid = (GridView) home.findViewById(R.id.gv_home);

        // The address field is still empty, so the first tap should add nothing and only toast
        // empty_url.
        home.findViewById(R.id.btn_bookmark).performClick();
        assertEquals(app.getString(R.string.empty_url), ShadowToast.getTextOfLatestToast());

        typeUrl(home, "http://videos.example/clips/cat.mp4");
        home.findViewById(R.id.btn_bookmark).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        // The title is expected to be taken from the URL's last path segment without its
        // extension: "cat.mp4" gives "cat".
        assertEquals("cat", ((URLItem) grid.getAdapter().getItem(0)).getTitle());

        // The same URL is bookmarked again, which should toast bookmark_exists and leave exactly
        // one stored bookmark.
        home.findViewById(R.id.btn_bookmark).performClick();
        assertEquals(app.getString(R.string.bookmark_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(1, HisBookHelper.getInstance(app).getBookmarks().size());
    }

    @Test
    public void downloadWithAnEmptyFieldToastsAndStartsNothing() {
        MainActivity home = home();
        home.findViewById(R.id.btn_download).performClick();
        assertEquals(app.getString(R.string.empty_url), ShadowToast.getTextOfLatestToast());
        // listAsync is static, so an empty list here, together with an empty history, shows that
        // no download was queued or recorded.
        assertTrue(MainActivity.listAsync.isEmpty());
        assertTrue(HisBookHelper.getInstance(app).getHistory().isEmpty());
    }
}
