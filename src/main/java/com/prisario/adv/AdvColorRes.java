package com.prisario.adv;

import com.audio.voicerecorder.R;

/** The app wall and privacy resource ids, in the app's R. */
public class AdvColorRes {
	public static final int buttonColor = R.color.button_color;
}
