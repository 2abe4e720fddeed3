package com.si.litefortwitter.utils;

public class VideoDetailsManager {

    /**
     * A video's title: its tweet's text without the links, trimmed.
     */
    public static String getVideoTitle(String tweetText) {
        return tweetText.replaceAll("https?://\\S+", "").trim();
    }
}
