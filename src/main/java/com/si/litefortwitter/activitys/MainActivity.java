/*
 * Menu screen: loads a banner into admobBanner and wires two buttons that each ask AdManagerGoogle
 * for an interstitial and start their screen from inside the callback handed to it.
 */
package com.si.litefortwitter.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.si.litefortwitter.AdsApiClass.AdManagerGoogle;
import com.si.litefortwitter.R;

/**
 * The menu: Lite Tweet and How to use, each after the interstitial.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        LinearLayout adContainer=findViewById(R.id.admobBanner);
        AdManagerGoogle.getInstance().loadAdMobBannerWithLoader(MainActivity.this,adContainer);

        findViewById(R.id.lite_tweet_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LiteTweetActivity starts only when displayInterstitialAd invokes this callback,
                // so the tap alone opens nothing; the callback's argument is only logged.
                AdManagerGoogle.getInstance().displayInterstitialAd(MainActivity.this, onAdDismissAdd -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  "+onAdDismissAdd);
                    // The menu is not finished here, so back from the opened screen returns to it.
                    startActivity(new Intent(getApplicationContext(), LiteTweetActivity.class));
                });
            }
        });

        findViewById(R.id.how_to_use_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the first button, leading to HowToUseActivity.
                AdManagerGoogle.getInstance().displayInterstitialAd(MainActivity.this, onAdDismissAdd -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  "+onAdDismissAdd);
                    startActivity(new Intent(getApplicationContext(), HowToUseActivity.class));
                });
            }
        });
    }
}
