/*
 * Adapts a plain framework Activity to the permission helper. Requests and rationale checks go
 * through ActivityCompat with the activity itself, and rationale dialogs are placed in its
 * framework FragmentManager.
 */
package com.lb.library.permission.host;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import androidx.core.app.ActivityCompat;

class ActivityHelper extends FragmentManagerHelper<Activity> {

    public ActivityHelper(Activity activity) {
        super(activity);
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
    public FragmentManager getFragmentManager2() {
        // Returns the activity's own framework manager, which the inherited showRationale searches
        // and adds its dialog to.
        return getHost().getFragmentManager();
    }
}
