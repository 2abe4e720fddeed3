/*
 * Takes a tweet link or an "@" screen name from a text field and either starts a video download or
 * opens a timeline screen. The download button waits for the interstitial callback, and then
 * download() branches on a leading "@". A screen name opens TimelineActivity and closes this
 * screen. Other text is checked as a status link; a blocking progress dialog is shown, and after a
 * 3000 ms delay the tweet is looked up through TwitterUtils, which leads to DownloadUtility's
 * resolution dialog when video variants exist. A receiver that is live between onResume and
 * onPause shows a toast on a resolution click. Storage write permission is requested at start, and
 * denying it closes the activity.
 */
package com.si.litefortwitter.VideoDownload;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.si.litefortwitter.AdsApiClass.AdManagerGoogle;
import com.si.litefortwitter.R;
import com.si.litefortwitter.VideoDownload.models.VideoDetail;
import com.si.litefortwitter.utils.DownloadUtility;
import com.si.litefortwitter.utils.Toaster;
import com.si.litefortwitter.utils.TwitterUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoDownUsingLink extends AppCompatActivity {

    private static final String PROGRESS_FRAGMENT_TAG = "progress_fragment";
    private static final String TAG = "MainActivity";


    /**
     * 0 means a status link and 1 means a screen name starting with "@"; download() sets it again
     * on every attempt.
     */
    public int downloadType = 0;
    /**
     * Read by resolutionsReceiver: when true, a resolution click also finishes this activity.
     */
    public boolean isFromTwitter = false;

    /**
     * Assigned by downloadSingleTweet before the delayed lookup, and dismissed by both
     * downloadTweet callbacks, so it has to be set before downloadTweet runs.
     */
    public Dialog progressDialog = null;
    private TwitterLoginButton btnLogin;
    private BroadcastReceiver resolutionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "android.intent.action.ACTION_RESOLUTION_CLICKED")) {
                Toaster.show(getBaseContext(), R.string.download_started, Toast.LENGTH_LONG);
                if (VideoDownUsingLink.this.isFromTwitter) {
                    VideoDownUsingLink.this.finish();
                }
            }
        }
    };
    EditText editText;
    TextView button;
    ImageView paste, ivClear, tvTwitter;
    /**
     * Holds the last text that was submitted as a status link.
     */
    String url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout has a text
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_video_down_using_link);

        FrameLayout admobNativeLarge = findViewById(R.id.admobNativeLarge);

        button = findViewById(R.id.btn_download);
        paste = findViewById(R.id.tvPaste);
        editText = findViewById(R.id.etxt_query);
        ivClear = findViewById(R.id.ivClear);
        tvTwitter = findViewById(R.id.tvTwitter);

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });

        tvTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The app launch happens inside the ad callback. getLaunchIntentForPackage returns
                // null when the app is not installed, and that case shows a toast instead.
                AdManagerGoogle.getInstance().displayInterstitialAd(VideoDownUsingLink.this, onAdDismiss -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  " + onAdDismiss);
                    PackageManager pm = getPackageManager();

                    Intent LaunchIntent = pm.getLaunchIntentForPackage("com.twitter.android");
                    if (LaunchIntent != null) {
                        startActivity(LaunchIntent);
                    } else {
                        Toast.makeText(VideoDownUsingLink.this, "Please install Twitter", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

        paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is filled from the first clipboard item. A non-empty field is
                // cleared and replaced, and only that branch also shows an interstitial.
                if (editText.getText().toString().isEmpty()) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard.hasPrimaryClip()) {
                        ClipData clip = clipboard.getPrimaryClip();
                        // coerceToText turns any clip item, whether text, URI or intent, into a
                        // string, so whatever was copied ends up in the field.
                        ClipData.Item item = clip.getItemAt(0);

                        if (item != null) {
                            editText.setText(item.coerceToText(VideoDownUsingLink.this).toString());
                        }
                    }
                } else {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard.hasPrimaryClip()) {
                        ClipData clip = clipboard.getPrimaryClip();
                        ClipData.Item item = clip.getItemAt(0);

                        if (item != null) {
                            editText.setText("");
                            editText.setText(item.coerceToText(VideoDownUsingLink.this).toString());
                        }
                    }
                    AdManagerGoogle.getInstance().displayInterstitialAd(VideoDownUsingLink.this, onAdDismiss -> Log.e("#DEBUG", "   onAdDismissAdd:  " + onAdDismiss));
                }
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // download runs inside the ad callback, so the field's text is read when the
                // callback fires, not at the moment of the click.
                AdManagerGoogle.getInstance().displayInterstitialAd(VideoDownUsingLink.this, onAdDismiss -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  " + onAdDismiss);
                    downloadVideo(VideoDownUsingLink.this, editText, view);
                });


            }


        });

        // Auto permission validation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 6 matches case 6 in onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
            }
        }

    }

    /**
     * Static entry point used from the button's ad callback: it runs download() on the given
     * activity, then hides the keyboard tied to editText.
     */
    public static void downloadVideo(VideoDownUsingLink videoDownUsingLink, EditText editText, View view) {
        videoDownUsingLink.download(editText);
        videoDownUsingLink.hideKeyboard(editText);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(this.resolutionsReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(this.resolutionsReceiver,
                new IntentFilter("android.intent.action.ACTION_RESOLUTION_CLICKED"));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // With an empty back stack, back does nothing while the progress fragment is visible. With
        // entries on the stack, back pops the top one instead of leaving.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            final Fragment progressFragment =
                    getSupportFragmentManager().findFragmentByTag(PROGRESS_FRAGMENT_TAG);
            if (progressFragment == null || !progressFragment.isVisible()) {
                super.onBackPressed();
            }
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Activity results are forwarded to the login button only when one has been set.
        if (btnLogin != null) {
            btnLogin.onActivityResult(requestCode, resultCode, data);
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

    private void download(EditText editText) {
        // Example: "@someone" gives type 1. A link, or an empty field, gives type 0, so an empty
        // field is reported by downloadSingleTweet.
        this.downloadType = editText.getText().toString().startsWith("@") ? 1 : 0;
        if (this.downloadType == 0) {
            url = editText.getText().toString();
            downloadSingleTweet(url, editText);
        } else if (this.downloadType == 1) {
            if (!editText.getText().toString().isEmpty()) {

                final Intent intent = new Intent(this, TimelineActivity.class);
                intent.putExtra("TIMELINE_TYPE", 1);
                intent.putExtra("SCREEN_NAME", editText.getText().toString());
                startActivity(intent);
                // finish() removes this screen, so backing out of the timeline does not return
                // here.
                finish();

            } else {
                editText.setError(getString(R.string.empty_error));
            }
        }

    }

    /**
     * On success with at least one video variant this opens the resolution dialog, and with none
     * it shows the non_video toast. On failure it logs and shows a network error. Every path
     * dismisses progressDialog.
     */
    public void downloadTweet(final long statusId) {
        TwitterUtils.showTweet(statusId, new Callback<Tweet>() {
            @Override
            public void success(final Result<Tweet> result) {
                final List<VideoDetail> videoDetails = TwitterUtils.getTweetVideoVariants(result.data);
                if (videoDetails.size() > 0) {
                    final DownloadUtility downloadUtility = new DownloadUtility(
                            VideoDownUsingLink.this);
                    downloadUtility.showResolutionsDialog(videoDetails);

                } else {
                    Toaster.show(getBaseContext(), R.string.non_video, Toast.LENGTH_LONG);
                }
                progressDialog.dismiss();
            }

            @Override
            public void failure(final TwitterException exc) {
                Log.e(TAG, "Error: ", exc);
                Toaster.show(getBaseContext(), R.string.no_internet_error, Toast.LENGTH_SHORT);
                progressDialog.dismiss();
            }
        });

    }

    private void downloadSingleTweet(final String statusString, EditText editText) {
        // Empty input and text that TwitterUtils.isStatus rejects each set an error on the field
        // and return without showing a dialog.
        if (statusString.isEmpty()) {
            editText.setError(getString(R.string.empty_error));
        } else {
            if (!TwitterUtils.isStatus(statusString)) {
                editText.setError(getString(R.string.invalid_link_error));

            } else {
                // The dialog is shown first because both downloadTweet callbacks dismiss
                // progressDialog. The lookup starts 3000 ms later on the Timer's own thread, which
                // the task cancels so that the thread ends.
                progressDialog = showProgressDialog();
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        timer.cancel();
                        // The URL is cut down to its twitter.com part before extractStatusId reads
                        // the id from it.
                        downloadTweet(TwitterUtils.extractStatusId(sanitizeTweetUrl(statusString)));
                    }
                }, 3000);

            }
        }
    }

    /**
     * The dialog cannot be cancelled by back or by touching outside it, so only an explicit
     * dismiss() closes it.
     */
    private Dialog showProgressDialog() {
        Dialog progressDialog = new Dialog(this);
        LinearLayout linearLayout = new LinearLayout(this);
        WindowManager.LayoutParams linearLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearLayoutParams);

        // linearLayout is only the parent used for inflation, so that progress_view's root layout
        // params resolve; attachToRoot is false, so it is never shown.
        View view = getLayoutInflater().inflate(R.layout.progress_view, linearLayout, false);

        progressDialog.setContentView(view);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    public String sanitizeTweetUrl(String rawTweetUrl) {
        String sanitized = rawTweetUrl.substring(rawTweetUrl.indexOf("twitter.com"))
                .replace("/video/1", "")
                .replace("/video/", "");
        return sanitized;
    }

    private void hideKeyboard(EditText editText) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the hide call is guarded.
        if (imm != null) {
            // Hide the keyboard
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

}
