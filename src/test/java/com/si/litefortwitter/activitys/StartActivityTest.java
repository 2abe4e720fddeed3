/*
 * Robolectric tests of the start screen and the exit screen behind it. They check the start
 * screen's first state, the internet dialog driven by the shadow ConnectivityManager, the
 * promoted-app rows built from the AdsDetail list held by MyApp, and the back and exit flow.
 * Whatever a screen reads while starting, the network state or the ad list, is set before
 * setupActivity.
 */
package com.si.litefortwitter.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.si.litefortwitter.MyApp;
import com.si.litefortwitter.R;
import com.si.litefortwitter.model.AdsDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Runs the tasks queued on the main looper, so work StartActivity posted while starting has
     * run before dialogs and toasts are checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsItsScreenAndOpensTheMenu() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);

        // This test adds no AdsDetail, and the promoted list must stay hidden while the native ad
        // container is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.rvAdListView).getVisibility());
        assertTrue(activity.findViewById(R.id.admobNativeLarge).isShown());
        // Robolectric's connectivity shadow reports a connected network unless told otherwise, so
        // the internet dialog stays closed.
        assertFalse(activity.customDialog.isShowing());
        activity.findViewById(R.id.start_btn).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheInternetDialogUntilContinueFindsANetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        Robolectric.setupActivity(StartActivity.class);
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please turn on internet", ShadowToast.getTextOfLatestToast());
        // Clearing the toast proves the next one comes from the Continue click, not from startup.
        ShadowToast.reset();
        dialog.findViewById(R.id.txtContinue).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Please turn on internet", ShadowToast.getTextOfLatestToast());

        // A connected Wi-Fi network with no detailed state, subtype 0, available and connected;
        // Continue checks the network again on each click.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_WIFI, 0, true, true));
        dialog.findViewById(R.id.txtContinue).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void promotedAppRowsShowNameAndOpenTheirUrl() {
        // Added before setupActivity because the screen reads the list while starting; list order
        // gives row order, with First at 0 and Second at 1.
        MyApp.getInstance().getAdsDetails().add(new AdsDetail("First", "https://example.com/1.png", "https://example.com/first"));
        MyApp.getInstance().getAdsDetails().add(new AdsDetail("Second", "https://example.com/2.png", "market://details?id=second"));
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvAdListView);
        // The list is measured and laid out by hand at 1000 by 300, so RecyclerView creates and
        // binds both rows before they are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 300);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Second", ((TextView) row.findViewById(R.id.tvAppName)).getText().toString());
        row.findViewById(R.id.ivAppLogo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=second", intent.getDataString());

        // From here Robolectric throws ActivityNotFoundException for intents that no installed
        // activity handles; nothing handles the first row's https link, so its click must end in
        // the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(0).findViewById(R.id.ivAppLogo).performClick();
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensExitWhoseButtonsReturnOrClose() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.onBackPressed();
        // Back finishes the start screen and opens ExitActivity in its place.
        assertTrue(start.isFinishing());
        assertEquals(ExitActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        // As the start screen already finished, No and back each start it again, while Yes only
        // finishes.
        exit.findViewById(R.id.no).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(StartActivity.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

        exit = Robolectric.setupActivity(ExitActivity.class);
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(null, shadowOf(exit).getNextStartedActivity());

        exit = Robolectric.setupActivity(ExitActivity.class);
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
        assertEquals(StartActivity.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
    }
}
