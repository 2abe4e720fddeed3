/*
 * Sends a repeating hourly broadcast from a background HandlerThread. Each start command queues a
 * message; its handler waits one DELAY, then posts a runnable that sends a broadcast and reposts
 * itself every DELAY. START_STICKY asks the system to recreate the service after it is killed.
 * onDestroy clears the queue and stops the thread's looper.
 */
package com.si.litefortwitter.VideoDownload.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class DownloadService extends Service {

    /**
     * 1000 ms × 60 × 60 = 3,600,000 ms, which is one hour.
     */
    private static final long DELAY = 1000 * 60 * 60; //Every Hour
    public Handler mHandler = null;
    public Runnable mRunnable = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The looper thread keeps the sleep and the handler work off the main thread.
        HandlerThread thread = new HandlerThread("HandlerThread");
        thread.start();
        mHandler = new ServiceHandler(thread.getLooper());
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message msg = mHandler.obtainMessage();
        // startId travels in arg1, so a failing message stops only this start.
        msg.arg1 = startId;
        mHandler.sendMessage(msg);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Every start's runnable and message is removed before the handler is nulled, because
        // the runnable dereferences mHandler when it reposts itself. The thread then ends.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.getLooper().quit();
        mHandler = null;
        super.onDestroy();
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            try {

                // run() executes on the handler thread, so this blocks for DELAY before the timer starts
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(DELAY);
                        } catch (Exception e) {
                            Log.e("Sleeping before Timer", e.toString());
                        }
                    }
                }).run();
                Log.i(this.getClass().getName() + "-handleMessage", "Finished Sleeping");

                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                            sendBroadcast(new Intent());
                        // Reposting from inside run makes the broadcast repeat every DELAY until
                        // onDestroy removes the callbacks.
                        mHandler.postDelayed(this, DELAY);
                    }
                };

                mHandler.post(mRunnable);

            } catch (Exception e) {
                Log.e("Notifying Error", "Error: " + e.toString());
                // stopSelf(startId) stops the service only if no newer start has arrived since.
                stopSelf(msg.arg1);
            }
        }
    }


}
