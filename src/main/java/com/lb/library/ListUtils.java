package com.lb.library;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtils {

	@SafeVarargs
	public static <T> List<T> asList(T... items) {
		// The items are copied into a new ArrayList, so the result can grow or shrink, unlike the
		// list from Arrays.asList.
		return new ArrayList<>(Arrays.asList(items));
	}
}
