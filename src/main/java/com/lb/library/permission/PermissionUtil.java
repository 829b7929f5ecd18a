/*
 * Checks and requests runtime permissions and turns per-permission results into one callback per
 * receiver. requestPermissions answers at once through onRequestPermissionsResult when every
 * permission is held. Otherwise it hands the request code, rationale params and permissions to
 * PermissionHelper. The rationale's Cancel also reports through onRequestPermissionsResult.
 */
package com.lb.library.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.lb.library.permission.host.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Stops at the first permission not granted; an empty list returns true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Held permissions are reported granted at once; otherwise the host asks, with the rationale first where one is due. */
    public static void requestPermissions(PermissionRequest request) {
        String[] perms = request.getPerms();
        if (hasPermissions(request.getActivity(), perms)) {
            // Java fills a new int array with zeros, and PERMISSION_GRANTED is 0, so every
            // permission is reported granted to the activity, the only receiver.
            int[] results = new int[perms.length];
            onRequestPermissionsResult(request.getRequestCode(), perms, results, request.getActivity());
            return;
        }
        PermissionHelper.create(request.getActivity()).requestPermissions2(request.getRequestCode(), request.getDialogParams(), perms);
    }

    /**
     * Tells each receiver that is a PermissionCallback once: granted when any permission was
     * granted (the receiver checks for a partial grant itself), else denied.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a result, when grantResults is shorter, counts as denied.
            // Example: {A, B} with {GRANTED, DENIED} gives granted [A] and denied [B], and each
            // callback receiver gets onPermissionsGranted(code, [A]) only.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Receivers that don't implement PermissionCallback are skipped. With no permissions at
        // all, neither method is called.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallback) {
                if (!granted.isEmpty()) {
                    ((PermissionCallback) receiver).onPermissionsGranted(requestCode, granted);
                } else if (!denied.isEmpty()) {
                    ((PermissionCallback) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }
}
