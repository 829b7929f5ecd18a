/*
 * Keeps a separate snapshot of an EffectPreset's settings so that edited effect parameters can be
 * put back later. copyData reads an EffectPreset and builds this object, turning each non-null
 * effect struct into one of the plain nested classes below. resetData later writes those values
 * back, field by field, into the structs the EffectPreset already holds. The nested classes are
 * separate objects, so edits made to the live preset after copyData leave the snapshot unchanged.
 * Take the snapshot first, then call resetData with a preset whose effect fields are non-null
 * wherever the snapshot's are.
 */
package com.prisario.voicerecorder.entity;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

/**
 * Each effect field is null when the source preset had no such effect, and non-null otherwise.
 * resetData relies on that null to decide which effects to restore.
 */
public class OriginalEffectPreset {
	public BASS_BFX_AUTOWAH autowah;
	/**
	 * Tempo, panning and rotation values are copied as plain numbers, so copying them in either
	 * direction needs no null handling.
	 */
	public double tempoPitch;
	public double tempoRate;
	public String title;
	public String id;
	public float rotate;
	public BASS_DX8_CHORUS dx8chorus;
	public BASS_DX8_DISTORTION dx8Distortion;
	public BASS_DX8_FLANGER dx8Flanger;
	public BASS_DX8_PARAMEQ dx8Parameq;
	public BASS_BFX_FREEVERB freeverb;
	public BASS_DX8_REVERB dx8Reverb;
	public BASS_BFX_ECHO2 echo2;
	public BASS_BFX_CHORUS chorus;
	public float panning;
	/**
	 * Snapshot of the EffectPreset field named bass_dx8_parameq, not of dx8Parameq. copyData and
	 * resetData pair these two names, and renaming either one means editing both methods.
	 */
	public BASS_DX8_PARAMEQ dx8Parameq1;
	/**
	 * Snapshot of the EffectPreset field named bass_bfx_freeverb. It is paired the same way as
	 * dx8Parameq1, and is separate from freeverb.
	 */
	public BASS_BFX_FREEVERB freeverb1;

	/**
	 * Holds the seven values that the autowah reset copies into a BASS_FX autowah struct, as
	 * ordinary Java fields. The constructor stores its arguments in the order they are declared.
	 */
	public static class BASS_BFX_AUTOWAH {
		public float fDryMix;
		public float fWetMix;
		public float fFeedback;
		public float fRate;
		public float fRange;
		public float fFreq;
		public int lChannel;

		public BASS_BFX_AUTOWAH(float dryMix, float wetMix, float feedback, float rate, float range, float freq,
				int channel) {
			fDryMix = dryMix;
			fWetMix = wetMix;
			fFeedback = feedback;
			fRate = rate;
			fRange = range;
			fFreq = freq;
			lChannel = channel;
		}
	}

	/**
	 * This class and BASS_DX8_FLANGER have the same seven fields. They stay separate types so that
	 * each matches its own reset overload.
	 */
	public static class BASS_DX8_CHORUS {
		public float fWetDryMix;
		public float fDepth;
		public float fFeedback;
		public float fFrequency;
		public int lWaveform;
		public float fDelay;
		public int lPhase;

		public BASS_DX8_CHORUS(float wetDryMix, float depth, float feedback, float frequency, int waveform, float delay,
				int phase) {
			fWetDryMix = wetDryMix;
			fDepth = depth;
			fFeedback = feedback;
			fFrequency = frequency;
			lWaveform = waveform;
			fDelay = delay;
			lPhase = phase;
		}
	}

	public static class BASS_DX8_DISTORTION {
		public float fGain;
		public float fEdge;
		public float fPostEQCenterFrequency;
		public float fPostEQBandwidth;
		public float fPreLowpassCutoff;

		public BASS_DX8_DISTORTION(float gain, float edge, float postEQCenterFrequency, float postEQBandwidth,
				float preLowpassCutoff) {
			fGain = gain;
			fEdge = edge;
			fPostEQCenterFrequency = postEQCenterFrequency;
			fPostEQBandwidth = postEQBandwidth;
			fPreLowpassCutoff = preLowpassCutoff;
		}
	}

	public static class BASS_DX8_FLANGER {
		public float fWetDryMix;
		public float fDepth;
		public float fFeedback;
		public float fFrequency;
		public int lWaveform;
		public float fDelay;
		public int lPhase;

