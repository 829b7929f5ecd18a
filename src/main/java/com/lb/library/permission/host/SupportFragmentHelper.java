/*
 * Adapts an androidx Fragment to the permission helper. Permissions are requested and rationale is
 * checked on the fragment itself, its hosting activity serves as the context, and rationale
 * dialogs go into its child FragmentManager.
 */
package com.lb.library.permission.host;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class SupportFragmentHelper extends SupportFragmentManagerHelper<Fragment> {

    public SupportFragmentHelper(Fragment host) {
        super(host);
    }

    @Override
    public Context getContext2() {
        // getActivity returns null while the fragment is not attached, so a context is available
        // only between attach and detach.
        return getHost().getActivity();
    }

    @Override
    public void requestPermissionsDirect(int requestCode, String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public FragmentManager getSupportFragmentManager2() {
        return getHost().getChildFragmentManager();
    }
}
