/*
 * Stand-in for Twitter Kit's tweet entities (Twitter Kit is not served here): the media.
 */
package com.twitter.sdk.android.core.models;

import java.util.List;

public class TweetEntities {

    public List<MediaEntity> media;
}
