/*
 * Sets an activity to draw edge to edge under a transparent status bar, and sizes a spacer view to
 * the status bar's height so content can start below it. The remaining public methods are aliases
 * of these two.
 */
package com.lb.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class ViewUtil {

	/** Draws the activity under a transparent status bar; darkIcons gives dark icons for light content. */
	public static void setTranslucentStatusBar(Activity activity, boolean darkIcons) {
		Window window = activity.getWindow();
		// Passing false lets the window's content lay out behind the system bars, which is the
		// room the spacer from applyStatusBarHeight fills.
		WindowCompat.setDecorFitsSystemWindows(window, false);
		window.setStatusBarColor(Color.TRANSPARENT);
		new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(darkIcons);
	}

	public static void setStatusBarTransparent(Activity activity, boolean darkIcons) {
		setTranslucentStatusBar(activity, darkIcons);
	}

	/** Makes a spacer view as tall as the status bar. */
	public static void applyStatusBarHeight(View view) {
		if (view == null) {
			return;
		}
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int height = ScreenUtil.getStatusBarHeight(view.getContext());
		if (lp != null) {
			lp.height = height;
			// setLayoutParams is what requests a new layout; changing lp.height alone would leave
			// the view at its old size.
			view.setLayoutParams(lp);
		} else {
			// A view without layout params, such as one not yet added to a parent, can only get a
			// minimum height.
			view.setMinimumHeight(height);
		}
	}

	public static void adjustStatusBarSpace(View view) {
		applyStatusBarHeight(view);
	}

	public static void setStatusBarSpace(View view) {
		applyStatusBarHeight(view);
	}

	public static void fitStatusBarHeight(View view) {
		applyStatusBarHeight(view);
	}

	public static void setFitStatusBar(View view) {
		applyStatusBarHeight(view);
	}
}
