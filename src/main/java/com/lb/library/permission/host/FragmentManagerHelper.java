/*
 * Supplies the rationale-dialog step for hosts that use the framework FragmentManager. Subclasses
 * provide the manager, and showRationale skips adding a RationaleDialogFragment when one is
 * already present under its fixed tag.
 */
package com.lb.library.permission.host;

import android.app.Fragment;
import android.app.FragmentManager;
import android.util.Log;

import com.lb.library.dialog.CommenMaterialDialog;
import com.lb.library.permission.RationaleDialogFragment;

public abstract class FragmentManagerHelper<T> extends PermissionHelper<T> {

    public FragmentManagerHelper(T host) {
        super(host);
    }

    public abstract FragmentManager getFragmentManager2();

    @Override
    public void showRationale(int requestCode, CommenMaterialDialog.DialogListener listener, String... perms) {
        FragmentManager fm = getFragmentManager2();

        Fragment previousFragment = fm.findFragmentByTag("RationaleDialogFragment");

        // The lookup and the add below use the same tag, so a dialog added by an earlier call is
        // found here and a second one is not stacked on top of it.
        if (previousFragment instanceof RationaleDialogFragment) {
            Log.d("BFPermissionsHelper", "Found existing fragment, not showing rationale.");
            return;
        }

        RationaleDialogFragment
                .newInstance(requestCode, listener, perms)
                .showAllowingStateLoss(fm, "RationaleDialogFragment");
    }
}