		public BASS_DX8_FLANGER(float wetDryMix, float depth, float feedback, float frequency, int waveform, float delay,
				int phase) {
			fWetDryMix = wetDryMix;
			fDepth = depth;
			fFeedback = feedback;
			fFrequency = frequency;
			lWaveform = waveform;
			fDelay = delay;
			lPhase = phase;
		}
	}

	/**
	 * Used for both dx8Parameq and dx8Parameq1. Which reset overload runs depends on the declared
	 * type of the EffectPreset field it is paired with.
	 */
	public static class BASS_DX8_PARAMEQ {
		public float fCenter;
		public float fBandwidth;
		public float fGain;

		public BASS_DX8_PARAMEQ(float center, float bandwidth, float gain) {
			fCenter = center;
			fBandwidth = bandwidth;
			fGain = gain;
		}
	}

	/**
	 * Used for both freeverb and freeverb1. As with the EQ, the live field's type picks between
	 * the BASS_FX and EffectPreset reset overloads.
	 */
	public static class BASS_BFX_FREEVERB {
		public float fDryMix;
		public float fWetMix;
		public float fRoomSize;
		public float fDamp;
		public float fWidth;
		public int lMode;
		public int lChannel;

		public BASS_BFX_FREEVERB(float dryMix, float wetMix, float roomSize, float damp, float width, int mode,
				int channel) {
			fDryMix = dryMix;
			fWetMix = wetMix;
			fRoomSize = roomSize;
			fDamp = damp;
			fWidth = width;
			lMode = mode;
			lChannel = channel;
		}
	}

	public static class BASS_DX8_REVERB {
		public float fInGain;
		public float fReverbMix;
		public float fReverbTime;
		public float fHighFreqRTRatio;

		public BASS_DX8_REVERB(float inGain, float reverbMix, float reverbTime, float highFreqRTRatio) {
			fInGain = inGain;
			fReverbMix = reverbMix;
			fReverbTime = reverbTime;
			fHighFreqRTRatio = highFreqRTRatio;
		}
	}

	public static class BASS_BFX_ECHO2 {
		public float fDryMix;
		public float fWetMix;
		public float fFeedback;
		public float fDelay;
		public int lChannel;

		public BASS_BFX_ECHO2(float fDryMix, float fWetMix, float fFeedback, float fDelay, int lChannel) {
			this.fDryMix = fDryMix;
			this.fWetMix = fWetMix;
			this.fFeedback = fFeedback;
			this.fDelay = fDelay;
			this.lChannel = lChannel;
		}
	}

	public static class BASS_BFX_CHORUS {
		public float fDryMix;
		public float fWetMix;
		public float fFeedback;
		public float fMinSweep;
		public float fMaxSweep;
		public float fRate;
		public int lChannel;

		public BASS_BFX_CHORUS(float fDryMix, float fWetMix, float fFeedback, float fMinSweep, float fMaxSweep,
				float fRate, int lChannel) {
			this.fDryMix = fDryMix;
			this.fWetMix = fWetMix;
			this.fFeedback = fFeedback;
			this.fMinSweep = fMinSweep;
			this.fMaxSweep = fMaxSweep;
			this.fRate = fRate;
			this.lChannel = lChannel;
		}
	}

