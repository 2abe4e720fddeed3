/*
 * Stand-in for Twitter Kit's video info (Twitter Kit is not served here): the encoded variants.
 */
package com.twitter.sdk.android.core.models;

import java.util.List;

public class VideoInfo {

    public List<Variant> variants;

    public static class Variant {
        public String contentType;
        public String url;
    }
}
