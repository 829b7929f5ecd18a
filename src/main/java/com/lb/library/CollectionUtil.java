/*
 * Gives a collection's size with null counted as 0, and its String.valueOf text.
 */
package com.lb.library;

import java.util.Collection;

public class CollectionUtil {

	public static int size(Collection<?> collection) {
		return collection == null ? 0 : collection.size();
	}

	public static String describe(Collection<?> collection) {
		// A null collection gives the text "null".
		return String.valueOf(collection);
	}
}