	/**
	 * Builds a new snapshot whose nested effect objects are all newly constructed. A null preset
	 * gives null instead of a snapshot. The source preset itself is only read, never changed.
	 */
	public static OriginalEffectPreset copyData(EffectPreset preset) {
		if (preset == null) {
			return null;
		}
		OriginalEffectPreset originalEffectPreset = new OriginalEffectPreset();
		originalEffectPreset.id = preset.id;
		originalEffectPreset.title = preset.title;
		originalEffectPreset.tempoPitch = preset.tempoPitch;
		originalEffectPreset.tempoRate = preset.tempoRate;
		originalEffectPreset.panning = preset.panning;
		originalEffectPreset.rotate = preset.rotate;

		// An effect that is null in the source is not created here. It stays null in the snapshot,
		// and resetData later skips it.
		if (preset.autowah != null) {
			originalEffectPreset.autowah = new BASS_BFX_AUTOWAH(preset.autowah.fDryMix, preset.autowah.fWetMix,
					preset.autowah.fFeedback, preset.autowah.fRate, preset.autowah.fRange, preset.autowah.fFreq,
					preset.autowah.lChannel);
		}
		if (preset.dx8chorus != null) {
			originalEffectPreset.dx8chorus = new BASS_DX8_CHORUS(preset.dx8chorus.fWetDryMix, preset.dx8chorus.fDepth,
					preset.dx8chorus.fFeedback, preset.dx8chorus.fFrequency, preset.dx8chorus.lWaveform,
					preset.dx8chorus.fDelay, preset.dx8chorus.lPhase);
		}
		if (preset.dx8Distortion != null) {
			originalEffectPreset.dx8Distortion = new BASS_DX8_DISTORTION(preset.dx8Distortion.fGain,
					preset.dx8Distortion.fEdge, preset.dx8Distortion.fPostEQCenterFrequency,
					preset.dx8Distortion.fPostEQBandwidth, preset.dx8Distortion.fPreLowpassCutoff);
		}
		if (preset.dx8Flanger != null) {
			originalEffectPreset.dx8Flanger = new BASS_DX8_FLANGER(preset.dx8Flanger.fWetDryMix,
					preset.dx8Flanger.fDepth, preset.dx8Flanger.fFeedback, preset.dx8Flanger.fFrequency,
					preset.dx8Flanger.lWaveform, preset.dx8Flanger.fDelay, preset.dx8Flanger.lPhase);
		}
		if (preset.dx8Parameq != null) {
			originalEffectPreset.dx8Parameq = new BASS_DX8_PARAMEQ(preset.dx8Parameq.fCenter,
					preset.dx8Parameq.fBandwidth, preset.dx8Parameq.fGain);
		}
		// The snapshot field dx8Parameq1 is filled from bass_dx8_parameq. This is separate from
		// the dx8Parameq copy just above.
		if (preset.bass_dx8_parameq != null) {
			originalEffectPreset.dx8Parameq1 = new BASS_DX8_PARAMEQ(preset.bass_dx8_parameq.fCenter,
					preset.bass_dx8_parameq.fBandwidth, preset.bass_dx8_parameq.fGain);
		}
		if (preset.dx8Reverb != null) {
			originalEffectPreset.dx8Reverb = new BASS_DX8_REVERB(preset.dx8Reverb.fInGain, preset.dx8Reverb.fReverbMix,
					preset.dx8Reverb.fReverbTime, preset.dx8Reverb.fHighFreqRTRatio);
		}

		if (preset.echo2 != null) {
			originalEffectPreset.echo2 = new BASS_BFX_ECHO2(preset.echo2.fDryMix, preset.echo2.fWetMix,
					preset.echo2.fFeedback, preset.echo2.fDelay, preset.echo2.lChannel);
		}

		if (preset.chorus != null) {
			originalEffectPreset.chorus = new BASS_BFX_CHORUS(preset.chorus.fDryMix, preset.chorus.fWetMix,
					preset.chorus.fFeedback, preset.chorus.fMinSweep, preset.chorus.fMaxSweep, preset.chorus.fRate,
					preset.chorus.lChannel);
		}
		if (preset.freeverb != null) {
			originalEffectPreset.freeverb = new BASS_BFX_FREEVERB(preset.freeverb.fDryMix, preset.freeverb.fWetMix,
					preset.freeverb.fRoomSize, preset.freeverb.fDamp, preset.freeverb.fWidth, preset.freeverb.lMode,
					preset.freeverb.lChannel);
		}
		// The snapshot field freeverb1 is filled from bass_bfx_freeverb, separately from freeverb.
		if (preset.bass_bfx_freeverb != null) {
			originalEffectPreset.freeverb1 = new BASS_BFX_FREEVERB(preset.bass_bfx_freeverb.fDryMix,
					preset.bass_bfx_freeverb.fWetMix, preset.bass_bfx_freeverb.fRoomSize,
					preset.bass_bfx_freeverb.fDamp, preset.bass_bfx_freeverb.fWidth, preset.bass_bfx_freeverb.lMode,
					preset.bass_bfx_freeverb.lChannel);
		}

		return originalEffectPreset;

	}

