package com.mellevia.ejlal.modules.YoutubePlayer;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mellevia.ejlal.modules.base.BaseActivity;

/**
 * Shows a linked (YouTube) video lesson (extra path: its URL) in a WebView.
 */
public class YoutubePlayerActivity extends BaseActivity {

    String path;
    WebView web_view;

    void AfterViews() {
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(path);
    }
}
