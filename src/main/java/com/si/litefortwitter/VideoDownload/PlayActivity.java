/*
 * Plays a local video whose path arrives as the "filePath" extra, and offers sharing it, opening
 * it in another app, or going home. onCreate reads the path once into filePath and starts playback
 * at once. The share and open listeners reuse that same path and wrap it in a content URI from the
 * FileProvider whose authority is the package name plus ".provider". The stopped flag is state
 * shared between the touch listener and the VideoView, so each touch switches between pause and
 * resume. Share and home start their next activity from the interstitial ad callback, and back
 * always leads to MyCreationActivity.
 */
package com.si.litefortwitter.VideoDownload;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.si.litefortwitter.AdsApiClass.AdManagerGoogle;
import com.si.litefortwitter.R;
import com.si.litefortwitter.activitys.StartActivity;

import java.io.File;

public class PlayActivity extends AppCompatActivity {
    VideoView ivVideoView;
    String filePath;
    /**
     * Starts false because onCreate calls start() right away, so the first touch pauses.
     */
    boolean stopped = false;
    ImageView ivPlayPause, ivhome, ivshare, ivVideoOpen;
    private static final int SELECT_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ivVideoView = findViewById(R.id.ivVideoView);
        ivPlayPause = findViewById(R.id.ivPlayPause);
        ivhome = findViewById(R.id.ivhome);
        ivshare = findViewById(R.id.ivshare);
        ivVideoOpen = findViewById(R.id.ivVideoOpen);
        Bundle extras = getIntent().getExtras();


        // With no extras the path stays null; otherwise the "filePath" string is used as given,
        // with no check that the file exists.
        if (extras == null) {
            filePath = null;
        } else {
            filePath = extras.getString("filePath");

        }
        ivVideoView.setVisibility(View.VISIBLE);
        ivVideoView.setVideoPath(filePath);
        ivVideoView.requestFocus();
        ivVideoView.start();


        ivVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Example: the first touch sees stopped false, pauses, and sets it true; the next
                // touch resumes playback and sets it back to false.
                if (!stopped) {
                    ivVideoView.pause();
                    stopped = true;
                } else if (stopped) {
                    ivVideoView.start();
                    stopped = false;
                }

                Log.e("TAP", "from video ");
                // Returning false lets the VideoView's own touch handling run after this toggle.
                return false;
            }
        });
        ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(filePath);
                // A content URI is passed instead of a raw path, so the receiving app reads the
                // file through this app's FileProvider.
                Uri uri = FileProvider.getUriForFile(PlayActivity.this, getPackageName() + ".provider", file);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("video/mp4");

                // startActivity runs inside the callback given to displayInterstitialAd, so the
                // share sheet opens only when that callback fires.
                AdManagerGoogle.getInstance().displayInterstitialAd(PlayActivity.this, onAdDismiss -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  " + onAdDismiss);
                    startActivity(shareIntent);
                });

            }
        });


        ivVideoOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                File file = new File(filePath);

                // The extension is the text after the last dot: "clip.mp4" gives "mp4". With no
                // dot, lastIndexOf returns -1 and the whole name is used. An unknown extension
                // leaves mimeType null.
                String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);

                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                try {
                    {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri uri = FileProvider.getUriForFile(
                                    PlayActivity.this,
                                    getPackageName() + ".provider",
                                    file);

                            intent.setDataAndType(uri, mimeType);
                        } else {
                            intent.setDataAndType(Uri.fromFile(file), mimeType);
                        }

                        // When no installed app handles the URI and type, this throws
                        // ActivityNotFoundException, which the catch turns into a toast.
                        startActivityForResult(intent, 12);
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(PlayActivity.this, "No activity found to open this attachment.", Toast.LENGTH_LONG).show();
                }


            }


        });


        ivhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() runs before the ad is shown; the callback still starts StartActivity,
                // with this activity as the context.
                finish();
                AdManagerGoogle.getInstance().displayInterstitialAd(PlayActivity.this, onAdDismiss -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  " + onAdDismiss);
                    startActivity(new Intent(PlayActivity.this, StartActivity.class));
                });

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back opens MyCreationActivity and closes this screen, instead of returning to whatever
        // started it.
        startActivity(new Intent(PlayActivity.this, MyCreationActivity.class));
        finish();

    }
}
