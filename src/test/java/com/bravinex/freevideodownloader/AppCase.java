/*
 * Base class for the Robolectric tests. Before each test it drops the database helper singleton
 * and empties the static download list. It also offers helpers to open home past the intro, type a
 * URL, follow a started activity, and poll until a condition holds while running the main looper.
 */
package com.bravinex.freevideodownloader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bravinex.freevideodownloader.controller.database.HisBookHelper;
import com.bravinex.freevideodownloader.view.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts each test with a new database and no downloads, since statics outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() throws Exception {
        // Reflection reaches the helper's private static instance. Closing it before setting it to
        // null releases the old database, so the next getInstance opens a new one.
        Field instance = HisBookHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((HisBookHelper) instance.get(null)).close();
            instance.set(null, null);
        }
        MainActivity.listAsync.clear();
    }

    /** Home as the launcher shows it once the intro was done. */
    protected MainActivity home() {
        // Storing the intro flag first keeps MainActivity from redirecting to the intro and
        // finishing.
        SavePref.addToPref_Boolean(app, app.getString(R.string.isIntroDone_pref), true);
        // setup() runs create, start and resume, so the bookmark grid is already filled.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static void typeUrl(MainActivity home, String url) {
        ((EditText) home.findViewById(R.id.et_url)).setText(url);
    }

    /** Starts the activity that the given one started last, as Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so each started activity can be followed
        // only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from the real intent passes its extras, such as the history flag, on to the new
        // activity.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 seconds and fails with "timed out" after that. Idling the
        // main looper runs posted main-thread work, such as completion callbacks and toasts.
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
