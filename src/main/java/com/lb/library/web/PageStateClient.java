/*
 * Drives the owning SimpleWebView's progress bar and error panel from WebView page events. After
 * each start, finish or error it asks the owner to re-check the back/forward state.
 */
package com.lb.library.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lb.library.StringIds;

/**
 * 页面状态监听的类
 *
 */
class PageStateClient extends WebViewClient {

    final SimpleWebView owner;

    PageStateClient(SimpleWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        owner.mProgressBar.setVisibility(View.INVISIBLE);
        owner.notifyStackChanged();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A new load clears an error panel left from an earlier failure, so the WebView is shown
        // again.
        owner.showErrorView(false);
        owner.notifyStackChanged();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        owner.mProgressBar.setVisibility(View.INVISIBLE);
        // With the error panel switched off, a failure only hides the progress bar. A message set
        // through setLoadFailedMessage takes precedence over the default string.
        if (owner.mShowErrorView) {
            owner.showErrorView(true);
            if (null != owner.mLoadFailedMessage) {
                owner.mStateTip.setText(owner.mLoadFailedMessage);
            } else {
                // 提示加载失败
                owner.mStateTip.setText(StringIds.web_load_failed);
            }
        }
        owner.notifyStackChanged();
    }

}
