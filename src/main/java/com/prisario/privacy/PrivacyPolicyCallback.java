/*
 * Supplies the policy to show and receives the user's answer.
 */
package com.prisario.privacy;

public interface PrivacyPolicyCallback {
    PrivacyPolicy getPrivacyPolicy();

    void onPrivacyPolicyAccepted();

    void onPrivacyPolicyDeclined();
}
