/*
 * Keeps one BASS_FX rotate effect on a single BASS channel matching a stored rate. setRate,
 * setEnabled and setChannel each update static state and call updateFx. updateFx attaches the
 * effect when it is enabled and a channel is set, writes the stored parameters only if they differ
 * from the effect's current ones, and removes the effect when it is disabled.
 */
package app.audio.effects;

import app.audio.bass.BassErrorUtil;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

public class Rotate {

    private static boolean enabled;

    private static int chan;

    private static final Holder<BASS_FX.BASS_BFX_ROTATE> rotation =
            new Holder<>(new BASS_FX.BASS_BFX_ROTATE());

    static {
        // -1 selects all channels in BASS_FX. setRate leaves it untouched, so only the rate ever
        // varies.
        rotation.value.lChannel = -1;
    }

    private static boolean equals(BASS_FX.BASS_BFX_ROTATE o1, Object o2) {
        if (o1 == o2)
            return true;
        if (o2 == null || o1.getClass() != o2.getClass())
            return false;

        BASS_FX.BASS_BFX_ROTATE that = (BASS_FX.BASS_BFX_ROTATE) o2;
        // Rate and channel are the only fields compared, so a change to either causes a write.
        if (Float.compare(that.fRate, o1.fRate) != 0)
            return false;
        return that.lChannel == o1.lChannel;
    }

    // Adds the effect to the channel and pushes changed parameters, or removes it.
    private static void updateFx(boolean enable) {
        if (enable) {
            if (chan == 0)
                return;

            if (rotation.index == 0) {
                rotation.index = BASS.BASS_ChannelSetFX(chan, BASS_FX.BASS_FX_BFX_ROTATE, 0);
                BassErrorUtil.logLastError("BRotate setRotateFX");
            }

            if (rotation.index != 0) {
                BASS_FX.BASS_BFX_ROTATE current = new BASS_FX.BASS_BFX_ROTATE();
                BASS.BASS_FXGetParameters(rotation.index, current);
                BassErrorUtil.logLastError("BRotate getRate");

                if (!equals(current, rotation.value)) {
                    BASS.BASS_FXSetParameters(rotation.index, rotation.value);
                    BassErrorUtil.logLastError("BRotate setAutoWah");
                }
            }
        } else {
            if (rotation.index != 0) {
                BASS.BASS_ChannelRemoveFX(chan, rotation.index);
                BassErrorUtil.logLastError("BRotate removeFx");
                rotation.index = 0;
            }
        }
    }

    public static void setEnabled(boolean enable) {
        if (enabled != enable) {
            enabled = enable;
            updateFx(enable);
        }
    }

    public static void setRate(float rate) {
        // Example: with the effect enabled on a channel, setRate(0.5f) stores 0.5, reads the live
        // rate, and writes the struct only if the live rate is not already 0.5.
        rotation.value.fRate = rate;
        updateFx(enabled);
    }

    public static void setChannel(int channel) {
        updateFx(false);
        chan = channel;
        if (enabled && channel != 0)
            updateFx(true);
    }
}
