/*
 * Robolectric tests for the saved-videos flow: MyCreationActivity lists only .mp4 files from the
 * download folder and sends the tapped path to PlayActivity, which is then checked for pause and
 * resume by tap, share, open, home and back.
 */
package com.si.litefortwitter.VideoDownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.VideoView;

import com.si.litefortwitter.R;
import com.si.litefortwitter.activitys.StartActivity;
import com.si.litefortwitter.utils.DownloadUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyCreationPlayTest {

    @Test
    public void myCreationListsDownloadedVideosAndPlaysOne() throws Exception {
        File folder = DownloadUtility.getDownloadFolder();
        // mkdirs returns false for an existing folder, so the test relies on starting without it.
        assertTrue(folder.mkdirs());
        assertTrue(new File(folder, "clip.mp4").createNewFile());
        // The .txt file is there to show the .mp4 filter leaving it out.
        assertTrue(new File(folder, "notes.txt").createNewFile());

        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        ListView list = activity.findViewById(R.id.lvCreation);
        assertEquals(1, list.getCount());
        assertEquals("clip.mp4", list.getItemAtPosition(0));
        // A null view is enough: the listener reads only the position.
        list.performItemClick(null, 0, 0);
        // getNextStartedActivity removes the intent it returns, so later calls see only newer
        // starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(folder, "clip.mp4").getAbsolutePath(), intent.getStringExtra("filePath"));
    }

    /**
     * A single ACTION_DOWN at the origin; the test expects each one to toggle between pause and
     * play.
     */
    private static void tap(VideoView view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void playPausesOnTapSharesOpensAndLeaves() throws Exception {
        // Robolectric keeps public directories apart from external storage; on a device they lie inside it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The file is never created; only the path reaching the VideoView is checked.
        File video = new File(DownloadUtility.getDownloadFolder(), "clip.mp4");
        Intent intent = new Intent().putExtra("filePath", video.getAbsolutePath());
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        VideoView videoView = activity.findViewById(R.id.ivVideoView);
        ShadowVideoView shadowVideo = shadowOf(videoView);
        assertEquals(video.getAbsolutePath(), shadowVideo.getVideoPath());
        // Playback is already started once setup returns.
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
        tap(videoView);
        assertEquals(ShadowVideoView.PAUSE, shadowVideo.getCurrentVideoState());
        tap(videoView);
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());

        activity.findViewById(R.id.ivshare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share carries a content URI with this authority, not the raw file path.
        assertEquals("com.si.litefortwitter.provider", uri.getAuthority());

        activity.findViewById(R.id.ivVideoOpen).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Open reuses the very URI that share sent.
        assertEquals(uri, open.getData());
        assertEquals("video/mp4", open.getType());

        activity.findViewById(R.id.ivhome).performClick();
        assertTrue(activity.isFinishing());
        // Home both finishes the player and starts StartActivity.
        assertEquals(StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A new player is built because the first is finishing; back from it must lead to
        // MyCreationActivity.
        activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
