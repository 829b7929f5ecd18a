/*
 * A callback told whether back and forward navigation are now possible.
 */
package com.lb.library.web;

public interface StackChangedListener {
	void onStackChanged(boolean canGoBack, boolean canGoForward);
}
