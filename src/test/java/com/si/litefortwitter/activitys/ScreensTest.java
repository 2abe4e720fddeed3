/*
 * Robolectric tests that walk the app's screens: each builds a screen with setupActivity, clicks a
 * button and checks which activity the click started, as read from the activity's shadow. A screen
 * that has finished is replaced by a fresh one before the next check. The tests cover the menu,
 * the three how-to-use steps, the hub, the mode screen and how the web view screen handles back.
 */
package com.si.litefortwitter.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.si.litefortwitter.R;
import com.si.litefortwitter.VideoDownload.VideoDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so repeated calls on one
     * activity see each click's target in turn; a click that starts nothing gives null and fails
     * the test.
     */
    private static String clickAndGetStarted(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuOpensLiteTweetAndHowToUse() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        assertEquals(LiteTweetActivity.class.getName(), clickAndGetStarted(menu, R.id.lite_tweet_btn));
        assertEquals(HowToUseActivity.class.getName(), clickAndGetStarted(menu, R.id.how_to_use_btn));
    }

    @Test
    public void howToUseStepsThroughSecondAndThird() {
        HowToUseActivity first = Robolectric.setupActivity(HowToUseActivity.class);
        assertEquals(SecondActivity.class.getName(), clickAndGetStarted(first, R.id.next_btn));
        // Each step finishes itself after starting the next, so earlier steps are not left below
        // it.
        assertTrue(first.isFinishing());

        SecondActivity second = Robolectric.setupActivity(SecondActivity.class);
        assertEquals(ThirdActivity.class.getName(), clickAndGetStarted(second, R.id.next_btn));
        assertTrue(second.isFinishing());

        ThirdActivity third = Robolectric.setupActivity(ThirdActivity.class);
        third.findViewById(R.id.next_btn).performClick();
        assertTrue(third.isFinishing());

        // Since the steps finished themselves, back on the third step has to start SecondActivity
        // explicitly rather than reveal it.
        third = Robolectric.setupActivity(ThirdActivity.class);
        third.onBackPressed();
        assertTrue(third.isFinishing());
        assertEquals(SecondActivity.class.getName(),
                shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liteTweetHubOpensModesAndDownloader() {
        LiteTweetActivity hub = Robolectric.setupActivity(LiteTweetActivity.class);
        assertEquals(LiteTweetModeActivity.class.getName(), clickAndGetStarted(hub, R.id.litetwitter_btn));
        assertEquals(VideoDownloadActivity.class.getName(), clickAndGetStarted(hub, R.id.video_down_btn));
    }

    @Test
    public void modeButtonsOpenTwitterInAWebViewThatWalksBackThroughHistory() {
        LiteTweetModeActivity modes = Robolectric.setupActivity(LiteTweetModeActivity.class);
        for (int id : new int[]{R.id.lite_mode_btn, R.id.normal_mode_btn, R.id.mini_mode_btn}) {
            assertEquals(TwetterWebView.class.getName(), clickAndGetStarted(modes, id));
        }

        // Launched with no intent extras, so the URL and settings checked are what the screen uses
        // when given none.
        TwetterWebView screen = Robolectric.setupActivity(TwetterWebView.class);
        WebView webView = screen.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        assertEquals("https://mobile.twitter.com", shadowOf(webView).getLastLoadedUrl());
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getBuiltInZoomControls());
        assertTrue(settings.getUserAgentString().contains("Chrome/76.0.3809.132 Mobile"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The shadow's back history is set by hand; with history, back calls goBack once, reports
        // the key handled and keeps the screen open.
        shadowOf(webView).setCanGoBack(true);
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(screen.isFinishing());

        // A fresh screen is needed because the last one is finishing; the on-screen back button
        // closes it.
        screen = Robolectric.setupActivity(TwetterWebView.class);
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
