/*
 * Splash screen that first decides whether to show at all and, when it stays, leads to
 * MainActivity. bindView posts a message to a WelcomeHandler after 1500 ms; checkWithPrivacy shows
 * the privacy dialog when required, otherwise requests storage and audio permissions or calls
 * beginActivity. beginActivity starts SplashAdRunnable only while the app is not yet marked
 * started, then shows an interstitial before StartMainRunnable, and startMainActivity releases ads
 * and pending messages before switching activities.
 */
package com.prisario.voicerecorder.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.audio.voicerecorder.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.prisario.privacy.PrivacyPolicyHelper;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.utils.AdHelper;
import com.prisario.voicerecorder.utils.DialogThemer;
import com.prisario.voicerecorder.utils.DisplayCutoutHelper;
import com.prisario.voicerecorder.utils.RecordManager;
import com.lb.library.AndroidUtil;
import com.lb.library.ContextHolder;
import com.lb.library.permission.PermissionRequest;
import com.lb.library.permission.PermissionSettingsDialog;
import com.lb.library.permission.PermissionUtil;
import com.lb.library.executor.ThreadPools;

import java.util.List;

public class WelcomeActivity extends BaseActivity {
    private static final int INTERVAL_TIME = 1500;
    /**
     * Bound to the looper of the thread creating the activity, the main thread; onDestroy and
     * startMainActivity clear its queue so the delayed message cannot run afterwards.
     */
    private Handler handler = new WelcomeHandler(this, Looper.myLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean interceptBeforeSetContentView(Bundle savedInstanceState) {
        // A launch flagged start_for_provider closes immediately; returning true skips the rest of
        // setup.
        if (getIntent() != null && getIntent().getBooleanExtra("start_for_provider", false)) {
            AndroidUtil.end(this);
            return true;
        }
        // When this is not the task root and the app has already started, the splash is skipped
        // and MainActivity opened instead.
        if (!isTaskRoot() && ContextHolder.getInstance().isAppStarted()) {
            AndroidUtil.start(this, MainActivity.class);
            AndroidUtil.end(this);
            return true;
        }
        DisplayCutoutHelper.enableDisplayCutout(this);
        return super.interceptBeforeSetContentView(savedInstanceState);
    }

    @Override
    protected boolean isShowSkin() {
        return false;
    }

    @Override
    protected boolean isFirstActivity() {
        return true;
    }

    @Override
    protected void bindView(View rootView, Bundle savedInstanceState) {
        AdHelper.setEnterAdHidden(getIntent());
        // Message 0 reaches WelcomeHandler after INTERVAL_TIME, 1500 ms, unless the queue is
        // cleared first.
        handler.sendEmptyMessageDelayed(0, INTERVAL_TIME);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void beginActivity() {
        // Only while isAppStarted is false does this set the flag and schedule SplashAdRunnable on
        // the IO pool; later calls go straight to the interstitial.
        if (!ContextHolder.getInstance().isAppStarted()) {
            ContextHolder.getInstance().setAppStarted(true);
            ThreadPools.getIoExecutor().execute(new SplashAdRunnable(this));
        }
        openMainActivityWithAds();
    }

    private void openMainActivityWithAds() {
        AdHelper.showMainInterstitialThen(this, new StartMainRunnable(this));
    }

    final void startMainActivity() {
        // Clearing handler messages stops the delayed welcome message from running after
        // MainActivity has been started.
        AdHelper.destroyAds(getApplicationContext());
        FirebaseAnalytics.getInstance(this);
        handler.removeCallbacksAndMessages(null);
        AndroidUtil.start(this, MainActivity.class);
        AndroidUtil.end(this);
    }

    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Shared by the runtime request and the settings dialog; onActivityResult checks it.
     */
    public static final int REQUEST_PERMISSION = 12306;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the permission settings screen: all permissions lead on, anything missing
        // finishes the splash.
        if (requestCode == REQUEST_PERMISSION) {
            if (PermissionUtil.hasPermissions(this, PERMISSIONS)) {
                beginActivity();
            } else {
                finish();
            }
        }
    }

    final void checkWithPrivacy() {
        if (PrivacyPolicyHelper.shouldShowPrivacy(this)) {
            PrivacyPolicyHelper.showPrivacyDialog(this, true, getResources().getColor(R.color.theme_color), new WelcomePrivacyCallback(this));
        } else {
            if (!PermissionUtil.hasPermissions(this, PERMISSIONS)) {
                PermissionRequest.Builder requestBuilder = new PermissionRequest.Builder(this, REQUEST_PERMISSION, PERMISSIONS);
                requestBuilder.setDialogParams(DialogThemer.createThemedDialog(this));
                PermissionUtil.requestPermissions(requestBuilder.build());
            } else {
                beginActivity();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        PermissionSettingsDialog.Builder builder = new PermissionSettingsDialog.Builder(this);
        builder.setDialogParams(DialogThemer.createThemedDialog(this));
        builder.setRequestCode(REQUEST_PERMISSION);
        builder.build().show();
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        // The callback may report a partial grant, so all PERMISSIONS are rechecked; RecordManager
        // loads before beginActivity, and a partial grant is handled as a denial.
        if (PermissionUtil.hasPermissions(this, PERMISSIONS)) {
            RecordManager.getInstance().load(this);
            beginActivity();
        } else {
            onPermissionsDenied(i, list);
        }
    }
}
