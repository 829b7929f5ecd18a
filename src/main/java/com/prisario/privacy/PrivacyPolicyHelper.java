package com.prisario.privacy;

import android.app.Activity;
import android.content.Context;

public class PrivacyPolicyHelper {

    /** True until the user has accepted the policy. */
    public static boolean shouldShowPrivacy(Context context) {
        return !PrivacyPolicyStorage.isAccepted(context);
    }

    /**
     * The first time the user is asked with the dialog, which can be declined. Someone who
     * declined before is asked with the bar at the bottom of the screen, which starts only after
     * an explicit tick.
     */
    public static void showPrivacyDialog(Activity activity, boolean whiteTheme, int themeColor, PrivacyPolicyCallback callback) {
        if (PrivacyPolicyStorage.isAnswered(activity)) {
            PrivacyPolicyBottomView bottomView = new PrivacyPolicyBottomView(activity, null, whiteTheme, themeColor);
            bottomView.setPrivacyPolicyListener(callback);
            bottomView.show();
        } else {
            PrivacyPolicyDialog.showDialog(activity, callback);
        }
    }
}
