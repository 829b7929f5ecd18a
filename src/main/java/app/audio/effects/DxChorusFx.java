/*
 * Keeps one DirectX 8 chorus effect on one BASS channel in static state: the channel handle, an
 * on/off flag, and a Holder with the wanted parameters in value and the attached effect handle in
 * index, 0 when none. Every setter ends in applyFx, which adds and updates the effect when on or
 * removes it when off.
 */
package app.audio.effects;

import app.audio.bass.BassErrorUtil;

import com.un4seen.bass.BASS;

public class DxChorusFx
{
    private static int channel;  //指定的句柄
    private static boolean enabled; // on/off
    /**
     * Unlike the BASS_FX effects, these parameters carry no channel mask.
     */
    private static final Holder<BASS.BASS_DX8_CHORUS> params;

    static
    {
        params = new Holder<>(new BASS.BASS_DX8_CHORUS());
    }

    /**
     * Waveform and phase are ints and the rest are floats; all are kept while disabled and applied
     * on the next enable.
     */
    public static void setParams(float wetDryMix, float depth, float feedBack, float frequency, int waveForm, float delay, int phase)
    {
        params.value.fWetDryMix = wetDryMix;
        params.value.fDepth = depth;
        params.value.fFeedback = feedBack;
        params.value.fFrequency = frequency;
        params.value.lWaveform = waveForm;
        params.value.fDelay = delay;
        params.value.lPhase = phase;
        applyFx(enabled);
    }

    /**
     * Removal must run before the channel field changes, because applyFx(false) removes from the
     * current channel.
     */
    public static void setChannel(int newChannel)
    {
        applyFx(false);
        channel = newChannel;
        if (enabled && channel != 0)
        {
            applyFx(true);
        }
    }

    /**
     * Copies the fields, so the caller's object is not kept.
     */
    public static void setParams(BASS.BASS_DX8_CHORUS params)
    {
        setParams(params.fWetDryMix, params.fDepth, params.fFeedback,
                params.fFrequency, params.lWaveform, params.fDelay, params.lPhase);
    }

    /**
     * Acts only on a real change of state.
     */
    public static void setEnabled(boolean enabled)
    {
        if (DxChorusFx.enabled != enabled)
        {
            DxChorusFx.enabled = enabled;
            applyFx(enabled);
        }
    }

    /**
     * Floats are compared with Float.compare, where NaN equals NaN but 0.0 differs from -0.0;
     * waveform and phase are compared as ints.
     */
    private static boolean isSameParams(BASS.BASS_DX8_CHORUS params1, Object obj)
    {
        if (params1 == obj)
            return true;
        if (obj == null || params1.getClass() != obj.getClass())
            return false;
        BASS.BASS_DX8_CHORUS params2 = (BASS.BASS_DX8_CHORUS) obj;
        if (Float.compare(params2.fWetDryMix, params1.fWetDryMix) != 0)
            return false;
        if (Float.compare(params2.fDepth, params1.fDepth) != 0)
            return false;
        if (Float.compare(params2.fFeedback, params1.fFeedback) != 0)
            return false;
        if (Float.compare(params2.fFrequency, params1.fFrequency) != 0)
            return false;
        if (params2.lWaveform != params1.lWaveform)
            return false;
        if (Float.compare(params2.fDelay, params1.fDelay) != 0)
            return false;
        return params1.lPhase == params2.lPhase;
    }

    /**
     * When enabled, it needs a nonzero channel, attaches the effect once, and writes parameters
     * only if the live ones differ. When disabled, it removes the effect and resets index so the
     * next enable attaches a new one.
     */
    private static void applyFx(boolean newState)
    {
        if (newState)
        {
            if (channel == 0)
                return;
            //没有开启FX效果
            if (params.index == 0)
            {
                params.index = BASS.BASS_ChannelSetFX(channel, BASS.BASS_FX_DX8_CHORUS, 0);
                BassErrorUtil.logLastError("BChorus setFX");
            }
            if (params.index != 0)
            {
                //FX参数是否改变
                BASS.BASS_DX8_CHORUS prefParams = new BASS.BASS_DX8_CHORUS();
                BASS.BASS_FXGetParameters(params.index, prefParams);
                BassErrorUtil.logLastError("BChorus getChorus");
                if (!isSameParams(prefParams, params.value))
                {
                    BASS.BASS_FXSetParameters(params.index, params.value);
                    BassErrorUtil.logLastError("BChorus setFlanger");
                }
            }
        } else
        {
            if (params.index != 0)
            {
                BASS.BASS_ChannelRemoveFX(channel, params.index);
                BassErrorUtil.logLastError("BChorus removeFx");
                params.index = 0;
            }
        }
    }
}
