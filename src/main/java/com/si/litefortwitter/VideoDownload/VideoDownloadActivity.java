/*
 * Entry screen of the video section: it loads a banner ad and offers two buttons, each of which
 * opens its target, MyCreationActivity or VideoDownUsingLink, from the interstitial ad callback.
 * On API 23 and above it requests WRITE_EXTERNAL_STORAGE with request code 6 when that permission
 * is not yet granted. onRequestPermissionsResult then closes the screen with a toast if the
 * request is denied or cancelled.
 */
package com.si.litefortwitter.VideoDownload;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.si.litefortwitter.AdsApiClass.AdManagerGoogle;
import com.si.litefortwitter.R;
import com.si.litefortwitter.utils.Toaster;

public class VideoDownloadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download);

        LinearLayout admobBanner = findViewById(R.id.admobBanner);
        // The banner is loaded into the admobBanner container from the layout.
        AdManagerGoogle.getInstance().loadAdMobBannerWithLoader(VideoDownloadActivity.this, admobBanner);

        findViewById(R.id.my_creation_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManagerGoogle.getInstance().displayInterstitialAd(VideoDownloadActivity.this, onAdDismiss -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  " + onAdDismiss);
                    // The application context only names the target class; startActivity is called
                    // on this activity, so no new-task flag is needed.
                    startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                });

            }
        });
        findViewById(R.id.videodownloder_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManagerGoogle.getInstance().displayInterstitialAd(VideoDownloadActivity.this, onAdDismiss -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  " + onAdDismiss);
                    startActivity(new Intent(getApplicationContext(), VideoDownUsingLink.class));
                });

            }
        });
        // Auto permission validation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission prompts exist from API 23 (M); on earlier versions the manifest
            // grant applies and no prompt is shown.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {

        switch (requestCode) {
            case 6:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length <= 0
                        || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toaster.show(this, R.string.storage_permit_error, Toast.LENGTH_LONG,
                            Gravity.CENTER_VERTICAL);
                    finish();
                }
            default:
                break;
        }
    }
}
