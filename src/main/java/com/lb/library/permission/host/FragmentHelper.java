/*
 * Adapts a framework Fragment to the permission helper. Permissions are requested and rationale is
 * checked on the fragment itself, its hosting activity serves as the context, and rationale
 * dialogs are nested in its child FragmentManager.
 */
package com.lb.library.permission.host;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

class FragmentHelper extends FragmentManagerHelper<Fragment> {


    public FragmentHelper(Fragment host) {
        super(host);
    }

    @Override
    public Context getContext2() {
        return getHost().getActivity();
    }

    /**
     * The lint suppression relies on PermissionHelper.create building this helper only on API 23
     * and above, where these Fragment methods exist.
     */
    @SuppressLint("NewApi")
    @Override
    public void requestPermissionsDirect(int requestCode, String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean shouldShowRationale(String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public FragmentManager getFragmentManager2() {
        return getHost().getChildFragmentManager();
    }
}
