/*
 * Mode chooser with a banner ad and three buttons: lite, normal and mini. All three handlers run
 * the same code. Each opens TwetterWebView from the interstitial callback with a bare intent, so
 * the web screen gets no data about which button was pressed.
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

public class LiteTweetModeActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lite_tweet_mode);

        LinearLayout adContainer=findViewById(R.id.admobBanner);
       AdManagerGoogle.getInstance().loadAdMobBannerWithLoader(LiteTweetModeActivity.this,adContainer);



        // The intent carries no extras, so TwetterWebView sets itself up the same way whichever of
        // these three buttons started it.
        findViewById(R.id.lite_mode_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManagerGoogle.getInstance().displayInterstitialAd(LiteTweetModeActivity.this, onAdDismissAdd -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  "+onAdDismissAdd);
                    startActivity(new Intent(getApplicationContext(), TwetterWebView.class));
                });
            }
        });

        // Matches the lite button except for the view id.
        findViewById(R.id.normal_mode_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManagerGoogle.getInstance().displayInterstitialAd(LiteTweetModeActivity.this, onAdDismissAdd -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  "+onAdDismissAdd);
                    startActivity(new Intent(getApplicationContext(), TwetterWebView.class));
                });
            }
        });

        // Matches the other two handlers except for the view id.
        findViewById(R.id.mini_mode_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManagerGoogle.getInstance().displayInterstitialAd(LiteTweetModeActivity.this, onAdDismissAdd -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  "+onAdDismissAdd);
                    startActivity(new Intent(getApplicationContext(), TwetterWebView.class));
                });
            }
        });
    }
}
