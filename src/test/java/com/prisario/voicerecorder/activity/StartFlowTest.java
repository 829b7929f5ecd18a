/*
 * Checks the app's start path: accepting everything reaches the main screen with its list and
 * record button, declining the privacy policy finishes the welcome screen, and denying the
 * permissions shows the settings dialog whose cancel finishes it. Two view-tree helpers read and
 * click text in a dialog without knowing its layout ids.
 */
package com.prisario.voicerecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.audio.voicerecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() {
        // Each test sets up the fake device again, with a 440 Hz tone source.
        Host.setUp(440);
    }

    @Test
    public void welcomeLeadsToTheMainScreenWithTheRecordList() {
        // startAsUser accepts the policy and grants the permissions; it returns null if the main
        // screen was never started.
        MainActivity main = Host.startAsUser();
        assertNotNull(main);
        assertNotNull(main.findViewById(R.id.recyclerview));
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.btn_record).getVisibility());
    }

    @Test
    public void decliningThePrivacyPolicyClosesTheApp() {
        // Built directly and not through Host, so Host.idle does not destroy it and isFinishing
        // can still be read afterwards.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waits two seconds of main-looper time for the privacy dialog to show.
        Host.idle(2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_dialog_disagree).performClick();
        Host.idle(200);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aDeniedPermissionLeadsToTheSettingsDialogAndThenClosesTheApp() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Host.idle(2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_dialog_agree).performClick();
        Host.idle(200);
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        // The list comparison also checks the order of the requested permissions.
        assertEquals(Arrays.asList(Host.PERMISSIONS), Arrays.asList(request.requestedPermissions));
        // Every requested permission is answered as denied.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        Host.idle(200);

        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        // The settings dialog is found by its message text anywhere in its view tree.
        assertTrue(textsOf(settings.getWindow().getDecorView()).contains(welcome.getString(R.string.settings_dialog_message)));
        assertTrue(clickText(settings.getWindow().getDecorView(), welcome.getString(R.string.cancel)));
        Host.idle(200);
        assertTrue(welcome.isFinishing());
    }

    /**
     * Collects the text of every TextView in the tree, depth first, one line each; a view that is
     * neither gives an empty string.
     */
    static String textsOf(android.view.View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(textsOf(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Matches the text exactly and case-sensitively, and stops at the first view whose click
     * returns true; a match whose performClick reports no listener lets the search go on to later
     * siblings.
     */
    static boolean clickText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