	/**
	 * Restores the snapshot into currentData by changing the objects it already holds, rather than
	 * replacing them. Code that keeps references to those effect structs sees the restored values.
	 * Returns null, and changes nothing, when either argument is null.
	 */
	public static EffectPreset resetData(EffectPreset currentData, OriginalEffectPreset originalData) {
		if (currentData == null || originalData == null) {
			return null;
		}
		// The id and title are overwritten too, so currentData takes back the identity it had when
		// the snapshot was made.
		currentData.id = originalData.id;
		currentData.title = originalData.title;
		currentData.tempoRate = originalData.tempoRate;
		currentData.tempoPitch = originalData.tempoPitch;
		currentData.panning = originalData.panning;
		currentData.rotate = originalData.rotate;
		// Effects that were null in the snapshot keep whatever values currentData now has. When
		// the snapshot has an effect, currentData's matching field must be non-null, because reset
		// writes into it directly.
		if (originalData.autowah != null) {
			reset(currentData.autowah, originalData.autowah);
		}
		if (originalData.dx8chorus != null) {
			reset(currentData.dx8chorus, originalData.dx8chorus);
		}
		if (originalData.dx8Distortion != null) {
			reset(currentData.dx8Distortion, originalData.dx8Distortion);
		}
		if (originalData.dx8Flanger != null) {
			reset(currentData.dx8Flanger, originalData.dx8Flanger);
		}
		if (originalData.dx8Parameq != null) {
			reset(currentData.dx8Parameq, originalData.dx8Parameq);
		}
		if (originalData.dx8Reverb != null) {
			reset(currentData.dx8Reverb, originalData.dx8Reverb);
		}

		if (originalData.echo2 != null) {
			reset(currentData.echo2, originalData.echo2);
		}
		if (originalData.chorus != null) {
			reset(currentData.chorus, originalData.chorus);
		}
		if (originalData.freeverb != null) {
			reset(currentData.freeverb, originalData.freeverb);
		}
		// Writes dx8Parameq1 back into bass_dx8_parameq, matching the pairing in copyData.
		if (originalData.dx8Parameq1 != null) {
			reset(currentData.bass_dx8_parameq, originalData.dx8Parameq1);
		}
		if (originalData.freeverb1 != null) {
			reset(currentData.bass_bfx_freeverb, originalData.freeverb1);
		}

		// Returns the same currentData instance, not a copy. The return value only lets calls be
		// chained.
		return currentData;
	}

	/**
	 * Copies all seven chorus values from the snapshot into the live BASS struct. This overwrites
	 * whatever values were changed since copyData.
	 */
	private static void reset(BASS.BASS_DX8_CHORUS chorus, BASS_DX8_CHORUS dx8chorus2) {
		chorus.fWetDryMix = dx8chorus2.fWetDryMix;
		chorus.fFrequency = dx8chorus2.fFrequency;
		chorus.lPhase = dx8chorus2.lPhase;
		chorus.lWaveform = dx8chorus2.lWaveform;
		chorus.fFeedback = dx8chorus2.fFeedback;
		chorus.fDepth = dx8chorus2.fDepth;
		chorus.fDelay = dx8chorus2.fDelay;
	}

	private static void reset(BASS.BASS_DX8_DISTORTION distortion, BASS_DX8_DISTORTION dx8Distortion2) {
		distortion.fPostEQCenterFrequency = dx8Distortion2.fPostEQCenterFrequency;
		distortion.fPostEQBandwidth = dx8Distortion2.fPostEQBandwidth;
		distortion.fPreLowpassCutoff = dx8Distortion2.fPreLowpassCutoff;
		distortion.fGain = dx8Distortion2.fGain;
		distortion.fEdge = dx8Distortion2.fEdge;
	}

	private static void reset(BASS.BASS_DX8_FLANGER flanger, BASS_DX8_FLANGER dx8Flanger2) {
		flanger.fWetDryMix = dx8Flanger2.fWetDryMix;
		flanger.fFrequency = dx8Flanger2.fFrequency;
		flanger.fDelay = dx8Flanger2.fDelay;
		flanger.fDepth = dx8Flanger2.fDepth;
		flanger.fFeedback = dx8Flanger2.fFeedback;
		flanger.lPhase = dx8Flanger2.lPhase;
		flanger.lWaveform = dx8Flanger2.lWaveform;
	}

