/*
 * Exercises the history and bookmarks screens opened from home, over a database holding two
 * history entries and one bookmark. It checks that picking an entry hands its URL back to home's
 * field, and that deleting a row removes only that stored entry. It also checks that clearing
 * history spares bookmarks, and that a URL is refused only as a duplicate within the same list.
 */
package com.bravinex.freevideodownloader;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bravinex.freevideodownloader.controller.database.HisBookHelper;
import com.bravinex.freevideodownloader.model.URLItem;
import com.bravinex.freevideodownloader.view.HisBookActivity;
import com.bravinex.freevideodownloader.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HisBookTest extends AppCase {

    private HisBookHelper helper;
    private MainActivity home;

    @Before
    public void store() {
        helper = HisBookHelper.getInstance(app);
        helper.insert(new URLItem("seen", "http://seen.example/", 0));
        helper.insert(new URLItem("other", "http://other.example/", 0));
        helper.insert(new URLItem("kept", "http://kept.example/", 1));
        // Entries are stored before home opens so that its grid and the screens read them. Flag 0
        // marks history and flag 1 a bookmark.
        home = home();
    }

    private Intent started;

    private HisBookActivity open(int button) {
        home.findViewById(button).performClick();
        // peek keeps the intent for follow() to consume and saves it for the receiveResult call
        // later.
        started = shadowOf(home).peekNextStartedActivity();
        return follow(home, HisBookActivity.class);
    }

    private ListView list(HisBookActivity screen) {
        return (ListView) screen.findViewById(R.id.lv_hisbook);
    }

    @Test
    public void tappingAnEntryReturnsItsUrlToHome() {
        // Each pair is a home button and the row count its screen should show: 2 for history and 1
        // for bookmarks. The first row is expected to be the first stored entry of that list.
        int[][] cases = {{R.id.btn_history, 2}, {R.id.btn_bookmarks, 1}};
        String[] urls = {"http://seen.example/", "http://kept.example/"};
        String[] keys = {"resultUrlHistory", "resultUrlBookmarks"};
        for (int i = 0; i < 2; i++) {
            HisBookActivity screen = open(cases[i][0]);
            assertEquals(cases[i][1], list(screen).getAdapter().getCount());
            // Tapping the row's ll_finish area is what returns the entry.
            list(screen).getChildAt(0).findViewById(R.id.ll_finish).performClick();

            ShadowActivity shadow = shadowOf(screen);
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            Intent result = shadow.getResultIntent();
            assertEquals(urls[i], result.getStringExtra(keys[i]));
            // Delivering the result by hand runs home's onActivityResult, which copies the URL
            // into the field. History and bookmarks use different extra keys.
            shadowOf(home).receiveResult(started, Activity.RESULT_OK, result);
            assertEquals(urls[i], ((EditText) home.findViewById(R.id.et_url)).getText().toString());
        }
    }

    @Test
    public void deleteRemovesTheRowAndTheStoredEntryOnly() {
        // The same URL is also stored as a bookmark, to show that deleting it from history leaves
        // that bookmark alone.
        helper.insert(new URLItem("seen", "http://seen.example/", 1));
        HisBookActivity screen = open(R.id.btn_history);
        list(screen).getChildAt(0).findViewById(R.id.rl_delete).performClick();

        assertEquals(1, list(screen).getAdapter().getCount());
        assertEquals(1, helper.getHistory().size());
        // Bookmarks stay at two: the original one plus the one added above.
        assertEquals(2, helper.getBookmarks().size());
        assertEquals(app.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearHistoryEmptiesHistoryAndKeepsBookmarks() {
        HisBookActivity screen = open(R.id.btn_history);
        screen.findViewById(R.id.btn_clear).performClick();

        assertEquals(0, list(screen).getAdapter().getCount());
        assertTrue(helper.getHistory().isEmpty());
        assertEquals(1, helper.getBookmarks().size());
    }

    @Test
    public void insertRefusesADuplicateInTheSameListOnly() {
        // The same URL with the same flag a second time is refused with -1. With flag 1 it is
        // accepted as a new bookmark.
        assertEquals(-1, helper.insert(new URLItem("again", "http://seen.example/", 0)));
        assertTrue(helper.insert(new URLItem("seen", "http://seen.example/", 1)) != -1);
        assertEquals(2, helper.getBookmarks().size());
    }
}
