/*
 * Keeps one BASS_FX echo effect on a single BASS channel matching parameters held in static state.
 * setChannel, setEnabled and the parameter setters each record their input and defer to updateFx.
 * updateFx attaches the effect when it is enabled and a channel is set, writes the stored
 * parameters only when they differ from those BASS reports, and detaches the effect when it is
 * disabled.
 */
package app.audio.effects;

import app.audio.bass.BassErrorUtil;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

public class Echo {

    private static boolean enabled;

    private static int chan;

    private static final Holder<BASS_FX.BASS_BFX_ECHO2> echo =
            new Holder<>(new BASS_FX.BASS_BFX_ECHO2());

    static {
        // -1 is the BASS_FX value for all channels. Neither setParams nor applyEcho changes it, so
        // it applies to every update.
        echo.value.lChannel = -1;
    }

    private static boolean equals(BASS_FX.BASS_BFX_ECHO2 o1, Object o2) {
        if (o1 == o2)
            return true;
        if (o2 == null || o1.getClass() != o2.getClass())
            return false;

        BASS_FX.BASS_BFX_ECHO2 that = (BASS_FX.BASS_BFX_ECHO2) o2;
        if (Float.compare(that.fDryMix, o1.fDryMix) != 0)
            return false;
        if (Float.compare(that.fWetMix, o1.fWetMix) != 0)
            return false;
        if (Float.compare(that.fFeedback, o1.fFeedback) != 0)
            return false;
        if (Float.compare(that.fDelay, o1.fDelay) != 0)
            return false;
        return that.lChannel == o1.lChannel;
    }

    // Adds the effect to the channel and pushes changed parameters, or removes it.
    private static void updateFx(boolean enable) {
        if (enable) {
            // With no channel set there is nothing to attach to, and the stored values wait until
            // setChannel supplies one.
            if (chan == 0)
                return;

            if (echo.index == 0) {
                echo.index = BASS.BASS_ChannelSetFX(chan, BASS_FX.BASS_FX_BFX_ECHO2, 0);
                BassErrorUtil.logLastError("BEcho2 setFX");
            }

            if (echo.index != 0) {
                BASS_FX.BASS_BFX_ECHO2 current = new BASS_FX.BASS_BFX_ECHO2();
                BASS.BASS_FXGetParameters(echo.index, current);
                BassErrorUtil.logLastError("BEcho2 getEcho");

                if (!equals(current, echo.value)) {
                    BASS.BASS_FXSetParameters(echo.index, echo.value);
                    BassErrorUtil.logLastError("BEcho2 setEcho");
                }
            }
        } else {
            if (echo.index != 0) {
                BASS.BASS_ChannelRemoveFX(chan, echo.index);
                BassErrorUtil.logLastError("BEcho removeFx");
                echo.index = 0;
            }
        }
    }

    public static void setEnabled(boolean enable) {
        // Only a real change of state reaches updateFx, so repeated calls with the same flag make
        // no BASS calls.
        if (enabled != enable) {
            enabled = enable;
            updateFx(enable);
        }
    }

    public static void setParams(float fDryMix, float fWetMix, float fFeedback, float fDelay) {
        echo.value.fDryMix = fDryMix;
        echo.value.fWetMix = fWetMix;
        echo.value.fFeedback = fFeedback;
        echo.value.fDelay = fDelay;
        updateFx(enabled);
    }

    public static void setChannel(int channel) {
        // The effect is removed from the old channel before chan is replaced, because
        // BASS_ChannelRemoveFX needs the channel it was attached to. It is reattached to the new
        // channel only if enabled and the new handle is non-zero.
        updateFx(false);
        chan = channel;
        if (enabled && channel != 0)
            updateFx(true);
    }

    public static void applyEcho(BASS_FX.BASS_BFX_ECHO2 Echo) {
        setParams(
                Echo.fDryMix,
                Echo.fWetMix,
                Echo.fFeedback,
                Echo.fDelay
        );
    }
}
