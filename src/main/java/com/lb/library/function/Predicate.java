/*
 * A one-method test on a value, true when it matches.
 */
package com.lb.library.function;

public interface Predicate<T> {
	boolean test(T t);
}
