/*
 * Shows or hides the soft keyboard through InputMethodManager.
 */
package com.lb.library;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

	public static void showSoftInput(View view, Context context) {
		// Focus is requested first because the input method shows for the focused view.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void hide(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Hiding goes by the window token, so any view in the same window can be passed, not
			// only the focused one.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
