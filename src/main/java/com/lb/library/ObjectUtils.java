/*
 * Null-safe equality: two nulls are equal, and a single null is not.
 */
package com.lb.library;

import java.util.Objects;

public class ObjectUtils {

	public static boolean equals(Object a, Object b) {
		return Objects.equals(a, b);
	}
}
