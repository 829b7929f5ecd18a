/*
 * Shows the policy in a SimpleWebView. open() passes the page address and the asset file name as
 * extras, and onCreate picks which one to load. Back steps through the web history before closing
 * the screen, and onDestroy releases the web view.
 */
package com.prisario.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.audio.voicerecorder.R;
import com.lb.library.NetworkUtils;
import com.lb.library.web.SimpleWebView;

/** Shows the policy page; without a network it shows the copy in the app's assets. */
public class PrivacyPolicyActivity extends Activity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_FILE = "file";

    private SimpleWebView webView;

    public static void open(Context context, PrivacyPolicy policy) {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        intent.putExtra(EXTRA_URL, policy.getUrl());
        intent.putExtra(EXTRA_FILE, policy.getFileName());
        // Android needs a new task to start an activity from a context that is not an Activity,
        // such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        webView = findViewById(R.id.simple_web_view);
        String url = getIntent().getStringExtra(EXTRA_URL);
        String file = getIntent().getStringExtra(EXTRA_FILE);
        // The asset copy is used when no address is given, or when a file name is given and the
        // network is down; in every other case the page address is loaded.
        if (url == null || (file != null && !NetworkUtils.isNetworkAvailable(this))) {
            webView.getWebView().loadUrl("file:///android_asset/" + file);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.onDestroy();
        super.onDestroy();
    }
}
