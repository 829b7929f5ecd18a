/*
 * Removes the elements a predicate accepts, going through the iterator so that removal during the
 * walk is legal.
 */
package com.lb.library;

import java.util.Collection;
import java.util.Iterator;

public class CollectionUtils {

	public interface Predicate<T> {
		boolean test(T t);
	}

	public static <T> void removeIf(Collection<T> collection, Predicate<? super T> predicate) {
		for (Iterator<T> it = collection.iterator(); it.hasNext(); ) {
			// The collection's iterator must support remove; otherwise
			// UnsupportedOperationException is thrown.
			if (predicate.test(it.next())) {
				it.remove();
			}
		}
	}
}
