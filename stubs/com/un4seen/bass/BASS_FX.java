/*
 * Stand-in for the BASS_FX add-on of the BASS audio engine (not rebuilt): the tempo stream and the
 * effect structures the app fills. A tempo stream plays its source's PCM at the rate its tempo
 * attribute gives; effects keep their parameters only.
 */
package com.un4seen.bass;

public class BASS_FX {

	public static final int BASS_FX_FREESOURCE = 0x10000;
	public static final int BASS_ATTRIB_TEMPO = 0x10000;
	public static final int BASS_ATTRIB_TEMPO_PITCH = 0x10001;
	public static final int BASS_BFX_CHANALL = -1;

	public static final int BASS_FX_BFX_ROTATE = 0x10000;
	public static final int BASS_FX_BFX_AUTOWAH = 0x10009;
	public static final int BASS_FX_BFX_ECHO2 = 0x1000A;
	public static final int BASS_FX_BFX_CHORUS = 0x1000D;
	public static final int BASS_FX_BFX_FREEVERB = 0x10016;

	public static int BASS_FX_TempoCreate(int chan, int flags) {
		return BASS.tempoCreate(chan, flags);
	}

	public static class BASS_BFX_AUTOWAH {
		public float fDryMix, fWetMix, fFeedback, fRate, fRange, fFreq;
		public int lChannel;
	}

	public static class BASS_BFX_CHORUS {
		public float fDryMix, fWetMix, fFeedback, fMinSweep, fMaxSweep, fRate;
		public int lChannel;
	}

	public static class BASS_BFX_ECHO2 {
		public float fDryMix, fWetMix, fFeedback, fDelay;
		public int lChannel;
	}

	public static class BASS_BFX_FREEVERB {
		public float fDryMix, fWetMix, fRoomSize, fDamp, fWidth;
		public int lMode;
		public int lChannel;
	}

	public static class BASS_BFX_ROTATE {
		public float fRate;
		public int lChannel;
	}
}