	private static void reset(BASS.BASS_DX8_PARAMEQ parameq, BASS_DX8_PARAMEQ dx8Parameq2) {
		parameq.fCenter = dx8Parameq2.fCenter;
		parameq.fGain = dx8Parameq2.fGain;
		parameq.fBandwidth = dx8Parameq2.fBandwidth;
	}

	/**
	 * Overload for EffectPreset's own EQ type. It copies the same three values as the
	 * BASS.BASS_DX8_PARAMEQ version above.
	 */
	private static void reset(EffectPreset.BASS_DX8_PARAMEQ parameq, BASS_DX8_PARAMEQ dx8Parameq2) {
		parameq.fCenter = dx8Parameq2.fCenter;
		parameq.fGain = dx8Parameq2.fGain;
		parameq.fBandwidth = dx8Parameq2.fBandwidth;
	}

	private static void reset(BASS.BASS_DX8_REVERB reverb, BASS_DX8_REVERB dx8Reverb2) {
		reverb.fReverbTime = dx8Reverb2.fReverbTime;
		reverb.fReverbMix = dx8Reverb2.fReverbMix;
		reverb.fInGain = dx8Reverb2.fInGain;
		reverb.fHighFreqRTRatio = dx8Reverb2.fHighFreqRTRatio;
	}

	/**
	 * The only public reset, so code outside this class can restore just the autowah struct from a
	 * snapshot. Both arguments must be non-null.
	 */
	public static void reset(BASS_FX.BASS_BFX_AUTOWAH autowah, BASS_BFX_AUTOWAH autowah2) {
		autowah.fDryMix = autowah2.fDryMix;
		autowah.fFeedback = autowah2.fFeedback;
		autowah.fFreq = autowah2.fFreq;
		autowah.fRange = autowah2.fRange;
		autowah.fRate = autowah2.fRate;
		autowah.fWetMix = autowah2.fWetMix;
		autowah.lChannel = autowah2.lChannel;

	}

	private static void reset(BASS_FX.BASS_BFX_CHORUS chorus, BASS_BFX_CHORUS chorus2) {
		chorus.fDryMix = chorus2.fDryMix;
		chorus.fFeedback = chorus2.fFeedback;
		chorus.fMaxSweep = chorus2.fMaxSweep;
		chorus.fMinSweep = chorus2.fMinSweep;
		chorus.fRate = chorus2.fRate;
		chorus.fWetMix = chorus2.fWetMix;
		chorus.lChannel = chorus2.lChannel;

	}

	private static void reset(BASS_FX.BASS_BFX_ECHO2 echo2, BASS_BFX_ECHO2 echo22) {
		echo2.fDelay = echo22.fDelay;
		echo2.fDryMix = echo22.fDryMix;
		echo2.fFeedback = echo22.fFeedback;
		echo2.fWetMix = echo22.fWetMix;
		echo2.lChannel = echo22.lChannel;
	}

	/**
	 * Copies all seven freeverb values, including mode and channel, into the BASS_FX struct.
	 */
	private static void reset(BASS_FX.BASS_BFX_FREEVERB freeverb, BASS_BFX_FREEVERB freeverb2) {
		freeverb.lMode = freeverb2.lMode;
		freeverb.fDryMix = freeverb2.fDryMix;
		freeverb.fDamp = freeverb2.fDamp;
		freeverb.fWetMix = freeverb2.fWetMix;
		freeverb.fRoomSize = freeverb2.fRoomSize;
		freeverb.fWidth = freeverb2.fWidth;
		freeverb.lChannel = freeverb2.lChannel;
	}

	/**
	 * Overload for EffectPreset's own freeverb type. It matches the one above field for field.
	 */
	private static void reset(EffectPreset.BASS_BFX_FREEVERB freeverb, BASS_BFX_FREEVERB freeverb2) {
		freeverb.lMode = freeverb2.lMode;
		freeverb.fDryMix = freeverb2.fDryMix;
		freeverb.fDamp = freeverb2.fDamp;
		freeverb.fWetMix = freeverb2.fWetMix;
		freeverb.fRoomSize = freeverb2.fRoomSize;
		freeverb.fWidth = freeverb2.fWidth;
		freeverb.lChannel = freeverb2.lChannel;
	}

}
