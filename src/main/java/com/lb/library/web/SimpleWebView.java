/*
 * Inflates a layout holding a WebView, a progress bar and an error panel, configures the WebView,
 * and attaches two package-private clients that write straight into this view's fields.
 * ProgressChromeClient updates mProgressBar, while PageStateClient toggles the error panel and
 * calls notifyStackChanged. notifyStackChanged turns the WebView's back/forward ability into a
 * change-only notification posted through KeyedMainHandler, which StackChangedRunnable later
 * delivers to the listener. The host must forward pause, resume and destroy; onDestroy cancels
 * pending notifications and destroys the WebView, after which no delegating method may be called.
 */
package com.lb.library.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lb.library.LayoutIds;
import com.lb.library.NetworkUtils;
import com.lb.library.StringIds;
import com.lb.library.ViewIds;
import com.lb.library.executor.KeyedMainHandler;

/**
 * 对WebView的简单封装，带进度条和错误提示
 */
public class SimpleWebView extends FrameLayout {

    /**
     * 是否在遇到页面加载失败的时候显示错误的View
     */
    boolean mShowErrorView = true;

    /**
     * WebView的返回状态
     */
    private int mBackState = -1;

    /**
     * WebView的前进状态
     */
    private int mForwardState = -1;

    /**
     * 加载失败的消息
     */
    String mLoadFailedMessage;

    /**
     * 进度条
     */
    ProgressBar mProgressBar;

    /**
     * 报错的View
     */
    private View mStateLayout;

    /**
     * 报错的消息TextView
     */
    TextView mStateTip;

    private WebView mWebView;

    /**
     * 返回返回状态改变的监听器
     */
    StackChangedListener mOnStackChangedListener;

    /**
     * This counter is shared by all instances and increases once per construction, so each view
     * gets its own key: SimpleWebView-Stack-0, then -1, and so on.
     */
    private static int sStackKeyCount;

    /**
     * 本实例的堆栈通知的键
     */
    private final String mStackKey = "SimpleWebView-Stack-" + (sStackKeyCount++);

    @SuppressLint("SetJavaScriptEnabled")
    public SimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must provide the four ids looked up below; each cast throws if the view found
        // has a different type.
        inflate(context, LayoutIds.layout_simple_web_view, this);
        mProgressBar = (ProgressBar) findViewById(ViewIds.web_progress);
        mStateLayout = findViewById(ViewIds.web_state_layout);
        mStateTip = (TextView) findViewById(ViewIds.web_state_tip);
        mWebView = (WebView) findViewById(ViewIds.web_view);

        WebSettings webSettings = mWebView.getSettings();
        // 以兼容模式允许混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);//需要执行JavaScript
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);//允许使用缓存
        webSettings.setAllowFileAccess(true);//允许访问文件
        // 默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置缓存大小
        webSettings.setAppCacheMaxSize(9 * 1024 * 1024);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Both clients reach into this view's package-private fields, so those fields must be
        // assigned above before any page event can arrive.
        mWebView.setWebChromeClient(new ProgressChromeClient(this));
        mWebView.setWebViewClient(new PageStateClient(this));
    }

    /**
     * 通知堆栈改变的方法
     */
    final void notifyStackChanged() {
        // With no listener, mBackState and mForwardState stay untouched, so nothing is recorded
        // while unobserved.
        if (null == mOnStackChangedListener) {
            return;
        }
        boolean canGoBack = mWebView.canGoBack();
        boolean canGoForward = mWebView.canGoForward();
        // 0 means possible and 1 means not possible. Because the initial value is -1, the first
        // call with a listener always posts. For example, back allowed and forward not gives 0 and
        // 1, and an identical later call returns at the next check.
        int backState = canGoBack ? 0 : 1;
        int forwardState = canGoForward ? 0 : 1;
        if (mBackState == backState && mForwardState == forwardState) {
            return;
        }
        mBackState = backState;
        mForwardState = forwardState;
        // Delivered 100 ms later under this view's own key, the same key onDestroy cancels. The
        // runnable carries the values read here.
        KeyedMainHandler.postDelayed(mStackKey, new StackChangedRunnable(this, canGoBack, canGoForward), 100L);
    }

    /**
     * 展示错误
     *
     * @param show 是否展示
     */
    final void showErrorView(boolean show) {
        // The panel and the WebView are never visible together, and GONE keeps the hidden one from
        // taking space.
        if (show) {
            mStateLayout.setVisibility(VISIBLE);
            mWebView.setVisibility(GONE);
        } else {
            mStateLayout.setVisibility(GONE);
            mWebView.setVisibility(VISIBLE);
        }
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public boolean canGoForward() {
        return mWebView.canGoForward();
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void goBack() {
        mWebView.goBack();
        notifyStackChanged();
    }

    public void goForward() {
        mWebView.goForward();
        notifyStackChanged();
    }

    public void loadUrl(String url) {
        // When offline, no load is attempted: the tip is set to the no-network string and the
        // error panel replaces the WebView.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (null != mProgressBar) {
                mProgressBar.setVisibility(VISIBLE);
            }
            mWebView.loadUrl(url);
            notifyStackChanged();
        } else {
            // 提示没有网络
            mStateTip.setText(StringIds.web_no_network);
            showErrorView(true);
        }
    }

    public void onDestroy() {
        // Cancelling first keeps a queued StackChangedRunnable from reaching the listener once the
        // WebView is gone.
        KeyedMainHandler.cancel(mStackKey);
        if (mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.removeAllViews();
        // Once destroy returns, the WebView cannot be used, so canGoBack, loadUrl and the other
        // delegating methods must not be called afterwards.
        mWebView.destroy();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    /**
     * 设置加载失败的消息
     *
     * @param loadFailedMessage 加载失败的消息
     */
    public void setLoadFailedMessage(String loadFailedMessage) {
        this.mLoadFailedMessage = loadFailedMessage;
    }

    /**
     * 设置返回返回状态改变的监听器，这个监听器 返回参数 canGoBack,canGoForward;其中canGoBack如果为true,代表可以返回；
     * canGoForward如果为true,代表可以前进
     *
     * @param onStackChangedListener 返回返回状态改变的监听器
     */
    public void setOnStackChangedListener(StackChangedListener onStackChangedListener) {
        this.mOnStackChangedListener = onStackChangedListener;
    }

    /**
     * 设置是否在加载失败的时候显示错误提示
     *
     * @param showErrorView 是否在加载失败的时候显示错误提示
     */
    public void setShowErrorView(boolean showErrorView) {
        this.mShowErrorView = showErrorView;
    }
}
