/*
 * Stand-in for the ad network (not served here, and ads are not rebuilt). It shows no ads:
 * banner and native containers stay empty, and the interstitial's listener is called at once,
 * as when no interstitial is loaded.
 */
package com.si.litefortwitter.AdsApiClass;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class AdManagerGoogle {

    /**
     * Called once the interstitial is closed, or at once when none was shown.
     */
    public interface OnAdDismissListener {
        void onAdDismiss(boolean adShown);
    }

    private static final AdManagerGoogle INSTANCE = new AdManagerGoogle();

    public static AdManagerGoogle getInstance() {
        return INSTANCE;
    }

    public void displayInterstitialAd(Activity activity, OnAdDismissListener listener) {
        listener.onAdDismiss(false);
    }

    public void loadAdMobBannerWithLoader(Activity activity, LinearLayout adContainer) {
    }

    public void loadAdMobNativeWithLoader(Activity activity, FrameLayout nativeLayout) {
    }
}
