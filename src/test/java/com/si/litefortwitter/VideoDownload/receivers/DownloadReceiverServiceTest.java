package com.si.litefortwitter.VideoDownload.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;

import com.si.litefortwitter.R;
import com.si.litefortwitter.VideoDownload.services.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverServiceTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void notificationClickOpensTheDownloadsListOrToasts() {
        application.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(application).getNextStartedActivity().getAction());

        shadowOf(application).checkActivities(true);
        application.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(application).getNextStartedActivity());
        assertEquals(application.getString(R.string.download_apps_error), ShadowToast.getTextOfLatestToast());
    }

    private static Thread handlerThread() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("HandlerThread")) {
                return thread;
            }
        }
        throw new AssertionError("no HandlerThread");
    }

    /** Advances the clock, then runs what is due on the service's thread. */
    private int broadcastsAfter(Duration duration, Looper serviceLooper) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(serviceLooper).idle();
        return shadowOf(application).getBroadcastIntents().size();
    }

    @Test
    public void serviceWaitsAnHourOnItsThreadThenBroadcastsHourlyUntilStopped() throws Exception {
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        Thread thread = handlerThread();
        for (int i = 0; i < 50 && thread.getState() != Thread.State.TIMED_WAITING; i++) {
            Thread.sleep(20);
        }
        assertEquals(Thread.State.TIMED_WAITING, thread.getState());
        assertEquals(0, shadowOf(application).getBroadcastIntents().size());

        // The hour's sleep is a real one: end it early, as if the hour had passed.
        Looper looper = service.get().mHandler.getLooper();
        thread.interrupt();
        assertEquals(1, broadcastsAfter(Duration.ZERO, looper));
        assertEquals(1, broadcastsAfter(Duration.ofMinutes(59), looper));
        assertEquals(2, broadcastsAfter(Duration.ofMinutes(1), looper));
        service.destroy();
        assertEquals(2, broadcastsAfter(Duration.ofHours(2), looper));
    }
}
