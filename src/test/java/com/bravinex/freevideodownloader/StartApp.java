/*
 * Asks the package manager for activities that answer MAIN/LAUNCHER in this package and builds the
 * first match by its class name through Robolectric. If that activity finishes during onCreate,
 * the activity it started is built and shown instead. Otherwise the launcher is driven on to
 * visible. The shown screen's visible text is then printed by walking its view tree.
 */
package com.bravinex.freevideodownloader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher would, under Robolectric, and prints the screen that shows:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if the manifest declares no launcher.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).create();
        Activity activity = controller.get();
        System.out.println("Launcher: " + launcher.activityInfo.name);
        // Only one hand-off is followed: if the started activity also finishes, its own successor
        // is not opened.
        if (activity.isFinishing()) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("It opens in its place: " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } else {
            // Without reaching visible, the views would not be attached and laid out, and
            // getGlobalVisibleRect below would report nothing as shown.
            controller.start().postCreate(null).resume().visible();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // getGlobalVisibleRect returns false for views that are not on screen, so only text a user
        // could see is printed. Empty texts are skipped.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited depth-first in index order, so the lines follow the view tree's
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
