/*
 * Supplies the rationale-dialog step for hosts that use the androidx FragmentManager. Subclasses
 * provide the manager, and showRationale skips adding a RationaleDialogFragmentCompat when one
 * already sits under its tag. That tag differs from the framework variant's, so each manager is
 * checked only for its own dialog class.
 */
package com.lb.library.permission.host;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lb.library.dialog.CommenMaterialDialog;
import com.lb.library.permission.RationaleDialogFragmentCompat;

public abstract class SupportFragmentManagerHelper<T> extends PermissionHelper<T> {

    public SupportFragmentManagerHelper(T host) {
        super(host);
    }

    public abstract FragmentManager getSupportFragmentManager2();

    @Override
    public void showRationale(int requestCode, CommenMaterialDialog.DialogListener listener, String... perms) {
        FragmentManager fm = getSupportFragmentManager2();

        Fragment previousFragment = fm.findFragmentByTag("RationaleDialogFragmentCompat");

        // An earlier call added its dialog under this same tag, so finding one here means a
        // rationale is already up, and returning avoids a duplicate.
        if (previousFragment instanceof RationaleDialogFragmentCompat) {
            Log.d("BSPermissionsHelper", "Found existing fragment, not showing rationale.");
            return;
        }

        RationaleDialogFragmentCompat
                .newInstance(requestCode, listener, perms)
                .showAllowingStateLoss(fm, "RationaleDialogFragmentCompat");
    }
}
