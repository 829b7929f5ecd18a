package com.lb.library;

import com.audio.voicerecorder.R;

/** The library's layouts, in the app's R. */
public class LayoutIds {
	public static final int listItem = R.layout.lib_list_item;
	public static final int layout_simple_web_view = R.layout.layout_simple_web_view;
}
