/*
 * Plain JUnit tests of TwitterUtils' status link parsing and its extraction of downloadable video
 * variants. The tweet helper builds Tweet objects from the Twitter Kit model classes by setting
 * their public fields, and results are read through VideoDetail getters.
 */
package com.si.litefortwitter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.si.litefortwitter.VideoDownload.models.VideoDetail;
import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.TweetEntities;
import com.twitter.sdk.android.core.models.VideoInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TwitterUtilsTest {

    private static VideoInfo.Variant variant(String contentType, String url) {
        VideoInfo.Variant variant = new VideoInfo.Variant();
        variant.contentType = contentType;
        variant.url = url;
        return variant;
    }

    /** A tweet with one media entity of that type, carrying an HLS variant and the given mp4 ones. */
    private static Tweet tweet(String mediaType, String... mp4Urls) {
        MediaEntity media = new MediaEntity();
        media.type = mediaType;
        media.videoInfo = new VideoInfo();
        media.videoInfo.variants = new ArrayList<>();
        // The HLS playlist is always the first variant and the tests expect it to be skipped, so a
        // tweet yields one detail per mp4 URL.
        media.videoInfo.variants.add(variant("application/x-mpegURL", "https://video.twimg.com/1/pl/a.m3u8"));
        for (String url : mp4Urls) {
            media.videoInfo.variants.add(variant("video/mp4", url));
        }
        Tweet tweet = new Tweet();
        // Spaces surround a t.co link: the expected title is "Look  at this", with the link cut
        // out, the ends trimmed and the double space kept.
        tweet.text = " Look https://t.co/abc at this ";
        tweet.extendedEntities = new TweetEntities();
        // Only extendedEntities is filled; entities stays null.
        tweet.extendedEntities.media = Collections.singletonList(media);
        return tweet;
    }

    @Test
    public void onlyTwitterStatusLinksAreStatuses() {
        assertTrue(TwitterUtils.isStatus("https://twitter.com/alice/status/123"));
        // The mobile subdomain and a query still count; the id after status/ must not be empty and
        // the host must be twitter.com.
        assertTrue(TwitterUtils.isStatus("https://mobile.twitter.com/alice/status/123?s=20"));
        assertFalse(TwitterUtils.isStatus("https://twitter.com/alice"));
        assertFalse(TwitterUtils.isStatus("https://twitter.com/alice/status/"));
        assertFalse(TwitterUtils.isStatus("https://example.com/alice/status/123"));
    }

    @Test
    public void statusIdStopsBeforeQueryAndTrailingPath() {
        // The id runs up to the first ? or /, so both give 123; a link without a scheme is
        // accepted.
        assertEquals(123L, TwitterUtils.extractStatusId("twitter.com/alice/status/123?s=20"));
        assertEquals(123L, TwitterUtils.extractStatusId("twitter.com/alice/status/123/photo/1"));
    }

    @Test
    public void variantsAreTheMp4sOfVideosAndGifs() {
        Tweet video = tweet("video", "https://video.twimg.com/1/vid/640x360/a.mp4", "https://video.twimg.com/1/vid/1280x720/b.mp4");
        List<VideoDetail> details = TwitterUtils.getTweetVideoVariants(video);
        assertEquals(2, details.size());
        // Dimensions come from the URL path segment before the file name, here 640x360.
        assertEquals("640x360", details.get(0).getVideoDimens());
        assertEquals("https://video.twimg.com/1/vid/1280x720/b.mp4", details.get(1).getVideoUrl());
        assertEquals("mp4", details.get(1).getVideoExtension());
        assertEquals("Look  at this", details.get(1).getVideoTitle());

        Tweet gif = tweet("animated_gif", "https://video.twimg.com/tweet_video/2.mp4");
        assertEquals(1, TwitterUtils.getTweetVideoVariants(gif).size());

        // The media type decides: a photo is skipped even with an mp4 variant, and a tweet with no
        // entities gives an empty list.
        Tweet photo = tweet("photo", "https://example.com/not-a-video.mp4");
        Tweet text = new Tweet();
        assertTrue(TwitterUtils.getTweetVideoVariants(photo).isEmpty());
        assertTrue(TwitterUtils.getTweetVideoVariants(text).isEmpty());
        // The filter keeps input order and drops text and photo tweets.
        assertEquals(Arrays.asList(video, gif), TwitterUtils.filterNonVideoTweets(Arrays.asList(text, video, photo, gif)));
    }
}
