/*
 * Checks the downloads screen against two empty .mp4 files placed in the video folder before home
 * opens it. Each row should show the name, a date and a 0:00 duration, and its controls share,
 * play, rename and delete the file. Rows are found by file path rather than by position. The
 * settings menu is driven through the latest alert dialog, where item 0 renames and item 1
 * deletes.
 */
package com.bravinex.freevideodownloader;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravinex.freevideodownloader.controller.util.FileUtils;
import com.bravinex.freevideodownloader.model.VideoFile;
import com.bravinex.freevideodownloader.view.DownloadActivity;
import com.bravinex.freevideodownloader.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadActivityTest extends AppCase {

    private File file;
    private DownloadActivity screen;
    private ListView list;

    @Before
    public void openWithTwoFiles() throws Exception {
        // The files are created before the screen opens because DownloadActivity reads the folder
        // only in onCreate.
        file = FileUtils.getInstance(app).createVideoFileWithName("first clip", ".mp4");
        FileUtils.getInstance(app).createVideoFileWithName("second clip", ".mp4");
        MainActivity home = home();
        home.findViewById(R.id.btn_downloads).performClick();
        screen = follow(home, DownloadActivity.class);
        // The screen's ListView is the first child of the content frame, because DownloadActivity
        // sets it directly as the content view.
        list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The row that shows the file "first clip". */
    private View row() {
        // Both rows fit on screen, so child i is adapter item i. Matching by path keeps the lookup
        // independent of the folder's listing order.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((VideoFile) list.getAdapter().getItem(i)).getPath().equals(file.getPath())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + file);
    }

    private void pickSetting(int which) {
        row().findViewById(R.id.iv_studio_settings).performClick();
        // The settings icon opens a dialog whose view is a ListView of options. Clicking the item
        // at index which picks that option.
        ListView menu = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        menu.performItemClick(menu.getChildAt(which), which, which);
    }

    private void rename(String name) {
        pickSetting(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the dialog posted to the main thread before the test reads the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowTheFilesAndPlayAndShareThem() {
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("first clip", ((TextView) row().findViewById(R.id.tv_studio_name)).getText().toString());
        assertFalse(((TextView) row().findViewById(R.id.tv_studio_date)).getText().toString().isEmpty());
        // Empty files carry no duration metadata, so VideoFile reports 0 ms and the row shows
        // 0:00.
        assertEquals("0:00", ((TextView) row().findViewById(R.id.tv_studio_duration)).getText().toString());

        row().findViewById(R.id.iv_studio_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Sharing starts a chooser. The real share intent sits inside it under EXTRA_INTENT and
        // carries the file URI as its stream.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        row().findViewById(R.id.ll_studio_info).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(file), play.getData());

        // With checkActivities on, Robolectric makes startActivity throw when no activity resolves
        // the intent. The thumbnail tap is then expected to show the cannot_open toast instead.
        shadowOf(app).checkActivities(true);
        row().findViewById(R.id.iv_studio_thumb).performClick();
        assertEquals(app.getString(R.string.cannot_open), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameRenamesTheFileAndRefusesAnEmptyName() {
        String path = file.getPath();
        // A name of only spaces is refused with a toast, and the file stays in place.
        rename("  ");
        assertEquals(app.getString(R.string.war_new_name), ShadowToast.getTextOfLatestToast());
        assertTrue(file.exists());

        rename("holiday");
        // The extension is kept, so "holiday" turns first clip.mp4 into holiday.mp4.
        File renamed = new File(file.getParentFile(), "holiday.mp4");
        assertFalse(new File(path).exists());
        assertTrue(renamed.exists());
        // row() matches by path, so it must now point at the renamed file.
        file = renamed;
        assertEquals("holiday", ((TextView) row().findViewById(R.id.tv_studio_name)).getText().toString());

        rename("second clip");
        // Renaming onto the other file's name is refused. The toast names both the current and the
        // requested name, and no file is lost.
        assertEquals(app.getString(R.string.cannot_rename) + " holiday to second clip", ShadowToast.getTextOfLatestToast());
        assertTrue(renamed.exists());
        assertEquals(2, FileUtils.getInstance(app).getVideoFiles().size());
    }

    @Test
    public void deleteRemovesTheFileAndTheRow() {
        // Item 1 deletes at once, with no confirmation step. Both the adapter and a fresh folder
        // listing drop to one file.
        pickSetting(1);
        assertFalse(file.exists());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, FileUtils.getInstance(app).getVideoFiles().size());
    }
}
