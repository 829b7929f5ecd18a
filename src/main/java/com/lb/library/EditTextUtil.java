/*
 * Small EditText helpers for capping the length and reading the text.
 */
package com.lb.library;

import android.text.InputFilter;
import android.widget.EditText;

public class EditTextUtil {

	public static void setMaxLength(EditText editText, int maxLength) {
		// This replaces any filters already set, so the length cap is the only filter left.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
	}

	/** The text of the field; keepSpaces false trims it. */
	public static String getText(EditText editText, boolean keepSpaces) {
		// A null Editable reads as an empty string.
		String text = editText.getText() == null ? "" : editText.getText().toString();
		return keepSpaces ? text : text.trim();
	}
}
