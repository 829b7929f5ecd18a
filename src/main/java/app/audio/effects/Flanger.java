/*
 * Mirrors a set of DirectX 8 flanger settings onto one BASS channel from static state. Callers
 * choose the channel, toggle the effect and set seven parameters in any order. Each call lands in
 * updateFx, which adds the effect when enabled and a channel exists, pushes the stored values only
 * if they differ from the effect's current ones, and removes it when disabled. The Holder pairs
 * the effect handle, which is 0 when detached, with the wanted parameter struct.
 */
package app.audio.effects;

import app.audio.bass.BassErrorUtil;
import com.un4seen.bass.BASS;

public class Flanger {

    private static boolean enabled;

    private static int chan;

    private static final Holder<BASS.BASS_DX8_FLANGER> flanger =
            new Holder<>(new BASS.BASS_DX8_FLANGER());

    /**
     * Compares all seven fields, the ints with == and the floats with Float.compare, which treats
     * two NaNs as equal. A difference in any single field makes updateFx resend the whole struct.
     */
    private static boolean equals(BASS.BASS_DX8_FLANGER o1, Object o2) {
        if (o1 == o2)
            return true;
        if (o2 == null || o1.getClass() != o2.getClass())
            return false;

        BASS.BASS_DX8_FLANGER that = (BASS.BASS_DX8_FLANGER) o2;
        if (Float.compare(that.fWetDryMix, o1.fWetDryMix) != 0)
            return false;
        if (Float.compare(that.fDepth, o1.fDepth) != 0)
            return false;
        if (Float.compare(that.fFeedback, o1.fFeedback) != 0)
            return false;
        if (Float.compare(that.fFrequency, o1.fFrequency) != 0)
            return false;
        if (that.lWaveform != o1.lWaveform)
            return false;
        if (Float.compare(that.fDelay, o1.fDelay) != 0)
            return false;
        return that.lPhase == o1.lPhase;
    }

    // Adds the effect to the channel and pushes changed parameters, or removes it.
    private static void updateFx(boolean enable) {
        if (enable) {
            if (chan == 0)
                return;

            if (flanger.index == 0) {
                flanger.index = BASS.BASS_ChannelSetFX(chan, BASS.BASS_FX_DX8_FLANGER, 0);
                BassErrorUtil.logLastError("BChorus setFX");
            }

            if (flanger.index != 0) {
                BASS.BASS_DX8_FLANGER current = new BASS.BASS_DX8_FLANGER();
                BASS.BASS_FXGetParameters(flanger.index, current);
                BassErrorUtil.logLastError("BChorus getChorus");

                if (!equals(current, flanger.value)) {
                    BASS.BASS_FXSetParameters(flanger.index, flanger.value);
                    BassErrorUtil.logLastError("BChorus setFlanger");
                }
            }
        } else {
            if (flanger.index != 0) {
                BASS.BASS_ChannelRemoveFX(chan, flanger.index);
                BassErrorUtil.logLastError("BChorus removeFx");
                flanger.index = 0;
            }
        }
    }

    public static void setEnabled(boolean enable) {
        if (enabled != enable) {
            enabled = enable;
            updateFx(enable);
        }
    }

    /**
     * Values are stored even while the effect is disabled, so a later enable applies them. While
     * it is enabled they reach BASS at once.
     */
    public static void setParams(float wetDryMix, float depth, float feedback, float frequency, int waveform, float delay, int phase) {
        flanger.value.fWetDryMix = wetDryMix;
        flanger.value.fDepth = depth;
        flanger.value.fFeedback = feedback;
        flanger.value.fFrequency = frequency;
        flanger.value.lWaveform = waveform;
        flanger.value.fDelay = delay;
        flanger.value.lPhase = phase;
        updateFx(enabled);
    }

    public static void setChannel(int channel) {
        updateFx(false);
        chan = channel;
        // Example: if the effect is enabled on channel 5, setChannel(7) removes it from 5 and then
        // attaches a new one to 7 with the stored values, while setChannel(0) only removes it.
        if (enabled && channel != 0)
            updateFx(true);
    }

    /**
     * Copies each field through setParams instead of keeping the caller's struct, so later changes
     * to that struct have no effect here.
     */
    public static void applyFlanger(BASS.BASS_DX8_FLANGER flangerEffect) {
        setParams(
                flangerEffect.fWetDryMix,
                flangerEffect.fDepth,
                flangerEffect.fFeedback,
                flangerEffect.fFrequency,
                flangerEffect.lWaveform,
                flangerEffect.fDelay,
                flangerEffect.lPhase
        );
    }
}
