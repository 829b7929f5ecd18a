/*
 * Holds a BASS_FX Freeverb reverb for one BASS channel in static state, with a default preset set
 * up when the class loads. Setting the channel, toggling the effect or changing parameters each
 * ends in updateFx. updateFx attaches the effect when it is enabled and a channel exists, writes
 * the stored parameters only when they differ from what BASS reports, and detaches the effect when
 * it is disabled. The holder is public, so other code can read or edit the stored values directly,
 * but such edits reach BASS only on the next updateFx call.
 */
package app.audio.effects;

import app.audio.bass.BassErrorUtil;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

public class FreeVerb {

    private static boolean enabled;

    private static int chan;

    public static final Holder<BASS_FX.BASS_BFX_FREEVERB> reverb =
            new Holder<>(new BASS_FX.BASS_BFX_FREEVERB());

    static {
        // These defaults apply from the first enable if setParams is never called. lChannel -1
        // selects all channels in BASS_FX, and no setter here changes it.
        reverb.value.lChannel = -1;
        reverb.value.lMode = 0;
        reverb.value.fDryMix = 0.9f;
        reverb.value.fWetMix = 2.5f;
        reverb.value.fRoomSize = 0.5f;
        reverb.value.fDamp = 0.5f;
        reverb.value.fWidth = 0.6f;
    }

    private static boolean equals(BASS_FX.BASS_BFX_FREEVERB o1, Object o2) {
        if (o1 == o2)
            return true;
        if (o2 == null || o1.getClass() != o2.getClass())
            return false;

        BASS_FX.BASS_BFX_FREEVERB that = (BASS_FX.BASS_BFX_FREEVERB) o2;
        if (Float.compare(that.fDryMix, o1.fDryMix) != 0)
            return false;
        if (Float.compare(that.fWetMix, o1.fWetMix) != 0)
            return false;
        if (Float.compare(that.fRoomSize, o1.fRoomSize) != 0)
            return false;
        if (Float.compare(that.fDamp, o1.fDamp) != 0)
            return false;
        if (Float.compare(that.fWidth, o1.fWidth) != 0)
            return false;
        if (that.lMode != o1.lMode)
            return false;
        return that.lChannel == o1.lChannel;
    }

    // Adds the effect to the channel and pushes changed parameters, or removes it.
    private static void updateFx(boolean enable) {
        if (enable) {
            if (chan == 0)
                return;

            if (reverb.index == 0) {
                reverb.index = BASS.BASS_ChannelSetFX(chan, BASS_FX.BASS_FX_BFX_FREEVERB, 0);
                BassErrorUtil.logLastError("BFreeVerb setFX");
            }

            if (reverb.index != 0) {
                BASS_FX.BASS_BFX_FREEVERB current = new BASS_FX.BASS_BFX_FREEVERB();
                BASS.BASS_FXGetParameters(reverb.index, current);
                BassErrorUtil.logLastError("BFreeVerb getFreeVerb");

                // A mismatch in any one of the seven fields sends the whole struct back.
                if (!equals(current, reverb.value)) {
                    BASS.BASS_FXSetParameters(reverb.index, reverb.value);
                    BassErrorUtil.logLastError("BFreeVerb setReverb");
                }
            }
        } else {
            if (reverb.index != 0) {
                BASS.BASS_ChannelRemoveFX(chan, reverb.index);
                BassErrorUtil.logLastError("BFreeVerb removeFx");
                reverb.index = 0;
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
     * Everything is stored first and pushed only if the effect is currently enabled; otherwise it
     * is pushed when the effect is next attached.
     */
    public static void setParams(float fDryMix, float fWetMix, float fRoomSize, float fDamp, float fWidth, int lMode) {
        reverb.value.fDryMix = fDryMix;
        reverb.value.fWetMix = fWetMix;
        reverb.value.fRoomSize = fRoomSize;
        reverb.value.fDamp = fDamp;
        reverb.value.fWidth = fWidth;
        reverb.value.lMode = lMode;
        updateFx(enabled);
    }

    public static void setChannel(int channel) {
        updateFx(false);
        chan = channel;
        if (enabled && channel != 0)
            updateFx(true);
    }

    /**
     * Copies every field except lChannel, which keeps the value set when the class loaded.
     */
    public static void applyFreeVerb(BASS_FX.BASS_BFX_FREEVERB FreeVerb) {
        setParams(
                FreeVerb.fDryMix,
                FreeVerb.fWetMix,
                FreeVerb.fRoomSize,
                FreeVerb.fDamp,
                FreeVerb.fWidth,
                FreeVerb.lMode
        );
    }
}
