/*
 * Bound to a Context, it shows a dialog of each VideoDetail's dimensions and, on a pick, hands
 * that variant to the system DownloadManager with a file under the public Downloads/LiteTweet
 * folder, then sends a broadcast. getDownloadFolder names that folder statically, and
 * MyCreationActivity reads it.
 */
package com.si.litefortwitter.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.si.litefortwitter.VideoDownload.models.VideoDetail;

import java.io.File;
import java.util.List;

/**
 * Offers a tweet's video variants and downloads the one picked into the app's download folder.
 */
public class DownloadUtility {

    /**
     * The app's download folder, under the public Download directory.
     */
    public static final String DOWNLOAD_FOLDER = "LiteTweet";

    /**
     * Used to build the dialog, get the download service and send the broadcast.
     */
    private Context context;

    public DownloadUtility(Context context) {
        this.context = context;
    }

    public static File getDownloadFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                DOWNLOAD_FOLDER);
    }

    public void showResolutionsDialog(List<VideoDetail> videoDetails) {
        // Dialog row i comes from videoDetails entry i, so the picked index which selects the same
        // variant.
        String[] dimens = new String[videoDetails.size()];
        for (int i = 0; i < dimens.length; i++) {
            dimens[i] = videoDetails.get(i).getVideoDimens();
        }
        new AlertDialog.Builder(context)
                .setItems(dimens, (dialog, which) -> download(videoDetails.get(which)))
                .show();
    }

    private void download(VideoDetail videoDetail) {
        // The file is named by the current time in milliseconds plus the variant's extension, so
        // downloads made at different moments get distinct names.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoDetail.getVideoUrl()))
                .setTitle(videoDetail.getVideoTitle())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        DOWNLOAD_FOLDER + "/" + System.currentTimeMillis() + "." + videoDetail.getVideoExtension());
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        context.sendBroadcast(new Intent("android.intent.action.ACTION_RESOLUTION_CLICKED"));
    }
}
