/*
 * Responds to a tap on a download notification by opening the system downloads screen. If that
 * screen cannot be started, it logs the error and shows a short toast instead.
 */
package com.si.litefortwitter.VideoDownload.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.si.litefortwitter.R;
import com.si.litefortwitter.utils.Toaster;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Other actions match no case and do nothing. A null action would throw here, because
        // switching on a String needs a non-null value.
        switch (intent.getAction()) {

            case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                try {
                    Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    // NEW_TASK is needed because the activity is started from a receiver's context
                    // rather than from an activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception e) {
                    Log.e(this.getClass().getSimpleName(), "Error: " + e.toString());
                    Toaster.show(context, R.string.download_apps_error, Toast.LENGTH_SHORT);
                }
        }

    }


}
