/*
 * Mirrors WebView load progress onto the owning SimpleWebView's progress bar.
 */
package com.lb.library.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 监听进度改变的类
 *
 */
class ProgressChromeClient extends WebChromeClient {

    final SimpleWebView owner;

    ProgressChromeClient(SimpleWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        owner.mProgressBar.setProgress(newProgress);
        // The bar is hidden at both ends of the range, 0 and 100; for example, 45 sets the value
        // and shows the bar.
        if (newProgress == 0 || newProgress == 100) {
            owner.mProgressBar.setVisibility(View.INVISIBLE);
        } else {
            owner.mProgressBar.setVisibility(View.VISIBLE);
        }
    }

}
