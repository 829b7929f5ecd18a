/*
 * Blocking deque whose offer and remove both work at the head, so the newest element is taken
 * first.
 */
package com.lb.library.image.policy;

import java.util.concurrent.LinkedBlockingDeque;

public class LifoDeque<T> extends LinkedBlockingDeque<T> {
    @Override
    public boolean offer(T o) {
        return super.offerFirst(o);
    }

    @Override
    public T remove() {
        return super.removeFirst();
    }
}
