/*
 * Re-exports the CustomEditText styleable array and its attribute indices from the app's generated
 * R, so library code can read those attributes.
 */
package com.lb.library;

import com.audio.voicerecorder.R;

/** The library's styleables, in the app's R. */
public class AttrIds {
	public static final int[] CustomEditText = R.styleable.CustomEditText;
	/**
	 * Each index points into the CustomEditText array and is meant for TypedArray getters after
	 * obtainStyledAttributes.
	 */
	public static final int CustomEditText_underlineHeight = R.styleable.CustomEditText_underlineHeight;
	public static final int CustomEditText_underlineColor = R.styleable.CustomEditText_underlineColor;
	public static final int CustomEditText_underlineAutoColor = R.styleable.CustomEditText_underlineAutoColor;
	public static final int CustomEditText_underlineAutoPaddingBottom = R.styleable.CustomEditText_underlineAutoPaddingBottom;
}
