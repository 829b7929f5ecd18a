/*
 * Supplies WelcomeActivity's privacy policy and handles the user's answer. Declining ends the
 * activity. Accepting checks WelcomeActivity.PERMISSIONS: if any is missing, it requests them with
 * a themed rationale dialog and does not call beginActivity here; otherwise the activity begins
 * directly.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.privacy.PrivacyPolicy;
import com.prisario.privacy.PrivacyPolicyCallback;
import com.prisario.voicerecorder.utils.DialogThemer;
import com.lb.library.AndroidUtil;
import com.lb.library.permission.PermissionRequest;
import com.lb.library.permission.PermissionUtil;

class WelcomePrivacyCallback implements PrivacyPolicyCallback {
    final WelcomeActivity welcomeActivity;

    WelcomePrivacyCallback(WelcomeActivity activity) {
        this.welcomeActivity = activity;
    }

    /**
     * The policy is described by a text file name and a URL for the same file.
     */
    public PrivacyPolicy getPrivacyPolicy() {
        PrivacyPolicy policy = new PrivacyPolicy();
        policy.setFileName("AppPrivacy.txt");
        policy.setUrl("https://privacy.example/AppPrivacy.txt");
        return policy;
    }

    public void onPrivacyPolicyDeclined() {
        AndroidUtil.end(this.welcomeActivity);
    }

    public void onPrivacyPolicyAccepted() {
        // Returns right after issuing the request, so beginActivity runs from this method only
        // when every permission is already granted.
        if (!PermissionUtil.hasPermissions(this.welcomeActivity, WelcomeActivity.PERMISSIONS)) {
            PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder(
                    this.welcomeActivity, 12306, WelcomeActivity.PERMISSIONS);
            builder.setRationaleDialog(DialogThemer.createThemedDialog(this.welcomeActivity));
            PermissionUtil.requestPermissions(builder.build());
            return;
        }
        this.welcomeActivity.beginActivity();
    }
}
