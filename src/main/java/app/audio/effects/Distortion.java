/*
 * Keeps one DirectX 8 distortion effect on a single BASS channel in line with settings held in
 * static state, so callers can set the channel, the enabled flag and the parameters in any order.
 * Each setter stores its input and then calls updateFx. updateFx attaches the effect when needed
 * and copies the stored parameters to it only when they differ from what BASS reports, or it
 * detaches the effect. The Holder's index holds the effect handle, with 0 meaning none is
 * attached, and its value holds the wanted parameters.
 */
package app.audio.effects;

import app.audio.bass.BassErrorUtil;
import com.un4seen.bass.BASS;

public class Distortion {

    private static boolean enabled;

    private static int chan;

    private static final Holder<BASS.BASS_DX8_DISTORTION> distortion =
            new Holder<>(new BASS.BASS_DX8_DISTORTION());

    /**
     * Matches all five parameters field by field. Float.compare treats NaN as equal to NaN and
     * tells 0.0 from -0.0. o1 must not be null.
     */
    private static boolean equals(BASS.BASS_DX8_DISTORTION o1, Object o2) {
        if (o1 == o2)
            return true;
        if (o2 == null || o1.getClass() != o2.getClass())
            return false;

        BASS.BASS_DX8_DISTORTION that = (BASS.BASS_DX8_DISTORTION) o2;
        if (Float.compare(that.fGain, o1.fGain) != 0)
            return false;
        if (Float.compare(that.fEdge, o1.fEdge) != 0)
            return false;
        if (Float.compare(that.fPostEQCenterFrequency, o1.fPostEQCenterFrequency) != 0)
            return false;
        if (Float.compare(that.fPostEQBandwidth, o1.fPostEQBandwidth) != 0)
            return false;
        return Float.compare(that.fPreLowpassCutoff, o1.fPreLowpassCutoff) == 0;
    }

    // Adds the effect to the channel and pushes changed parameters, or removes it.
    private static void updateFx(boolean enable) {
        if (enable) {
            if (chan == 0)
                return;

            // A zero handle means nothing is attached yet. If BASS_ChannelSetFX fails it returns
            // 0, so the block below is skipped and the next call tries again.
            if (distortion.index == 0) {
                distortion.index = BASS.BASS_ChannelSetFX(chan, BASS.BASS_FX_DX8_DISTORTION, 0);
                BassErrorUtil.logLastError("BDistortion setFX");
            }

            if (distortion.index != 0) {
                BASS.BASS_DX8_DISTORTION current = new BASS.BASS_DX8_DISTORTION();
                BASS.BASS_FXGetParameters(distortion.index, current);
                BassErrorUtil.logLastError("BDistortion getDistortion");

                // Reading the live values back first avoids a redundant set when the stored values
                // already match.
                if (!equals(current, distortion.value)) {
                    BASS.BASS_FXSetParameters(distortion.index, distortion.value);
                    BassErrorUtil.logLastError("BDistortion setDistortion");
                }
            }
        } else {
            if (distortion.index != 0) {
                BASS.BASS_ChannelRemoveFX(chan, distortion.index);
                BassErrorUtil.logLastError("BDistortion removeFx");
                // Clearing the handle lets a later enable attach a fresh effect.
                distortion.index = 0;
            }
        }
    }

    public static void setEnabled(boolean enable) {
        if (enabled != enable) {
            enabled = enable;
            updateFx(enable);
        }
    }

    public static void setParams(float gain, float edge, float postEQCenterFrequency, float postEQBandwidth, float preLowpassCutoff) {
        distortion.value.fGain = gain;
        distortion.value.fEdge = edge;
        distortion.value.fPostEQCenterFrequency = postEQCenterFrequency;
        distortion.value.fPostEQBandwidth = postEQBandwidth;
        distortion.value.fPreLowpassCutoff = preLowpassCutoff;
        updateFx(enabled);
    }

    public static void setChannel(int channel) {
        updateFx(false);
        chan = channel;
        if (enabled && channel != 0)
            updateFx(true);
    }

    public static void applyDistortion(BASS.BASS_DX8_DISTORTION distortionEffect) {
        setParams(
                distortionEffect.fGain,
                distortionEffect.fEdge,
                distortionEffect.fPostEQCenterFrequency,
                distortionEffect.fPostEQBandwidth,
                distortionEffect.fPreLowpassCutoff
        );
    }
}
