/*
 * Twitter helpers: isStatus screens a pasted link, extractStatusId pulls its number, showTweet
 * fetches that status asynchronously through the Twitter SDK, and getTweetVideoVariants turns a
 * fetched tweet into one VideoDetail per mp4 variant for the resolution dialog.
 * filterNonVideoTweets reuses that list to keep only tweets that yield any.
 */
package com.si.litefortwitter.utils;

import com.si.litefortwitter.VideoDownload.models.VideoDetail;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterUtils {

    private static final Pattern STATUS_PATTERN = Pattern.compile("twitter\\.com/\\w+/status/\\d+");
    private static final Pattern STATUS_ID_PATTERN = Pattern.compile("/status/(\\d+)");
    private static final Pattern DIMENS_PATTERN = Pattern.compile("/(\\d+x\\d+)/");

    /**
     * True only for a twitter.com status link, e.g. https://twitter.com/name/status/123.
     */
    public static boolean isStatus(String url) {
        return STATUS_PATTERN.matcher(url).find();
    }

    /**
     * The number after /status/, without any query string or trailing path.
     */
    public static long extractStatusId(String url) {
        Matcher matcher = STATUS_ID_PATTERN.matcher(url);
        matcher.find();
        return Long.parseLong(matcher.group(1));
    }

    public static void showTweet(long statusId, Callback<Tweet> callback) {
        // The result arrives later through callback, not from this call.
        TwitterCore.getInstance().getApiClient().getStatusesService().show(statusId).enqueue(callback);
    }

    /**
     * One VideoDetail for each video/mp4 variant of the tweet's videos and animated GIFs; empty
     * when it has none.
     */
    public static List<VideoDetail> getTweetVideoVariants(Tweet tweet) {
        List<VideoDetail> videoDetails = new ArrayList<>();
        if (tweet.extendedEntities == null || tweet.extendedEntities.media == null) {
            return videoDetails;
        }
        for (MediaEntity media : tweet.extendedEntities.media) {
            // Photos and media without videoInfo are skipped.
            if (media.videoInfo == null
                    || !("video".equals(media.type) || "animated_gif".equals(media.type))) {
                continue;
            }
            for (VideoInfo.Variant variant : media.videoInfo.variants) {
                if ("video/mp4".equals(variant.contentType)) {
                    Matcher dimens = DIMENS_PATTERN.matcher(variant.url);
                    VideoDetail videoDetail = new VideoDetail();
                    videoDetail.setVideoUrl(variant.url);
                    // A URL such as .../vid/1280x720/b.mp4 gives 1280x720; one without a WxH path
                    // segment gives an empty string.
                    videoDetail.setVideoDimens(dimens.find() ? dimens.group(1) : "");
                    videoDetail.setVideoExtension("mp4");
                    videoDetail.setVideoTitle(VideoDetailsManager.getVideoTitle(tweet.text));
                    videoDetails.add(videoDetail);
                }
            }
        }
        return videoDetails;
    }

    public static List<Tweet> filterNonVideoTweets(List<Tweet> tweets) {
        List<Tweet> videoTweets = new ArrayList<>();
        for (Tweet tweet : tweets) {
            // Builds each tweet's full variant list only to test it for emptiness.
            if (!getTweetVideoVariants(tweet).isEmpty()) {
                videoTweets.add(tweet);
            }
        }
        return videoTweets;
    }
}
