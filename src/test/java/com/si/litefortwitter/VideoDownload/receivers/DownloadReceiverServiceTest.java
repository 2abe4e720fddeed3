/*
 * Robolectric tests of the download notification receiver and DownloadService. The receiver test
 * broadcasts a notification click and checks that it opens the downloads list, or toasts when
 * nothing can. The service tests interrupt the service thread's real first-hour sleep, then drive
 * later hours with the main looper's clock and idle the service looper to count broadcasts, ending
 * with destroy and two quiet hours.
 */
package com.si.litefortwitter.VideoDownload.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverServiceTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void notificationClickOpensTheDownloadsListOrToasts() {
        application.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        shadowOf(Looper.getMainLooper()).idle();
        // With an activity to handle it, the click starts ACTION_VIEW_DOWNLOADS.
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(application).getNextStartedActivity().getAction());

        // From here, starting an activity that nothing resolves throws, so the receiver's fallback
        // toast is taken instead.
        shadowOf(application).checkActivities(true);
        application.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(application).getNextStartedActivity());
        assertEquals(application.getString(R.string.download_apps_error), ShadowToast.getTextOfLatestToast());
    }

    /** Advances the clock, then runs what is due on the service's thread. */
    private int broadcastsAfter(Duration duration, Looper serviceLooper) {
        // idleFor moves the shared clock; the service looper then runs messages that became due.
        // The count is cumulative, since every sent broadcast is kept.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(serviceLooper).idle();
        return shadowOf(application).getBroadcastIntents().size();
    }

    /** Destroys the service and lets two hours pass; its thread may end. */
    private int broadcastsAfterDestroy(ServiceController<DownloadService> service, Looper serviceLooper) throws InterruptedException {
        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        // Joins at most one second, so a thread that keeps running does not hang the test.
        serviceLooper.getThread().join(1000);
        return shadowOf(application).getBroadcastIntents().size();
    }

    /** The hour's sleep is a real one: ends it early, as if the hour had passed. */
    private static void endTheHoursSleep(Thread thread) throws InterruptedException {
        // Polls up to 50 times 20 ms for a DownloadService frame in TIMED_WAITING.
        for (int i = 0; i < 50 && !inTheHoursSleep(thread); i++) {
            Thread.sleep(20);
        }
        assertTrue(inTheHoursSleep(thread));
        // The interrupt cuts the real sleep short; the tests expect the service to treat it as the
        // hour ending.
        thread.interrupt();
    }

    private static boolean inTheHoursSleep(Thread thread) {
        return thread.getState() == Thread.State.TIMED_WAITING && Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().startsWith(DownloadService.class.getName()));
    }

    @Test
    public void serviceWaitsAnHourOnItsThreadThenBroadcastsHourlyUntilStopped() throws Exception {
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        // mHandler's looper belongs to the service's own thread.
        Looper looper = service.get().mHandler.getLooper();
        Thread thread = looper.getThread();
        assertEquals(0, shadowOf(application).getBroadcastIntents().size());
        endTheHoursSleep(thread);
        assertEquals(1, broadcastsAfter(Duration.ZERO, looper));
        assertEquals(1, broadcastsAfter(Duration.ofMinutes(59), looper));
        // 59 minutes bring nothing; one more, making 60, brings the second broadcast.
        assertEquals(2, broadcastsAfter(Duration.ofMinutes(1), looper));
        // No broadcasts in two hours after destroy.
        assertEquals(2, broadcastsAfterDestroy(service, looper));
    }

    @Test
    public void aServiceStartedTwiceStopsBroadcastingWhenDestroyed() throws Exception {
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        Looper looper = service.get().mHandler.getLooper();
        endTheHoursSleep(looper.getThread());
        assertEquals(1, broadcastsAfter(Duration.ZERO, looper));
        // A second start makes the thread sleep an hour again before another broadcast.
        service.startCommand(0, 2);
        endTheHoursSleep(looper.getThread());
        assertEquals(2, broadcastsAfter(Duration.ZERO, looper));
        // Still 2 after destroy, so no repeating schedule from either start outlives the service.
        assertEquals(2, broadcastsAfterDestroy(service, looper));
    }
}
