/*
 * Instruction screen whose next button goes through the interstitial ad call. In the callback it
 * opens SecondActivity and finishes itself, so Back from SecondActivity does not return here. Back
 * on this screen keeps the default behaviour and shows no ad.
 */
package com.si.litefortwitter.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.si.litefortwitter.AdsApiClass.AdManagerGoogle;
import com.si.litefortwitter.R;

public class HowToUseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);


        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManagerGoogle.getInstance().displayInterstitialAd(HowToUseActivity.this, onAdDismissAdd -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  "+onAdDismissAdd);
                    startActivity(new Intent(HowToUseActivity.this, SecondActivity.class));
                    finish();
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
