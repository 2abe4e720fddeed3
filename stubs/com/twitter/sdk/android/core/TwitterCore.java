/*
 * Stand-in for Twitter Kit's entry point (Twitter Kit is not served here). Its API client
 * answers from a local statuses file, see StatusesFileInterceptor.
 */
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static final TwitterCore INSTANCE = new TwitterCore();

    private final TwitterApiClient apiClient = new TwitterApiClient();

    /**
     * Works without Twitter.initialize, which Twitter Kit's getInstance requires.
     */
    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public TwitterApiClient getApiClient() {
        return apiClient;
    }
}
