/*
 * Middle how-to screen: its next button asks for an interstitial and, in the callback handed over,
 * moves on to ThirdActivity.
 */
package com.si.litefortwitter.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.si.litefortwitter.AdsApiClass.AdManagerGoogle;
import com.si.litefortwitter.R;

/**
 * The middle step of how to use.
 */
public class SecondActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);


        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManagerGoogle.getInstance().displayInterstitialAd(SecondActivity.this, onAdDismissAdd -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  "+onAdDismissAdd);
                    startActivity(new Intent(SecondActivity.this, ThirdActivity.class));
                    // Finishing after starting the next step drops this one from the back stack,
                    // so back from ThirdActivity skips it.
                    finish();
                });
            }
        });
    }
}
