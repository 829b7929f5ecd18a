/*
 * Keeps one chorus effect from BASS_FX on one BASS channel using static state only: the channel
 * handle, an on/off flag, and a Holder with the wanted parameters in value and the attached effect
 * handle in index, 0 when none. Each public setter updates that state and then calls applyFx,
 * which attaches and updates the effect or removes it.
 */
package app.audio.effects;

import app.audio.bass.BassErrorUtil;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

public class ChorusFx
{
    private static int channel;  //指定的句柄
    private static boolean enabled; // on/off
    private static final Holder<BASS_FX.BASS_BFX_CHORUS> params;

    static
    {
        params = new Holder<>(new BASS_FX.BASS_BFX_CHORUS());
        // The effect applies to every channel of the stream.
        params.value.lChannel = BASS_FX.BASS_BFX_CHANALL;
    }

    /**
     * Values are kept while disabled and applied on the next enable, because applyFx(false) only
     * removes an attached effect.
     */
    public static void setParams(float dryMix, float wetMix, float feedBack, float minSweep, float maxSweep, float rate)
    {
        params.value.fDryMix = dryMix;
        params.value.fWetMix = wetMix;
        params.value.fFeedback = feedBack;
        params.value.fMinSweep = minSweep;
        params.value.fMaxSweep = maxSweep;
        params.value.fRate = rate;
        applyFx(enabled);
    }

    /**
     * Detaches from the old handle before switching, since applyFx(false) removes the effect from
     * whatever channel is current; it reattaches only when enabled and the new handle is nonzero.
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
    public static void setParams(BASS_FX.BASS_BFX_CHORUS params)
    {
        setParams(params.fDryMix, params.fWetMix, params.fFeedback, params.fMinSweep, params.fMaxSweep, params.fRate);
    }

    /**
     * Acts only on a real change of state.
     */
    public static void setEnabled(boolean enabled)
    {
        if (ChorusFx.enabled != enabled)
        {
            ChorusFx.enabled = enabled;
            applyFx(enabled);
        }
    }

    /**
     * Compares every parameter and lChannel; Float.compare treats NaN as equal to NaN but 0.0 and
     * -0.0 as different.
     */
    private static boolean isSameParams(BASS_FX.BASS_BFX_CHORUS params1, Object obj)
    {
        if (params1 == obj)
            return true;
        if (obj == null || params1.getClass() != obj.getClass())
            return false;
        BASS_FX.BASS_BFX_CHORUS params2 = (BASS_FX.BASS_BFX_CHORUS) obj;
        if (Float.compare(params2.fDryMix, params1.fDryMix) != 0)
            return false;
        if (Float.compare(params2.fWetMix, params1.fWetMix) != 0)
            return false;
        if (Float.compare(params2.fFeedback, params1.fFeedback) != 0)
            return false;
        if (Float.compare(params2.fMinSweep, params1.fMinSweep) != 0)
            return false;
        if (Float.compare(params2.fMaxSweep, params1.fMaxSweep) != 0)
            return false;
        if (Float.compare(params2.fRate, params1.fRate) != 0)
            return false;
        return params1.lChannel == params2.lChannel;
    }

    /**
     * Enabling needs a nonzero channel, attaches the effect only if index is 0, and writes
     * parameters only when the live ones differ, saving a call when nothing changed. Disabling
     * removes the effect and resets index to 0.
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
                params.index = BASS.BASS_ChannelSetFX(channel, BASS_FX.BASS_FX_BFX_CHORUS, 0);
                BassErrorUtil.logLastError("BChorus setFX");
            }
            if (params.index != 0)
            {
                //FX参数是否改变
                BASS_FX.BASS_BFX_CHORUS prefParams = new BASS_FX.BASS_BFX_CHORUS();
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
