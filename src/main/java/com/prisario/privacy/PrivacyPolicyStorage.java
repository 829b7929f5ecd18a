package com.prisario.privacy;

import android.content.Context;

/** Whether the user has accepted the policy, kept in the app's preferences. */
class PrivacyPolicyStorage {
    private static final String PREFS = "privacy_policy";
    private static final String KEY_ACCEPTED = "accepted";

    static void setAccepted(Context context, boolean accepted) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACCEPTED, accepted).apply();
    }

    /** True once the user has answered the dialog, either way. */
    static boolean isAnswered(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains(KEY_ACCEPTED);
    }

    static boolean isAccepted(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ACCEPTED, false);
    }
}
