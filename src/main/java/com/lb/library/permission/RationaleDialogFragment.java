/*
 * Shows the rationale alert in a framework DialogFragment and builds the shared dialog that the
 * support version uses too. createDialog sets the params' OK listener to close the fragment and
 * then request the permissions through PermissionHelper. Its Cancel listener closes the fragment
 * and then reports every permission denied to the activity.
 */
package com.lb.library.permission;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lb.library.dialog.CommenMaterialDialog;
import com.lb.library.permission.host.PermissionHelper;

import java.util.Arrays;

/** The rationale before a request from a framework host: OK asks, Cancel reports the permissions denied. */
public class RationaleDialogFragment extends DialogFragment {

    private int requestCode;
    private CommenMaterialDialog.DialogListener params;
    private String[] perms;

    public static RationaleDialogFragment newInstance(int requestCode, CommenMaterialDialog.DialogListener params, String[] perms) {
        RationaleDialogFragment fragment = new RationaleDialogFragment();
        // Fields are set directly, not through arguments. setRetainInstance keeps this same
        // instance across configuration changes, so they survive those.
        fragment.requestCode = requestCode;
        fragment.params = params;
        fragment.perms = perms;
        fragment.setRetainInstance(true);
        return fragment;
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // Once the manager has saved its state, show() would throw, so nothing is shown.
        if (manager.isStateSaved()) {
            return;
        }
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so back or an outside touch can't close the dialog without one of the
        // two answers.
        setCancelable(false);
        return createDialog(getActivity(), params, requestCode, perms, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissAllowingStateLoss();
            }
        });
    }

    /** The rationale dialog of both fragments; close dismisses the fragment that hosts it. */
    static Dialog createDialog(final Activity activity, CommenMaterialDialog.DialogListener params, final int requestCode,
                               final String[] perms, final DialogInterface.OnClickListener close) {
        // Both listeners are stored on the params object itself, replacing any the caller set.
        params.positiveButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The host fragment is dismissed before the request is made.
                close.onClick(dialog, which);
                PermissionHelper.create(activity).requestPermissionsDirect(requestCode, perms);
            }
        };
        params.negativeButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                close.onClick(dialog, which);
                // Example: perms {A, B} become results {DENIED, DENIED}, so an activity that is a
                // PermissionCallback gets onPermissionsDenied(requestCode, [A, B]).
                int[] results = new int[perms.length];
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                PermissionUtil.onRequestPermissionsResult(requestCode, perms, results, activity);
            }
        };
        return new CommenMaterialDialog(activity, params);
    }
}
