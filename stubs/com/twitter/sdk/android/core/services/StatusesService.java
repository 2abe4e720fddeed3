/*
 * Stand-in for Twitter Kit's statuses service (Twitter Kit is not served here): the two
 * statuses endpoints that the app calls, as a Retrofit interface.
 */
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StatusesService {

    @GET("statuses/user_timeline.json")
    Call<List<Tweet>> userTimeline(@Query("user_id") Long userId,
                                   @Query("screen_name") String screenName,
                                   @Query("count") Integer count,
                                   @Query("since_id") Long sinceId,
                                   @Query("max_id") Long maxId,
                                   @Query("trim_user") Boolean trimUser,
                                   @Query("exclude_replies") Boolean excludeReplies,
                                   @Query("contributor_details") Boolean contributeDetails,
                                   @Query("include_rts") Boolean includeRetweets);

    /**
     * Takes only the id, whereas Twitter Kit's show also takes trim_user, include_my_retweet and
     * include_entities.
     */
    @GET("statuses/show.json")
    Call<Tweet> show(@Query("id") Long id);
}
