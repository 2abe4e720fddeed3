/*
 * Stand-in for Twitter Kit's tweet model (Twitter Kit is not served here): the fields the app
 * reads, filled by Gson from Twitter's snake_case JSON.
 */
package com.twitter.sdk.android.core.models;

public class Tweet {

    public long id;
    public String text;
    public TweetEntities entities;
    public TweetEntities extendedEntities;

    public long getId() {
        return id;
    }
}
