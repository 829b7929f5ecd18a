/*
 * Predicate for CollectionUtils.removeIf that matches popup menus whose context is the given
 * activity, and dismisses each match as part of the test.
 */
package com.prisario.voicerecorder.activity.base;

import android.app.Activity;

import com.lb.library.CollectionUtils.Predicate;

final class ActivityMenuMatcher implements Predicate<PopupMenu> {
    final Activity activity;

    ActivityMenuMatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(PopupMenu object) {
        if (object != null && object.context == activity) {
            try {
                // The listener is cleared first so dismiss() skips PopupMenu.onDismiss, which
                // would also remove from allMenus while removeIf is filtering it.
                object.setOnDismissListener(null);
                object.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
