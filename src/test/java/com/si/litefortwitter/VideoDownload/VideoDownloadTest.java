/*
 * Robolectric tests of the link download screen and its hub. setUp points twitter.statuses at
 * link.json and opens VideoDownUsingLink; lookUp types a link, taps download and waits for the
 * progress dialog to close, returning the resolution dialog or null. The cases cover the storage
 * permission, pasting and clearing, input errors and failed look-ups, the DownloadManager request
 * a pick enqueues, and the Twitter shortcut.
 */
package com.si.litefortwitter.VideoDownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.si.litefortwitter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {

    private VideoDownUsingLink activity;
    private EditText query;

    @Before
    public void setUp() {
        // Set before the activity is created, for every test in this class.
        System.setProperty("twitter.statuses", "src/test/resources/statuses/link.json");
        activity = Robolectric.setupActivity(VideoDownUsingLink.class);
        query = activity.findViewById(R.id.etxt_query);
    }

    /** Idles the main looper until the condition holds: the look-up runs on a Timer and OkHttp. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 150 rounds of a 50 ms sleep and a main-looper idle, about 7.5 seconds: the sleep
        // lets background threads progress, the idle runs what they posted to the main thread.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so a timeout fails the test rather than passing silently.
        assertTrue(condition.getAsBoolean());
    }

    private void download(String text) {
        query.setText(text);
        activity.findViewById(R.id.btn_download).performClick();
    }

    private AlertDialog lookUp(String link) throws InterruptedException {
        download(link);
        // The progress dialog shows at once on a valid link, before any result.
        assertTrue(activity.progressDialog.isShowing());
        waitFor(() -> !activity.progressDialog.isShowing());
        // Anything but an androidx AlertDialog as the latest dialog counts as no resolution
        // dialog, which the failure cases expect.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void downloaderHubAsksForStorageAndClosesWhenDenied() {
        VideoDownloadActivity hub = Robolectric.setupActivity(VideoDownloadActivity.class);
        // The hub asks for write storage as soon as it is created.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(hub).getLastRequestedPermission().requestedPermissions[0]);
        hub.findViewById(R.id.my_creation_btn).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.videodownloder_btn).performClick();
        assertEquals(VideoDownUsingLink.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // A denial toasts storage_permit_error and closes the hub.
        hub.onRequestPermissionsResult(6, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(hub.getString(R.string.storage_permit_error), ShadowToast.getTextOfLatestToast());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void tweetLinkOffersTheVideosResolutions() throws InterruptedException {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://twitter.com/alice/status/1001?s=20"));
        // Paste copies the clip's text into the field unchanged, query string and all.
        activity.findViewById(R.id.tvPaste).performClick();
        assertEquals("https://twitter.com/alice/status/1001?s=20", query.getText().toString());

        AlertDialog dialog = lookUp(query.getText().toString());
        ListView items = dialog.getListView();
        assertEquals(2, items.getCount());
        assertEquals("640x360", items.getItemAtPosition(0));
        // Two mp4 variants give two rows, in this order.
        assertEquals("1280x720", items.getItemAtPosition(1));

        activity.findViewById(R.id.ivClear).performClick();
        assertEquals("", query.getText().toString());

        // A clip holding a raw URI is pasted as its text too.
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://twitter.com/alice/status/1001")));
        activity.findViewById(R.id.tvPaste).performClick();
        assertEquals("https://twitter.com/alice/status/1001", query.getText().toString());
        // Asserts nothing; it passes if a null result Intent does not throw.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
    }

    @Test
    public void badInputAndFailedLookUpsAreReported() throws InterruptedException {
        download("");
        assertEquals(activity.getString(R.string.empty_error), query.getError().toString());
        // Not a twitter.com link, so isStatus rejects it before any look-up.
        download("https://example.com/alice/status/1001");
        assertEquals(activity.getString(R.string.invalid_link_error), query.getError().toString());

        // mobile.twitter.com passes isStatus, so a look-up runs; status 1002 has no video, giving
        // non_video and no dialog.
        assertEquals(null, lookUp("https://mobile.twitter.com/alice/status/1002"));
        assertEquals(activity.getString(R.string.non_video), ShadowToast.getTextOfLatestToast());
        // Status 999 fails to load and is reported as no_internet_error.
        assertEquals(null, lookUp("https://twitter.com/alice/status/999"));
        assertEquals(activity.getString(R.string.no_internet_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingAResolutionEnqueuesItsDownload() throws InterruptedException {
        // The trailing /video/1 still yields status 1001.
        AlertDialog dialog = lookUp("https://twitter.com/alice/status/1001/video/1");
        // Row 1 is 1280x720, the second variant.
        dialog.getListView().performItemClick(null, 1, 1);
        // Idling runs the click handler and what it posts before the request is read.
        shadowOf(Looper.getMainLooper()).idle();

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloadManager).getRequest(0));
        assertEquals("https://video.twimg.com/ext_tw_video/1001/vid/1280x720/b.mp4", request.getUri().toString());
        // The title is the tweet text without its links.
        assertEquals("Watch this", request.getTitle().toString());
        // Download/LiteTweet/ followed by digits and .mp4, the time-based name DownloadUtility
        // builds.
        assertTrue(request.getDestination().getPath().matches(".*/Download/LiteTweet/\\d+\\.mp4"));
        assertEquals(activity.getString(R.string.download_started), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twitterIconLaunchesTwitterOrAsksToInstallIt() {
        activity.findViewById(R.id.tvTwitter).performClick();
        // With no Twitter app installed, the tap only toasts.
        assertEquals("Please install Twitter", ShadowToast.getTextOfLatestToast());

        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.StartActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(twitter);
        // Registering a MAIN/LAUNCHER filter for com.twitter.android makes a launch intent
        // resolve, so the second tap starts that activity.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(twitter, launcher);
        activity.findViewById(R.id.tvTwitter).performClick();
        assertEquals(twitter, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
