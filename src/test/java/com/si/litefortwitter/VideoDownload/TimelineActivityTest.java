/*
 * Robolectric tests of a user's video timeline: openTimeline types a screen name into
 * VideoDownUsingLink, which finishes and starts TimelineActivity, and the tests poll with
 * VideoDownloadTest.waitFor until the paged list has loaded from the JSON named by
 * twitter.statuses. They check order, the resolution dialog, pull to refresh, the status view for
 * a user without videos, and reaching a video past a page of text-only statuses.
 */
package com.si.litefortwitter.VideoDownload;

import static com.si.litefortwitter.VideoDownload.VideoDownloadTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.si.litefortwitter.R;
import com.si.litefortwitter.VideoDownload.datasources.UserTimelineDataSource;
import com.si.litefortwitter.VideoDownload.viewmodels.UserTimelineViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TimelineActivityTest {

    private static TimelineActivity openTimeline(String screenName, String statuses) {
        // Set before the activity is built; it names the JSON file of statuses for this run.
        System.setProperty("twitter.statuses", statuses);
        VideoDownUsingLink link = Robolectric.setupActivity(VideoDownUsingLink.class);
        ((EditText) link.findViewById(R.id.etxt_query)).setText(screenName);
        link.findViewById(R.id.btn_download).performClick();
        // A @ screen name makes VideoDownUsingLink finish and start TimelineActivity; that intent
        // is replayed into a new activity.
        assertTrue(link.isFinishing());
        Intent intent = shadowOf(link).getNextStartedActivity();
        return Robolectric.buildActivity(TimelineActivity.class, intent).setup().get();
    }

    private static RecyclerView list(TimelineActivity activity) {
        // RecyclerView makes child views only when laid out, so the list is measured and laid out
        // at 1080x1920 before getChildAt is used.
        RecyclerView list = activity.findViewById(R.id.rec_timeline);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void screenNameListsTheUsersVideoTweetsNewestFirst() throws Exception {
        TimelineActivity activity = openTimeline("@bob", "src/test/resources/statuses/timeline.json");
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        RecyclerView list = list(activity);
        // Child 0 is the list, not the status view.
        assertEquals(0, activity.viewSwitcher.getDisplayedChild());
        assertEquals("Newer clip", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        // Newer clip above Older clip shows newest-first order.
        assertEquals("Older clip", ((TextView) list.getChildAt(1).findViewById(R.id.txt_title)).getText().toString());

        list.getChildAt(1).findViewById(R.id.btn_download).performClick();
        ListView resolutions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, resolutions.getCount());
        // The older tweet has one mp4 variant, 480x270.
        assertEquals("480x270", resolutions.getItemAtPosition(0));

        // Pull to refresh: the refresh listener loads the timeline again into a new adapter.
        SwipeRefreshLayout refresh = activity.swipeRefreshLayout;
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection; a rename of that field in the library breaks this test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        RecyclerView.Adapter<?> first = list.getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The listener sets refreshing itself, since onRefresh is called directly and no gesture
        // did.
        assertTrue(refresh.isRefreshing());
        // Compares adapters by reference, so only a new adapter with both rows ends the wait.
        waitFor(() -> list.getAdapter() != first && list.getAdapter().getItemCount() == 2);
        // Refreshing ends once the reload is done.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void userWithoutVideosGetsTheStatusView() throws Exception {
        TimelineActivity activity = openTimeline("@dave", "src/test/resources/statuses/timeline.json");
        UserTimelineViewModel viewModel = ViewModelProviders.of(activity).get(UserTimelineViewModel.class);
        // Waiting for the data source's lastId to reach 2005 keeps the empty count below from
        // being read before loading.
        waitFor(() -> viewModel.getPagedList().getValue() != null
                && ((UserTimelineDataSource) viewModel.getPagedList().getValue().getDataSource()).lastId == 2005L);
        assertEquals(0, list(activity).getAdapter().getItemCount());
        // With no rows, child 1, the status view, is shown.
        assertEquals(1, activity.viewSwitcher.getDisplayedChild());
    }

    @Test
    public void videosBelowAFullPageWithoutVideosAreListed() throws Exception {
        StringBuilder statuses = new StringBuilder("[{\"id\": 3000, \"text\": \"Old clip\", \"user\": {\"screen_name\": \"erin\"},"
                + " \"entities\": {\"media\": [{\"type\": \"photo\", \"media_url\": \"https://pbs.twimg.com/thumb/3000.jpg\"}]},"
                + " \"extended_entities\": {\"media\": [{\"type\": \"video\", \"video_info\": {\"variants\": [{\"content_type\": \"video/mp4\","
                + " \"url\": \"https://video.twimg.com/3000/vid/480x270/a.mp4\"}]}}]}}");
        // Appends ids 3001 to 3200: 200 text-only statuses newer than the video at 3000, so a full
        // page of them comes first and the list must load past it.
        for (int id = 3001; id <= 3200; id++) {
            statuses.append(", {\"id\": ").append(id).append(", \"text\": \"Words\", \"user\": {\"screen_name\": \"erin\"}}");
        }
        File file = File.createTempFile("statuses", ".json");
        Files.write(file.toPath(), statuses.append("]").toString().getBytes(StandardCharsets.UTF_8));
        TimelineActivity activity = openTimeline("@erin", file.getPath());
        // One row, the clip at 3000, ends the wait; waitFor fails if it never appears.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
    }
}
