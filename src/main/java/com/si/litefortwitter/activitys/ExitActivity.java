/*
 * Exit confirmation screen that loads a banner ad and a large native ad into their containers,
 * then waits for one of two buttons or Back. The no button and Back both go through
 * AdManagerGoogle.displayInterstitialAd and open StartActivity only inside its callback. The yes
 * button closes the screen directly, with no ad.
 */
package com.si.litefortwitter.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.si.litefortwitter.AdsApiClass.AdManagerGoogle;
import com.si.litefortwitter.R;

public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        LinearLayout adContainer=findViewById(R.id.admobBanner);
        AdManagerGoogle.getInstance().loadAdMobBannerWithLoader(ExitActivity.this,adContainer);

        FrameLayout nativeLayout=findViewById(R.id.admobNativeLarge);
        AdManagerGoogle.getInstance().loadAdMobNativeWithLoader(ExitActivity.this, nativeLayout);

        // Calling finish after starting StartActivity removes this screen from the back stack, so
        // Back from StartActivity does not return here.
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               AdManagerGoogle.getInstance().displayInterstitialAd(ExitActivity.this, onAdDismissAdd -> {
                  Log.e("#DEBUG", "   onAdDismissAdd:  "+onAdDismissAdd);
                  startActivity(new Intent(ExitActivity.this, StartActivity.class));
                  finish();
              });
            }
        });

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void onBackPressed() {

        // Back is not handled at once: super.onBackPressed runs only inside the callback, after
        // StartActivity has been started. If the callback never runs, the screen stays open.
        AdManagerGoogle.getInstance().displayInterstitialAd(ExitActivity.this, onAdDismissAdd -> {
            Log.e("#DEBUG", "   onAdDismissAdd:  "+onAdDismissAdd);
            startActivity(new Intent(ExitActivity.this, StartActivity.class));
            super.onBackPressed();
        });
    }
}
