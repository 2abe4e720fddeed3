/*
 * Stand-in for Twitter Kit's media helper (Twitter Kit is not served here).
 */
package com.twitter.sdk.android.tweetui.internal;

import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.Tweet;

public class TweetMediaUtils {

    /**
     * The tweet's photo media entity, or null. A video tweet carries its thumbnail as one.
     */
    public static MediaEntity getPhotoEntity(Tweet tweet) {
        // Skips extendedEntities, which Twitter Kit's version also searches.
        if (tweet.entities != null && tweet.entities.media != null) {
            for (MediaEntity media : tweet.entities.media) {
                if ("photo".equals(media.type)) {
                    return media;
                }
            }
        }
        return null;
    }
}
