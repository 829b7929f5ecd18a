/*
 * Keeps one DirectX 8 parametric EQ band on a single BASS channel in line with a center, bandwidth
 * and gain held in static state. Every public call stores its input and runs updateFx. updateFx
 * attaches the band when enabled and a channel is set, writes the stored values only if they
 * differ from those BASS reports, and removes the band when disabled. A zero handle in the holder
 * means no band is attached.
 */
package app.audio.effects;

import app.audio.bass.BassErrorUtil;
import com.un4seen.bass.BASS;

public class ParamEq {

    private static boolean enabled;

    private static int chan;

    private static final Holder<BASS.BASS_DX8_PARAMEQ> params =
            new Holder<>(new BASS.BASS_DX8_PARAMEQ());

    /**
     * All three fields must match under Float.compare. o1 is always the freshly read struct, so it
     * is never null.
     */
    private static boolean equals(BASS.BASS_DX8_PARAMEQ o1, Object o2) {
        if (o1 == o2)
            return true;
        if (o2 == null || o1.getClass() != o2.getClass())
            return false;

        BASS.BASS_DX8_PARAMEQ that = (BASS.BASS_DX8_PARAMEQ) o2;
        if (Float.compare(that.fCenter, o1.fCenter) != 0)
            return false;
        if (Float.compare(that.fBandwidth, o1.fBandwidth) != 0)
            return false;
        return Float.compare(that.fGain, o1.fGain) == 0;
    }

    // Adds the effect to the channel and pushes changed parameters, or removes it.
    private static void updateFx(boolean enable) {
        if (enable) {
            if (chan == 0)
                return;

            if (params.index == 0) {
                params.index = BASS.BASS_ChannelSetFX(chan, BASS.BASS_FX_DX8_PARAMEQ, 0);
                BassErrorUtil.logLastError("BDX8ParamEQ setFX");
            }

            if (params.index != 0) {
                BASS.BASS_DX8_PARAMEQ current = new BASS.BASS_DX8_PARAMEQ();
                BASS.BASS_FXGetParameters(params.index, current);
                BassErrorUtil.logLastError("BDX8ParamEQ getParamEQ");

                if (!equals(current, params.value)) {
                    BASS.BASS_FXSetParameters(params.index, params.value);
                    BassErrorUtil.logLastError("BDX8ParamEQ setParamEQ");
                }
            }
        } else {
            if (params.index != 0) {
                BASS.BASS_ChannelRemoveFX(chan, params.index);
                BassErrorUtil.logLastError("BDX8ParamEQ removeFx");
                // Reset so that re-enabling attaches a new band instead of using the removed
                // handle.
                params.index = 0;
            }
        }
    }

    public static void setEnabled(boolean enable) {
        if (enabled != enable) {
            enabled = enable;
            updateFx(enable);
        }
    }

    public static void setParams(float center, float bandwidth, float gain) {
        params.value.fCenter = center;
        params.value.fBandwidth = bandwidth;
        params.value.fGain = gain;
        updateFx(enabled);
    }

    public static void setChannel(int channel) {
        updateFx(false);
        chan = channel;
        if (enabled && channel != 0)
            updateFx(true);
    }

    public static void applyParamEq(BASS.BASS_DX8_PARAMEQ paramEQ) {
        // Copies the three values, so the caller's struct is not kept.
        setParams(paramEQ.fCenter, paramEQ.fBandwidth, paramEQ.fGain);
    }
}
