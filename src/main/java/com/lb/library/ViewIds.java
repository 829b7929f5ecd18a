/*
 * Holds copies of view ids from the app's generated R class, so library code finds its list item
 * and web screen views by these names.
 */
package com.lb.library;

import com.audio.voicerecorder.R;

/** The library's view ids, in the app's R. */
public class ViewIds {
	public static final int itemIcon = R.id.itemIcon;
	public static final int itemTitle = R.id.itemTitle;
	public static final int web_progress = R.id.web_progress;
	public static final int web_state_layout = R.id.web_state_layout;
	public static final int web_state_tip = R.id.web_state_tip;
	public static final int web_view = R.id.web_view;
}
