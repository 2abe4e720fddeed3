/*
 * Plain holder for one promoted app's three strings, set once by the constructor and only read
 * afterwards since no setters exist; MyApp keeps a list of them.
 */
package com.si.litefortwitter.model;

/**
 * One promoted app: its name, icon URL and store URL.
 */
public class AdsDetail {

    private String app_name;
    private String app_icon;
    private String app_url;

    public AdsDetail(String app_name, String app_icon, String app_url) {
        this.app_name = app_name;
        this.app_icon = app_icon;
        this.app_url = app_url;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_url() {
        return app_url;
    }
}
