/*
 * Stand-in for Twitter Kit's API client (Twitter Kit is not served here, Twitter's API can't be
 * reached). Retrofit and Gson do the calls and the JSON; StatusesFileInterceptor answers them
 * from a local file instead of the network. Callbacks arrive on the main thread, as on Android.
 */
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.twitter.sdk.android.core.services.StatusesService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {

    /**
     * No session or OAuth signing is set up, unlike Twitter Kit, whose client authenticates each
     * request.
     */
    private final StatusesService statusesService = new Retrofit.Builder()
            .baseUrl("https://api.twitter.com/1.1/")
            .client(new OkHttpClient.Builder().addInterceptor(new StatusesFileInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()))
            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
            .build()
            .create(StatusesService.class);

    public StatusesService getStatusesService() {
        return statusesService;
    }
}
