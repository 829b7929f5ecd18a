package com.lb.library;

import com.audio.voicerecorder.R;

/** The library's strings, in the app's R. */
public class StringIds {
	public static final int web_load_failed = R.string.web_load_failed;
	public static final int web_no_network = R.string.web_no_network;
}
