/*
 * Shows a banner, then lists the .mp4 files in DownloadUtility's download folder and opens
 * PlayActivity with the tapped file's absolute path as the filePath extra.
 */
package com.si.litefortwitter.VideoDownload;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.si.litefortwitter.AdsApiClass.AdManagerGoogle;
import com.si.litefortwitter.R;
import com.si.litefortwitter.utils.DownloadUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos in the app's download folder. Tapping one plays it.
 */
public class MyCreationActivity extends AppCompatActivity {

    /**
     * Filled in the same order as the adapter's names, so one list position indexes both.
     */
    List<File> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        LinearLayout admobBanner = findViewById(R.id.admobBanner);
        AdManagerGoogle.getInstance().loadAdMobBannerWithLoader(MyCreationActivity.this, admobBanner);

        // listFiles is null while the folder does not exist yet.
        File[] files = DownloadUtility.getDownloadFolder().listFiles((dir, name) -> name.endsWith(".mp4"));
        List<String> names = new ArrayList<>();
        if (files != null) {
            // Each file adds to videos and names together; with no folder both stay empty and the
            // list shows nothing. The suffix check is case-sensitive, so a file ending in .MP4 is
            // left out.
            for (File file : files) {
                videos.add(file);
                names.add(file.getName());
            }
        }

        ListView lvCreation = findViewById(R.id.lvCreation);
        lvCreation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvCreation.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(MyCreationActivity.this, PlayActivity.class);
            // Read from videos, not the adapter, which holds only names.
            intent.putExtra("filePath", videos.get(position).getAbsolutePath());
            startActivity(intent);
        });
    }
}
