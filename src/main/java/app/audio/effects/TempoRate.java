/*
 * Mirrors a static tempo rate and an enabled flag onto one BASS channel through the tempo
 * attribute. It works the same way as its pitch counterpart: every change goes through apply,
 * which writes 0 while disabled and skips the write when the channel already holds the wanted
 * value.
 */
package app.audio.effects;

import app.audio.bass.BassErrorUtil;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

/**
 * Applies the tempo rate attribute to the current BASS channel while enabled.
 */

public class TempoRate {

    private static boolean enabled;
    private static int channel;
    private static float rate;

    public static void setRate(float rate) {
        TempoRate.rate = rate;
        apply(enabled);
    }

    public static void setChannel(int channel) {
        /* clear the effect on the previous channel. */
        apply(false);

        // The old channel has already been reset by the call above, so only the new handle
        // receives the rate.
        TempoRate.channel = channel;

        if (enabled && channel != 0) {
            apply(true);
        }
    }

    public static void setEnabled(boolean enabled) {
        // Repeating the current state is a no-op, so no BASS calls are made.
        if (TempoRate.enabled != enabled) {
            TempoRate.enabled = enabled;
            apply(enabled);
        }
    }

    private static void apply(boolean effectApplied) {
        if (channel == 0) {
            return;
        }

        float currentValue = effectApplied ? rate : 0f;
        BASS.FloatValue current = new BASS.FloatValue();
        BASS.BASS_ChannelGetAttribute(channel, BASS_FX.BASS_ATTRIB_TEMPO, current);
        BassErrorUtil.logLastError("BTempo->getTempoRate");

        // Float.compare treats equal values, including two NaNs, as equal. Only a real change
        // reaches BASS_ChannelSetAttribute.
        if (Float.compare(currentValue, current.value) != 0) {
            BASS.BASS_ChannelSetAttribute(channel, BASS_FX.BASS_ATTRIB_TEMPO, currentValue);
            BassErrorUtil.logLastError("BTempo->setTempoRate");
        }
    }
}
