/*
 * Screen whose next button closes it from the interstitial callback. Back instead opens
 * SecondActivity with no ad and then runs the default back handling, so SecondActivity is left in
 * this screen's place.
 */
package com.si.litefortwitter.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.si.litefortwitter.AdsApiClass.AdManagerGoogle;
import com.si.litefortwitter.R;

public class ThirdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);


        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing new is launched, so this returns to whichever screen started this one.
                AdManagerGoogle.getInstance().displayInterstitialAd(ThirdActivity.this, onAdDismissAdd -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  "+onAdDismissAdd);
                    finish();
                });

            }
        });

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ThirdActivity.this,SecondActivity.class));
        super.onBackPressed();

    }
}
