/*
 * Builds ColorStateList and StateListDrawable objects from plain colours and drawables, sharing
 * the state spec arrays below.
 */
package com.lb.library;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/** State lists: colours and drawables that change when a view is selected or pressed. */
public class ColorUtils {

	/**
	 * A spec matches when all of its states hold; the minus sign in DISABLED requires the enabled
	 * state to be absent.
	 */
	private static final int[] SELECTED = {android.R.attr.state_selected};
	private static final int[] PRESSED = {android.R.attr.state_pressed};
	private static final int[] DISABLED = {-android.R.attr.state_enabled};

	public static ColorStateList createColorStateList(int normal, int selected) {
		// Specs are searched in order and the first match wins, so the empty spec must come last
		// as the fallback; selected and pressed both map to selected.
		return new ColorStateList(new int[][]{SELECTED, PRESSED, {}}, new int[]{selected, selected, normal});
	}

	/** The third colour is the disabled one. */
	public static ColorStateList createColorStateList(int normal, int selected, int disabled) {
		// DISABLED is checked first, so a disabled view shows the disabled colour even while it is
		// selected or pressed.
		return new ColorStateList(new int[][]{DISABLED, SELECTED, PRESSED, {}}, new int[]{disabled, selected, selected, normal});
	}

	/**
	 * These three names all give the same two-colour list.
	 */
	public static ColorStateList createStateColorList(int normal, int selected) {
		return createColorStateList(normal, selected);
	}

	public static ColorStateList createSelectedColorStateList(int normal, int selected) {
		return createColorStateList(normal, selected);
	}

	public static ColorStateList createSelectedColorList(int normal, int selected) {
		return createColorStateList(normal, selected);
	}

	public static Drawable createStateDrawable(int normal, int pressed) {
		return createSelector(new ColorDrawable(normal), new ColorDrawable(pressed));
	}

	public static Drawable createSelector(Drawable normal, Drawable pressed) {
		StateListDrawable d = new StateListDrawable();
		// Pressed is added before selected, and both show pressed; the empty state goes last so it
		// only catches views in neither state.
		d.addState(PRESSED, pressed);
		d.addState(SELECTED, pressed);
		d.addState(new int[0], normal);
		return d;
	}
}
