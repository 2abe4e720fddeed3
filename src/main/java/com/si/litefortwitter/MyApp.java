/*
 * Keeps one process-wide reference to the running application, set in onCreate, so code without a
 * Context can reach it and the promoted-app list it owns.
 */
package com.si.litefortwitter;

import android.app.Application;

import com.si.litefortwitter.model.AdsDetail;

import java.util.ArrayList;

/**
 * The application. It keeps the promoted apps that StartActivity lists; the list starts empty
 * and callers may add to it.
 */
public class MyApp extends Application {

    /**
     * Null until onCreate has run.
     */
    private static MyApp instance;
    private final ArrayList<AdsDetail> adsDetails = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }

    public ArrayList<AdsDetail> getAdsDetails() {
        return adsDetails;
    }
}
