/*
 * Shows a paged list of tweets for the screen name passed in "SCREEN_NAME", with pull-to-refresh
 * and a status view for empty results. Only timeline type 1 loads data; for any other type the
 * title shows the "SEARCH_QUERY" extra, but no list is built. Each load goes through
 * showUserTimeline, which gets the activity-scoped UserTimelineViewModel and feeds its paged list
 * into a new TweetsAdapter. The shared adapterDataObserver then switches the ViewSwitcher and
 * stops the refresh spinner. A broadcast receiver, registered only between onResume and onPause,
 * shows a toast when a download resolution is chosen.
 */
package com.si.litefortwitter.VideoDownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.si.litefortwitter.R;
import com.si.litefortwitter.VideoDownload.adapters.TweetsAdapter;
import com.si.litefortwitter.VideoDownload.viewmodels.UserTimelineViewModel;
import com.si.litefortwitter.utils.StatusViewUtil;
import com.si.litefortwitter.utils.Toaster;

public class TimelineActivity extends AppCompatActivity {

    private static final String TAG = "TimelineActivity";

    private Toolbar toolbar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ViewSwitcher viewSwitcher;
    private RecyclerView timelineRecyclerView;
    /**
     * One observer instance is registered on every adapter that showUserTimeline creates, so
     * gotFirstPage survives refreshes.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        boolean gotFirstPage = false;

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // An insert of zero items shows the status view, and any positive count hides it.
            if (itemCount > 0) {
                StatusViewUtil.hideStatusView(viewSwitcher);
            } else {
                StatusViewUtil.showStatusView(viewSwitcher);
            }

            // The first insert ever leaves the spinner alone; every later insert, such as the one
            // after a pull-to-refresh, turns it off.
            if (gotFirstPage) {
                swipeRefreshLayout.setRefreshing(false);
            }
            gotFirstPage = true;
        }

    };
    private String queryExtra = "";
    private BroadcastReceiver resolutionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the custom action string used in the IntentFilter passed in onResume.
            if (TextUtils.equals(intent.getAction(), "android.intent.action.ACTION_RESOLUTION_CLICKED")) {
                Toaster.show(getBaseContext(), R.string.download_started, Toast.LENGTH_LONG);
            }
        }
    };


    private int timelineType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);

        toolbar = findViewById(R.id.toolbar);

        // A missing extra defaults to 1, the user-timeline type.
        timelineType = getIntent().getIntExtra("TIMELINE_TYPE", 1);

        // Type 1 reads the screen name; any other type reads the search query. Either extra may be
        // absent, which leaves queryExtra null.
        queryExtra = (timelineType == 1) ?
                getIntent().getStringExtra("SCREEN_NAME") :
                getIntent().getStringExtra("SEARCH_QUERY");
        setActivityTitle(queryExtra);

        setSupportActionBar(toolbar);
        viewSwitcher = findViewById(R.id.view_switcher);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        timelineRecyclerView = findViewById(R.id.rec_timeline);
        timelineRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        timelineRecyclerView.setHasFixedSize(true);
        // Refresh rebuilds the adapter only for type 1, using the same stored queryExtra.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);

            if (timelineType == 1) {
                showUserTimeline(queryExtra);
            }
        });

        if (timelineType == 1) {
            showUserTimeline(queryExtra);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Only ACTION_SEARCH intents are acted on, and they reuse the stored queryExtra rather
        // than reading extras from the new intent.
        if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
            swipeRefreshLayout.setRefreshing(true);
            setActivityTitle(queryExtra);

            if (timelineType == 1) {
                showUserTimeline(queryExtra.trim());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(resolutionsReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so each unregister has a matching register;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(resolutionsReceiver,
                new IntentFilter("android.intent.action.ACTION_RESOLUTION_CLICKED"));
    }


    private void showUserTimeline(String screenName) {
        // ViewModelProviders.of(this) returns the same UserTimelineViewModel for this activity on
        // each call, so a refresh re-inits that one instance.
        UserTimelineViewModel viewModel = ViewModelProviders.of(this).get(UserTimelineViewModel.class);
        // Every "@" is removed and then the surrounding whitespace is trimmed. Example: "@someone
        // " becomes "someone".
        viewModel.init(screenName.replace("@", "").trim());
        final TweetsAdapter tweetsAdapter = new TweetsAdapter(this);
        // Each paged list the LiveData emits is submitted to the adapter, tied to this activity's
        // lifecycle.
        viewModel.getPagedList().observe(this, tweetsAdapter::submitList);
        timelineRecyclerView.setAdapter(tweetsAdapter);
        tweetsAdapter.registerAdapterDataObserver(adapterDataObserver);
    }


    private void setActivityTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }
}
