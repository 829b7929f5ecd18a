/*
 * Applies a stored pan value to one BASS channel as the BASS_ATTRIB_PAN attribute. This happens
 * when the effect is enabled, when the value changes, or when the channel changes while it is
 * enabled.
 */
package app.audio.effects;

import com.un4seen.bass.BASS;

public class Pan {

    private static boolean enabled;

    private static int chan;

    private static float pan;

    // Applies the pan attribute to the channel when enabled; disabling leaves it as is.
    private static void updateFx(boolean enable) {
        if (enable) {
            if (chan == 0)
                return;

            BASS.BASS_ChannelSetAttribute(chan, BASS.BASS_ATTRIB_PAN, pan);
        }
    }

    public static void setEnabled(boolean enable) {
        if (enabled != enable) {
            enabled = enable;
            updateFx(enable);
        }
    }

    public static void setPan(float value) {
        pan = value;
        updateFx(enabled);
    }

    /**
     * A new channel gets the stored pan only when the effect is enabled and the channel is
     * non-zero. The old channel keeps whatever pan it had.
     */
    public static void setChannel(int channel) {
        updateFx(false);
        chan = channel;
        if (enabled && channel != 0)
            updateFx(true);
    }
}
