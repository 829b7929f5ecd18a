/*
 * Support-library twin of RationaleDialogFragment, with the same fields, retention and
 * non-cancelable dialog. Its dialog is built by RationaleDialogFragment.createDialog and closed by
 * dismissing this fragment.
 */
package com.lb.library.permission;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lb.library.dialog.CommenMaterialDialog;

/** The rationale before a request from a support host: OK asks, Cancel reports the permissions denied. */
public class RationaleDialogFragmentCompat extends AppCompatDialogFragment {

    private int requestCode;
    private CommenMaterialDialog.DialogListener params;
    private String[] perms;

    public static RationaleDialogFragmentCompat newInstance(int requestCode, CommenMaterialDialog.DialogListener params, String[] perms) {
        RationaleDialogFragmentCompat fragment = new RationaleDialogFragmentCompat();
        fragment.requestCode = requestCode;
        fragment.params = params;
        fragment.perms = perms;
        fragment.setRetainInstance(true);
        return fragment;
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // This is androidx FragmentManager's saved-state check; showing after it would throw, so
        // the call is skipped.
        if (manager.isStateSaved()) {
            return;
        }
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        // requireActivity throws when the fragment is not attached, where getActivity would return
        // null.
        return RationaleDialogFragment.createDialog(requireActivity(), params, requestCode, perms, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissAllowingStateLoss();
            }
        });
    }
}
