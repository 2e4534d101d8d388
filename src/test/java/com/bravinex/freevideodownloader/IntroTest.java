/*
 * Tests the first-run flow. When the intro flag is not yet stored, MainActivity is expected to
 * finish and open Intoduction. There, next and prev move a ViewPager, and a next on the last page
 * stores the flag and opens MainActivity again. When the flag is already stored, home shows at
 * once.
 */
package com.bravinex.freevideodownloader;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bravinex.freevideodownloader.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntroTest extends AppCase {

    @Test
    public void freshStartShowsIntroWhoseLastNextOpensHomeAndStoresTheFlag() {
        // Only create() runs, so the launcher is expected to decide to finish while it is still in
        // onCreate.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(launcher.isFinishing());
        Intoduction intro = follow(launcher, Intoduction.class);

        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
        View next = intro.findViewById(R.id.img_next);
        View prev = intro.findViewById(R.id.img_prev);
        // On the first page prev is hidden, and it shows again once the pager leaves page 0.
        assertEquals(View.GONE, prev.getVisibility());
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, prev.getVisibility());
        prev.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, prev.getVisibility());
        next.performClick();
        next.performClick();
        next.performClick();
        // Three taps from page 0 reach page 3, the last one, and the flag must still be unset
        // there.
        assertEquals(3, pager.getCurrentItem());
        assertFalse(SavePref.getFromPref_Boolean(app, app.getString(R.string.isIntroDone_pref)));

        // A next on the last page should finish the intro, store the flag, and start MainActivity,
        // which now stays open.
        next.performClick();
        assertTrue(intro.isFinishing());
        assertTrue(SavePref.getFromPref_Boolean(app, app.getString(R.string.isIntroDone_pref)));
        assertFalse(follow(intro, MainActivity.class).isFinishing());
    }

    @Test
    public void startWithTheFlagStoredShowsHome() {
        MainActivity home = home();
        assertFalse(home.isFinishing());
        // Null means home started no other activity.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.findViewById(R.id.gv_home).isShown());
    }
}
