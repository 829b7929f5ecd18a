/*
 * Keeps one tempo-pitch value and an on/off switch in static fields shared by the whole process,
 * and mirrors them onto a single BASS channel handle. Each setter updates its field and then calls
 * apply. apply reads the channel's current tempo-pitch attribute and writes only when the wanted
 * value differs. While the switch is off, the wanted value is 0.
 */
package app.audio.effects;

import app.audio.bass.BassErrorUtil;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

/**
 * Applies the tempo pitch attribute to the current BASS channel while enabled.
 */
public class TempoPitch {

    private static boolean enabled;
    /**
     * A handle of 0 stands for no channel, and apply returns without touching BASS.
     */
    private static int channel;
    private static float pitch;

    public static void setPitch(float pitch) {
        // The value is stored even while disabled, where apply writes 0, so it takes effect on a
        // later setEnabled(true).
        TempoPitch.pitch = pitch;
        apply(enabled);
    }

    public static void setChannel(int channel) {
        /* clear the previous setting. */
        apply(false);
        TempoPitch.channel = channel;
        // Example: enabled with pitch 2, moving from channel 5 to 7 writes 0 to channel 5, then 2
        // to channel 7.
        if (enabled && channel != 0) {
            apply(true);
        }
    }

    public static void setEnabled(boolean enabled) {
        if (TempoPitch.enabled != enabled) {
            TempoPitch.enabled = enabled;
            apply(enabled);
        }
    }

    private static void apply(boolean effectApplied) {
        if (channel == 0) {
            return;
        }

        float currentPitch = effectApplied ? pitch : 0f;
        BASS.FloatValue current = new BASS.FloatValue();
        BASS.BASS_ChannelGetAttribute(channel, BASS_FX.BASS_ATTRIB_TEMPO_PITCH, current);
        BassErrorUtil.logLastError("BTempo->getTempoPitch");

        if (Float.compare(currentPitch, current.value) != 0) {
            BASS.BASS_ChannelSetAttribute(channel, BASS_FX.BASS_ATTRIB_TEMPO_PITCH, currentPitch);
            BassErrorUtil.logLastError("BTempo->setTempoPitch");
        }
    }
}
