/*
 * Keeps one auto-wah effect on one BASS channel, all in static state: the target handle, an on/off
 * flag, and a Holder whose value has the wanted parameters and whose index is the attached effect
 * handle, 0 when none. setParams, setChannel and setEnabled update this state and then call
 * applyFx. applyFx attaches the effect and writes parameters when on, or removes it when off.
 */
package app.audio.effects;

import app.audio.bass.BassErrorUtil;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

public class AutoWahFx
{
    private static int channel;  //指定的句柄
    private static boolean enabled; // on/off
    private static final Holder<BASS_FX.BASS_BFX_AUTOWAH> params;

    static
    {
        params = new Holder<>(new BASS_FX.BASS_BFX_AUTOWAH());
        // The effect applies to every channel of the stream.
        params.value.lChannel = BASS_FX.BASS_BFX_CHANALL;
    }

    /**
     * Parameters are stored even while disabled; applyFx(false) then only makes sure nothing is
     * attached, so the values take effect on the next enable.
     */
    public static void setParams(float dryMix, float wetMix, float feedBack, float rate, float range, float freq)
    {
        params.value.fDryMix = dryMix;
        params.value.fWetMix = wetMix;
        params.value.fFeedback = feedBack;
        params.value.fRate = rate;
        params.value.fRange = range;
        params.value.fFreq = freq;
        applyFx(enabled);
    }

    /**
     * Removal must come first because applyFx(false) uses the old channel; detaching after the
     * switch would target the new handle.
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
     * Copies the fields, so later changes to the argument don't reach the effect.
     */
    public static void setParams(BASS_FX.BASS_BFX_AUTOWAH params)
    {
        setParams(params.fDryMix, params.fWetMix, params.fFeedback, params.fRate, params.fRange, params.fFreq);
    }

    /**
     * Repeat calls with the same value do nothing.
     */
    public static void setEnabled(boolean enabled)
    {
        if (AutoWahFx.enabled != enabled)
        {
            AutoWahFx.enabled = enabled;
            applyFx(enabled);
        }
    }

    /**
     * Float.compare treats NaN as equal to NaN but 0.0 and -0.0 as different, so a sign change on
     * zero forces a rewrite.
     */
    private static boolean isSameParams(BASS_FX.BASS_BFX_AUTOWAH params1, Object obj)
    {
        if (params1 == obj)
            return true;
        if (obj == null || params1.getClass() != obj.getClass())
            return false;
        BASS_FX.BASS_BFX_AUTOWAH params2 = (BASS_FX.BASS_BFX_AUTOWAH) obj;
        if (Float.compare(params2.fDryMix, params1.fDryMix) != 0)
            return false;
        if (Float.compare(params2.fWetMix, params1.fWetMix) != 0)
            return false;
        if (Float.compare(params2.fFeedback, params1.fFeedback) != 0)
            return false;
        if (Float.compare(params2.fRate, params1.fRate) != 0)
            return false;
        if (Float.compare(params2.fRange, params1.fRange) != 0)
            return false;
        if (Float.compare(params2.fFreq, params1.fFreq) != 0)
            return false;
        return params1.lChannel == params2.lChannel;
    }

    /**
     * When on, it does nothing without a channel, attaches the effect once, then reads the live
     * parameters and writes only if they differ. When off, it removes the effect and clears index
     * so the next enable attaches it again.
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
                params.index = BASS.BASS_ChannelSetFX(channel, BASS_FX.BASS_FX_BFX_AUTOWAH, 0);
                BassErrorUtil.logLastError("BAutoWah setFX");
            }
            if (params.index != 0)
            {
                //FX参数是否改变
                BASS_FX.BASS_BFX_AUTOWAH prefParams = new BASS_FX.BASS_BFX_AUTOWAH();
                BASS.BASS_FXGetParameters(params.index, prefParams);
                BassErrorUtil.logLastError("BAutoWah getAutoWah");
                if (!isSameParams(prefParams, params.value))
                {
                    BASS.BASS_FXSetParameters(params.index, params.value);
                    BassErrorUtil.logLastError("BAutoWah setAutoWah");
                }
            }
        } else
        {
            if (params.index != 0)
            {
                BASS.BASS_ChannelRemoveFX(channel, params.index);
                BassErrorUtil.logLastError("BAutoWah removeFx");
                params.index = 0;
            }
        }
    }
}
