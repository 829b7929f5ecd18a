/*
 * Base of the permission layer. The static create methods choose an implementation from the API
 * level and the host type, and requestPermissions2 decides between showing a rationale dialog and
 * asking the system directly. Subclasses supply the host-specific calls: context lookup, rationale
 * check, direct request and dialog display. This class only holds the host and makes that
 * decision. Below API 23, each factory returns PreMarshmallowHelper whatever the host is.
 */
package com.lb.library.permission.host;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.lb.library.dialog.CommenMaterialDialog;

public abstract class PermissionHelper<T> {

    public abstract Context getContext2();

    public static PermissionHelper<? extends Activity> create(Activity host) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Activity doesn't matter for < 23.
            return new PreMarshmallowHelper<>(host);
        } else {
            // AppCompatActivity is tested first because it is also an Activity; testing Activity
            // first would route it to ActivityHelper and the framework FragmentManager instead of
            // the support one.
            if (host instanceof AppCompatActivity) {
                return new AppCompatActivityHelper((AppCompatActivity) host);
            } else {
                return new ActivityHelper(host);
            }
        }
    }

    public static PermissionHelper<Fragment> create(Fragment host) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Fragment doesn't matter for < 23.
            return new PreMarshmallowHelper<>(host);
        } else {
            return new FragmentHelper(host);
        }
    }

    public static PermissionHelper<androidx.fragment.app.Fragment> create(androidx.fragment.app.Fragment host) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Fragment doesn't matter for < 23.
            return new PreMarshmallowHelper<>(host);
        } else {
            return new SupportFragmentHelper(host);
        }
    }


    private T host;

    public PermissionHelper(T host) {
        this.host = host;
    }

    public T getHost() {
        return host;
    }


    /**
     * If perms is empty, no permission needs a rationale, so the empty array goes straight to
     * requestPermissionsDirect.
     */
    public void requestPermissions2(int requestCode,
                                    CommenMaterialDialog.DialogListener listener,
                                    String... perms) {
        // Show the rationale first if any permission needs one
        if (anyShouldShowRationale(perms)) {
            showRationale(requestCode, listener, perms);
        } else {
            requestPermissionsDirect(requestCode, perms);
        }
    }

    public abstract void showRationale(
            int requestCode,
            CommenMaterialDialog.DialogListener listener,
            String... perms
    );

    public abstract boolean shouldShowRationale(String perm);

    public abstract void requestPermissionsDirect(int requestCode, String... perms);

    /**
     * @return true if the host should show a rationale for any permission in the array.
     */
    private boolean anyShouldShowRationale(String... perms) {
        // Stops at the first permission whose check returns true; for {A, B} where A needs a
        // rationale, B is never checked.
        for (String perm : perms) {
            if (shouldShowRationale(perm)) {
                return true;
            }
        }
        return false;
    }
}
