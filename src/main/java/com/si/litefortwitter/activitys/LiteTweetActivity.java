/*
 * Menu screen with a banner ad and two buttons: one opens the mode chooser and the other opens the
 * video download screen. Each button asks AdManagerGoogle for an interstitial and starts its
 * target only in the callback. This screen is never finished, so Back from either target returns
 * to it.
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
import com.si.litefortwitter.VideoDownload.VideoDownloadActivity;

public class LiteTweetActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lite_tweet);


        LinearLayout adContainer=findViewById(R.id.admobBanner);
        AdManagerGoogle.getInstance().loadAdMobBannerWithLoader(LiteTweetActivity.this,adContainer);


        findViewById(R.id.litetwitter_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManagerGoogle.getInstance().displayInterstitialAd(LiteTweetActivity.this, onAdDismissAdd -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  "+onAdDismissAdd);
                    startActivity(new Intent(getApplicationContext(), LiteTweetModeActivity.class));
                });
            }
        });

        findViewById(R.id.video_down_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the button above; only the target screen differs.
                AdManagerGoogle.getInstance().displayInterstitialAd(LiteTweetActivity.this, onAdDismissAdd -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  "+onAdDismissAdd);
                    startActivity(new Intent(getApplicationContext(), VideoDownloadActivity.class));
                });
            }
        });

    }
}
