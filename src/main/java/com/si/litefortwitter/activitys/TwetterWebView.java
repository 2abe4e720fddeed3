/*
 * Shows the Twitter mobile site in a WebView with JavaScript, zoom controls and a fixed mobile
 * user agent. The hardware Back key steps back through the WebView history and closes the screen
 * when no history is left. The on-screen back image instead shows an interstitial and, in its
 * callback, leaves the screen whatever the history.
 */
package com.si.litefortwitter.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.si.litefortwitter.AdsApiClass.AdManagerGoogle;
import com.si.litefortwitter.R;

public class TwetterWebView extends AppCompatActivity {

    WebView webview;
    ImageView back;
    LottieAnimationView rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twetter_web_view);


        webview=findViewById(R.id.webview);
        back=findViewById(R.id.back);
        rate=findViewById(R.id.rate);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManagerGoogle.getInstance().displayInterstitialAd(TwetterWebView.this, onAdDismissAdd -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  "+onAdDismissAdd);
                    // The qualified super reaches the activity's default Back from inside the
                    // anonymous listener. It bypasses the onKeyDown override, so WebView history
                    // is ignored.
                    TwetterWebView.super.onBackPressed();
                });
            }
        });

        final WebSettings webViewSettings = webview.getSettings();
        webViewSettings.setBuiltInZoomControls(true);
        webViewSettings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl("https://mobile.twitter.com");

        // Replaces the WebView's default user agent with this fixed string for requests made
        // through these settings.
        WebSettings webSettings = webview.getSettings();
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 6.0;) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Mobile Safari/537.36");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the key-down event of Back and consumes it by returning true, so the
        // default Back handling never runs for this key. Other keys go to the superclass.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
