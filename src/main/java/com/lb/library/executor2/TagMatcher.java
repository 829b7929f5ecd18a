/*
 * Predicate used by DisplayAction.cancelMatching to select tasks whose request key equals the
 * string form of a target's tag.
 */
package com.lb.library.executor2;

import com.lb.library.function.Predicate;

class TagMatcher implements Predicate<LoadTask> {

    final Object tag;

    final ImageLoader loader;

    TagMatcher(ImageLoader loader, Object tag) {
        this.loader = loader;
        this.tag = tag;
    }

    @Override
    public boolean test(LoadTask task) {
        // Example: a tag of "128128RGB_5650_na.jpg" selects every pending task built from a
        // request with that same key.
        return task.getKey().equals(tag.toString());
    }
}
