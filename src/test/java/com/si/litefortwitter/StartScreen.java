/*
 * Prints the launcher screen as an indented view tree: start resolves and builds the launcher
 * activity, and print walks from the content root depth-first, one line per visible view.
 */
package com.si.litefortwitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test, and left out of the test run by its name: the README's start command. It launches
 * the manifest's launcher activity under Robolectric, as the host does, and prints each visible
 * view of its screen with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity, which makes the next line throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup drives the activity through create, start and resume so its layout is inflated and
        // shown before printing.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println(activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // isShown is false when this view or any ancestor is not visible, so a hidden group drops
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            // Buttons and EditTexts are TextViews too, so they print their text rather than a
            // description.
            line += " \"" + ((TextView) view).getText() + "\"";
        } else if (view.getContentDescription() != null) {
            line += " [" + view.getContentDescription() + "]";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
