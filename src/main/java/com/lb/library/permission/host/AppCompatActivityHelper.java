/*
 * Adapts an AppCompatActivity to the permission helper. Requests and rationale checks go through
 * ActivityCompat on the activity, while rationale dialogs go into its androidx support
 * FragmentManager, so the inherited showRationale shows the compat dialog variant.
 */
package com.lb.library.permission.host;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

class AppCompatActivityHelper extends SupportFragmentManagerHelper<AppCompatActivity> {

    public AppCompatActivityHelper(AppCompatActivity host) {
        super(host);
    }

    @Override
    public Context getContext2() {
        return getHost();
    }

    @Override
    public void requestPermissionsDirect(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(getHost(), permissions, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm);
    }

    @Override
    public FragmentManager getSupportFragmentManager2() {
        // The support manager used here is where the rationale dialog is looked up and added.
        return getHost().getSupportFragmentManager();
    }
}
