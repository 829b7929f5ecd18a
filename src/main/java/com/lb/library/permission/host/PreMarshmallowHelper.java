/*
 * Helper returned for every host below API 23. It resolves a Context from the host's runtime type,
 * reports that no rationale is needed, and throws IllegalStateException on any request or dialog
 * call.
 */
package com.lb.library.permission.host;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.lb.library.dialog.CommenMaterialDialog;

class PreMarshmallowHelper<T> extends PermissionHelper<T> {

    public PreMarshmallowHelper(T host) {
        super(host);
    }

    @Override
    public Context getContext2() {
        // The host's runtime type picks the context: the Activity itself, an androidx Fragment's
        // getContext, or a framework Fragment's getActivity; any other host throws.
        if (getHost() instanceof Activity) {
            return (Activity) getHost();
        } else if (getHost() instanceof Fragment) {
            return ((Fragment) getHost()).getContext();
        } else if (getHost() instanceof android.app.Fragment) {
            return ((android.app.Fragment) getHost()).getActivity();
        } else {
            throw new IllegalStateException("Unknown host: " + getHost());
        }
    }

    @Override
    public void showRationale(int requestCode, CommenMaterialDialog.DialogListener listener, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    /**
     * Because this is always false, requestPermissions2 on this helper always goes to
     * requestPermissionsDirect and so throws IllegalStateException.
     */
    @Override
    public boolean shouldShowRationale(String perm) {
        return false;
    }

    @Override
    public void requestPermissionsDirect(int requestCode, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }
}
