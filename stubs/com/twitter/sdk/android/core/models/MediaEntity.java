/*
 * Stand-in for Twitter Kit's media entity (Twitter Kit is not served here).
 */
package com.twitter.sdk.android.core.models;

public class MediaEntity {

    public String mediaUrl;
    /** "photo", "video" or "animated_gif". */
    public String type;
    public VideoInfo videoInfo;
}
