package com.prisario.adv;

import com.audio.voicerecorder.R;

/** The app wall and privacy resource ids, in the app's R. */
public class AdvAnimRes {
	public static final int progress_rotate = R.anim.progress_rotate;
}
