/*
 * Drives a single DirectX 8 reverb effect on one BASS channel from static state. setChannel,
 * setEnabled, setParams and applyReverb all lead into updateFx. updateFx attaches the effect when
 * enabled and a channel is set, reads its live parameters, writes the four stored ones only when
 * any of them differs, and detaches the effect when disabled. The holder's index is the effect
 * handle, with 0 meaning none.
 */
package app.audio.effects;

import app.audio.bass.BassErrorUtil;
import com.un4seen.bass.BASS;

public class Reverb {

    private static boolean enabled;

    private static int chan;

    private static final Holder<BASS.BASS_DX8_REVERB> reverb =
            new Holder<>(new BASS.BASS_DX8_REVERB());

    private static boolean equals(BASS.BASS_DX8_REVERB o1, Object o2) {
        if (o1 == o2)
            return true;
        if (o2 == null || o1.getClass() != o2.getClass())
            return false;

        BASS.BASS_DX8_REVERB that = (BASS.BASS_DX8_REVERB) o2;
        if (Float.compare(that.fInGain, o1.fInGain) != 0)
            return false;
        if (Float.compare(that.fReverbMix, o1.fReverbMix) != 0)
            return false;
        if (Float.compare(that.fReverbTime, o1.fReverbTime) != 0)
            return false;
        return Float.compare(that.fHighFreqRTRatio, o1.fHighFreqRTRatio) == 0;
    }

    // Adds the effect to the channel and pushes changed parameters, or removes it.
    private static void updateFx(boolean enable) {
        if (enable) {
            if (chan == 0)
                return;

            if (reverb.index == 0) {
                // On failure BASS returns 0, which leaves index at 0, so the parameter block is
                // skipped and the next update retries.
                reverb.index = BASS.BASS_ChannelSetFX(chan, BASS.BASS_FX_DX8_REVERB, 0);
                BassErrorUtil.logLastError("BDX8Reverb setFX");
            }

            if (reverb.index != 0) {
                BASS.BASS_DX8_REVERB current = new BASS.BASS_DX8_REVERB();
                BASS.BASS_FXGetParameters(reverb.index, current);
                BassErrorUtil.logLastError("BDX8Reverb getReverb");

                if (!equals(current, reverb.value)) {
                    BASS.BASS_FXSetParameters(reverb.index, reverb.value);
                    BassErrorUtil.logLastError("BDX8Reverb setReverb");
                }
            }
        } else {
            if (reverb.index != 0) {
                BASS.BASS_ChannelRemoveFX(chan, reverb.index);
                BassErrorUtil.logLastError("BDX8Reverb removeFx");
                reverb.index = 0;
            }
        }
    }

    public static void setEnabled(boolean enable) {
        // Disabling while the effect is attached removes it, and calling setParams while disabled
        // only stores the values.
        if (enabled != enable) {
            enabled = enable;
            updateFx(enable);
        }
    }

    public static void setParams(float inGain, float mix, float time, float ratio) {
        reverb.value.fInGain = inGain;
        reverb.value.fReverbMix = mix;
        reverb.value.fReverbTime = time;
        reverb.value.fHighFreqRTRatio = ratio;
        updateFx(enabled);
    }

    public static void setChannel(int channel) {
        // Removal must use the old chan, so it runs before the assignment. The effect is then
        // re-added to the new channel only when it is enabled and the handle is not 0.
        updateFx(false);
        chan = channel;
        if (enabled && channel != 0)
            updateFx(true);
    }

    public static void applyReverb(BASS.BASS_DX8_REVERB reverbEffect) {
        setParams(
                reverbEffect.fInGain,
                reverbEffect.fReverbMix,
                reverbEffect.fReverbTime,
                reverbEffect.fHighFreqRTRatio
        );
    }
}
