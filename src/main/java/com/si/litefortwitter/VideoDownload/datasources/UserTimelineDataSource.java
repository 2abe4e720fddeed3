/*
 * Loads a user's timeline page by page for the paging library, keyed by tweet ID, and delivers
 * only the tweets kept by TwitterUtils.filterNonVideoTweets. The initial load fetches the newest
 * page, and each later load asks for tweets at or below the key that getKey derives from the last
 * delivered tweet. When a page's filtered result is empty, the source fetches the next older page
 * itself. It uses lastId, the ID of the last raw tweet seen, both to step down and to spot a
 * repeated page.
 */
package com.si.litefortwitter.VideoDownload.datasources;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.ItemKeyedDataSource;

import com.si.litefortwitter.utils.TwitterUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class UserTimelineDataSource extends ItemKeyedDataSource<Long, Tweet> {


    private static final String TAG = "UserTimelineDataSource";
    private String screenName;
    /**
     * ID of the last tweet in the most recent non-empty raw response; 0 until the first page
     * arrives.
     */
    public Long lastId = 0L;

    public UserTimelineDataSource(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Long> params, @NonNull LoadInitialCallback<Tweet> callback) {
        // With no since or max ID the request returns the user's newest tweets.
        loadData(null, null, callback);
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Long> params, @NonNull LoadCallback<Tweet> callback) {
        Log.i(TAG, String.format("Since ID: %1$s", params.key));
        // The key goes in as max ID, which the timeline API treats as inclusive. getKey has
        // already subtracted one, so the last delivered tweet is not fetched again.
        loadData(null, params.key, callback);
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Long> params, @NonNull LoadCallback<Tweet> callback) {
        Log.i(TAG, String.format("Max ID: %1$s", params.key));
    }

    @NonNull
    @Override
    public Long getKey(@NonNull Tweet item) {
        Log.i(TAG, String.format("Tweet: %1$s, Key: %2$s", item.text, item.getId()));
        // Example: if the last tweet on a page has ID 1000, the next page is requested with max ID
        // 999 and starts at the next older tweet.
        return item.getId() - 1;
    }

    private void loadData(Long sinceId, Long maxId, LoadCallback<Tweet> loadCallback) {
        StatusesService statusesService = TwitterCore.getInstance().getApiClient().getStatusesService();

        // Asks for up to 200 tweets, bounded by sinceId and maxId when they are not null.
        Call<List<Tweet>> call = statusesService.userTimeline(null, screenName, 200,
                sinceId, maxId, true, true, null, true);


        call.enqueue(new Callback<List<Tweet>>() {
            @Override
            public void success(Result<List<Tweet>> result) {
                if (result != null) {
                    // An empty response ends the list and leaves lastId unchanged.
                    if (!result.data.isEmpty()) {
                        List<Tweet> tweets = TwitterUtils.filterNonVideoTweets(result.data);
                        // Same last tweet as the previous page: nothing new to deliver
                        if (!tweets.isEmpty() && (tweets.get(tweets.size() - 1).getId() == lastId) ) {
                            tweets = new ArrayList<>();
                        }
                        // No video on a new page: the next older page is fetched in its place.
                        if (tweets.isEmpty() && result.data.get(result.data.size() - 1).getId() != lastId) {
                            // Example: a page whose last raw tweet has ID 500 and that holds no
                            // videos sets lastId to 500 and requests max ID 499. The callback is
                            // answered only through that nested call.
                            lastId = result.data.get(result.data.size() - 1).getId();
                            loadData(sinceId, lastId - 1, loadCallback);
                            return;
                        }
                        loadCallback.onResult(tweets);
                        // lastId is updated after onResult, so the repeat check above compares the
                        // next page against this one.
                        lastId = result.data.get(result.data.size() - 1).getId();
                    } else {
                        // Delivering an empty list tells the paging library there is nothing
                        // further in this direction.
                        loadCallback.onResult(result.data);
                    }
                }

            }

            @Override
            public void failure(TwitterException exception) {
                // Logs the bounds that were requested along with the error message.
                Log.e(TAG, String.format("SinceID: %1$s, MaxID: %2$s, ERROR -> %3$s", sinceId, maxId, exception.getMessage()));
            }
        });
    }
}
