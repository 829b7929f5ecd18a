/*
 * Matches one popup menu by reference, so a dismissed menu removes only itself.
 */
package com.prisario.voicerecorder.activity.base;

import com.lb.library.CollectionUtils.Predicate;

class SameMenuMatcher implements Predicate<PopupMenu> {

    final PopupMenu menu;

    SameMenuMatcher(PopupMenu menu) {
        this.menu = menu;
    }


    @Override
    public boolean test(PopupMenu object) {
        return object == menu;
    }
}
