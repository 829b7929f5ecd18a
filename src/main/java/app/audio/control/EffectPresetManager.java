/*
 * Loads scene and voice effect presets from JSON assets and switches the audio effect classes on
 * and off to match a chosen preset. Call loadPresets first: until it runs, both lists are empty
 * and the Context used for toasts is null. loadPresets fills both lists through loadJson, then
 * buildOriginalPresets adds copies of every voice and scene preset to originalPresets.
 * applyScenePreset and applyVoicePreset each call resetEffects to disable all thirteen effects,
 * then configure and enable only the effects the preset sets. All state lives in the one static
 * instance, and the effect classes are driven through static calls, so their settings are global.
 */
package app.audio.control;

import android.content.Context;
import android.util.Log;

import app.audio.effects.AutoWahFx;
import app.audio.effects.ChorusFx;
import app.audio.effects.DxChorusFx;
import app.audio.effects.Distortion;
import app.audio.effects.Echo;
import app.audio.effects.Flanger;
import app.audio.effects.FreeVerb;
import app.audio.effects.Pan;
import app.audio.effects.ParamEq;
import app.audio.effects.Reverb;
import app.audio.effects.Rotate;
import app.audio.effects.TempoPitch;
import app.audio.effects.TempoRate;

import com.google.gson.Gson;
import com.prisario.voicerecorder.entity.EffectPreset;
import com.prisario.voicerecorder.entity.OriginalEffectPreset;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.lb.library.Logger;
import com.lb.library.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EffectPresetManager {

    /**
     * Set by loadPresets and used only for the invalid-index toast; it is null until loadPresets
     * runs.
     */
    private Context context;
    /**
     * Created eagerly in the static block; the private constructor keeps other code from making
     * more instances.
     */
    private static EffectPresetManager instance;
    private List<EffectPreset> scenePresets = new ArrayList<>();
    private List<EffectPreset> voicePresets = new ArrayList<>();
    /**
     * Copies of the voice presets followed by the scene presets, made by buildOriginalPresets and
     * searched by id in findOriginalPreset.
     */
    private List<OriginalEffectPreset> originalPresets = new ArrayList<>();

    static {
        instance = new EffectPresetManager();
    }

    private EffectPresetManager() {
    }

    /**
     * Reads an asset as text, logs it when Logger.debug is set, and parses it with Gson into the
     * requested type. Returns null when the text could not be read, so callers keep their existing
     * lists.
     */
    private <T> T loadJson(Context context, String jsonFile, Type type) {
        String json = RecordUtils.readAssetText(context, jsonFile);
        if (Logger.debug) {
            Log.e("myout", "preset json = " + json);
        }
        if (json != null) {
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        }
        return null;
    }

    public static EffectPresetManager getInstance() {
        return instance;
    }

    /**
     * Linear search by id that returns the first match or null. mogicCode must not be null,
     * because equals is called on it. Voice copies are added before scene copies, so a voice
     * preset wins when both share an id.
     */
    public OriginalEffectPreset findOriginalPreset(String mogicCode) {
        for (OriginalEffectPreset effectPreset : originalPresets) {
            if (mogicCode.equals(effectPreset.id)) {
                return effectPreset;
            }
        }
        return null;
    }

    /**
     * Appends without clearing, so each extra call to loadPresets adds another set of copies;
     * findOriginalPreset still returns the earliest one.
     */
    public void buildOriginalPresets() {
        for (EffectPreset effectPreset : voicePresets) {
            originalPresets.add(OriginalEffectPreset.copyData(effectPreset));
        }
        for (EffectPreset effectPreset : scenePresets) {
            originalPresets.add(OriginalEffectPreset.copyData(effectPreset));
        }
    }

    /**
     * Passes the same channel value to all thirteen effect classes, which is the same set that
     * resetEffects disables.
     */
    public void setChannelMode(int channel) {
        TempoPitch.setChannel(channel);
        TempoRate.setChannel(channel);
        AutoWahFx.setChannel(channel);
        ChorusFx.setChannel(channel);
        Echo.setChannel(channel);
        FreeVerb.setChannel(channel);
        Rotate.setChannel(channel);
        Pan.setChannel(channel);
        DxChorusFx.setChannel(channel);
        Distortion.setChannel(channel);
        Flanger.setChannel(channel);
        ParamEq.setChannel(channel);
        Reverb.setChannel(channel);
    }

    public void loadPresets(Context context) {
        this.context = context;
        // A null result, such as from an unreadable asset, leaves the previous scene list
        // untouched instead of clearing it.
        List<EffectPreset> scenes = loadJson(context, "data/sence_effect.text", new ScenePresetListToken(this).getType());
        if (scenes != null) {
            scenePresets.clear();
            scenePresets.addAll(scenes);
        }
        List<EffectPreset> voices = loadJson(context, "data/voice_effect.text", new EffectPresetListToken(this).getType());
        if (voices != null) {
            voicePresets.clear();
            voicePresets.addAll(voices);
        }
        // Runs even when both loads returned null; in that case it copies whatever the lists
        // already hold.
        buildOriginalPresets();
    }

    /**
     * Bounds-checked lookup: an index from 0 to size-1 returns the preset. Any other index,
     * including every index while the list is empty, shows a toast and returns null.
     */
    public EffectPreset getScenePreset(int index) {
        if (index >= 0 && index < scenePresets.size()) {
            return scenePresets.get(index);
        }
        ToastUtil.show(context, "无效的音效", 0);
        return null;
    }

    public EffectPreset getVoicePreset(int index) {
        if (index >= 0 && index < voicePresets.size()) {
            return voicePresets.get(index);
        }
        ToastUtil.show(context, "无效的音效", 0);
        return null;

    }

    /**
     * Returns the live field rather than a copy, so changes a caller makes are seen by
     * applyScenePreset.
     */
    public List<EffectPreset> getScenePresets() {
        return scenePresets;
    }

    public List<EffectPreset> getVoicePresets() {
        return voicePresets;
    }

    /**
     * An out-of-range position only shows a toast, and the current effect settings stay as they
     * were because resetEffects is never reached.
     */
    public void applyScenePreset(int position) {
        if (position >= 0 && position < scenePresets.size()) {
            // Clears the previous preset first, so effects it enabled that this preset does not
            // set stay off.
            resetEffects();
            EffectPreset preset = scenePresets.get(position);
            float pan = preset.panning;
            // Zero means unset here. A panning of 0.5 calls setPan(0.5) and enables Pan, while 0
            // leaves Pan disabled from resetEffects. The same rule applies to rotate, pitch and
            // rate below.
            if (pan != 0.0f) {
                Pan.setPan(pan);
                Pan.setEnabled(true);
            }
            float rotate = preset.rotate;
            if (rotate != 0.0) {
                Rotate.setRate(rotate);
                Rotate.setEnabled(true);
            }
            double pitch = preset.tempoPitch;
            if (pitch != 0.0) {
                TempoPitch.setPitch((float) pitch);
                TempoPitch.setEnabled(true);
            }
            double temporate = preset.tempoRate;
            if (temporate != 0) {
                TempoRate.setRate((float) temporate);
                TempoRate.setEnabled(true);
            }
            // Scene presets use only the fields read in this method; autowah, echo2, both chorus
            // types, distortion, flanger and dx8Parameq are ignored here, unlike in
            // applyVoicePreset.
            if (preset.freeverb != null) {
                FreeVerb.applyFreeVerb(preset.freeverb);
                FreeVerb.setEnabled(true);
            }
            // The bass form also needs addEffect set to true. When both freeverb forms are
            // present, these setParams values are written after applyFreeVerb and are the last
            // FreeVerb settings written.
            if (preset.bass_bfx_freeverb != null && preset.bass_bfx_freeverb.addEffect) {
                FreeVerb.setParams(
                        preset.bass_bfx_freeverb.fDryMix,
                        preset.bass_bfx_freeverb.fWetMix,
                        preset.bass_bfx_freeverb.fRoomSize,
                        preset.bass_bfx_freeverb.fDamp,
                        preset.bass_bfx_freeverb.fWidth,
                        preset.bass_bfx_freeverb.lMode);
                FreeVerb.setEnabled(true);
            }
            if (preset.dx8Reverb != null) {
                Reverb.applyReverb(preset.dx8Reverb);
                Reverb.setEnabled(true);
            }
            if (preset.bass_dx8_parameq != null && preset.bass_dx8_parameq.addEffect) {
                ParamEq.setParams(preset.bass_dx8_parameq.fCenter, preset.bass_dx8_parameq.fBandwidth, preset.bass_dx8_parameq.fGain);
                ParamEq.setEnabled(true);
            }
        } else {
            ToastUtil.show(context, "无效的音效", 0);
        }
    }

    /**
     * Turns off all thirteen effects that the apply methods can enable, so each new preset starts
     * with nothing switched on.
     */
    public void resetEffects() {
        TempoPitch.setEnabled(false);
        TempoRate.setEnabled(false);
        AutoWahFx.setEnabled(false);
        ChorusFx.setEnabled(false);
        Echo.setEnabled(false);
        FreeVerb.setEnabled(false);
        Rotate.setEnabled(false);
        Pan.setEnabled(false);
        DxChorusFx.setEnabled(false);
        Distortion.setEnabled(false);
        Flanger.setEnabled(false);
        ParamEq.setEnabled(false);
        Reverb.setEnabled(false);
    }

    /**
     * Follows the same flow as applyScenePreset, but a voice preset can also enable autowah, echo,
     * both chorus types, distortion, flanger and the dx8 parametric EQ. An invalid position only
     * shows a toast.
     */
    public void applyVoicePreset(int position) {
        if (position >= 0 && position < voicePresets.size()) {
            resetEffects();
            EffectPreset preset = voicePresets.get(position);
            if (preset.panning != 0.0f) {
                Pan.setPan(preset.panning);
                Pan.setEnabled(true);
            }
            if (preset.rotate != 0.0f) {
                Rotate.setRate(preset.rotate);
                Rotate.setEnabled(true);

            }
            if (preset.tempoPitch != 0.0) {
                TempoPitch.setPitch((float) preset.tempoPitch);
                TempoPitch.setEnabled(true);
            }

            if (preset.tempoRate != 0) {
                TempoRate.setRate((float) preset.tempoRate);
                TempoRate.setEnabled(true);
            }

            if (preset.autowah != null) {
                AutoWahFx.setParams(preset.autowah);
                AutoWahFx.setEnabled(true);
            }

            if (preset.echo2 != null) {
                Echo.applyEcho(preset.echo2);
                Echo.setEnabled(true);
            }

            if (preset.chorus != null) {
                ChorusFx.setParams(preset.chorus);
                ChorusFx.setEnabled(true);
            }

            if (preset.dx8chorus != null) {
                DxChorusFx.setParams(preset.dx8chorus);
                DxChorusFx.setEnabled(true);
            }
            if (preset.dx8Distortion != null) {
                Distortion.applyDistortion(preset.dx8Distortion);
                Distortion.setEnabled(true);
            }

            if (preset.dx8Flanger != null) {
                Flanger.applyFlanger(preset.dx8Flanger);
                Flanger.setEnabled(true);
            }

            // dx8Parameq and bass_dx8_parameq both drive ParamEq; if both are set, the bass values
            // passed to setParams are applied second.
            if (preset.dx8Parameq != null) {
                ParamEq.applyParamEq(preset.dx8Parameq);
                ParamEq.setEnabled(true);
            }
            if (preset.bass_dx8_parameq != null && preset.bass_dx8_parameq.addEffect) {
                ParamEq.setParams(preset.bass_dx8_parameq.fCenter, preset.bass_dx8_parameq.fBandwidth, preset.bass_dx8_parameq.fGain);
                ParamEq.setEnabled(true);
            }

            if (preset.freeverb != null) {
                FreeVerb.applyFreeVerb(preset.freeverb);
                FreeVerb.setEnabled(true);
            }

            if (preset.bass_bfx_freeverb != null && preset.bass_bfx_freeverb.addEffect) {
                FreeVerb.setParams(
                        preset.bass_bfx_freeverb.fDryMix,
                        preset.bass_bfx_freeverb.fWetMix,
                        preset.bass_bfx_freeverb.fRoomSize,
                        preset.bass_bfx_freeverb.fDamp,
                        preset.bass_bfx_freeverb.fWidth,
                        preset.bass_bfx_freeverb.lMode);
                FreeVerb.setEnabled(true);
            }

            if (preset.dx8Reverb != null) {
                Reverb.applyReverb(preset.dx8Reverb);
                Reverb.setEnabled(true);
            }
        } else {
            ToastUtil.show(context, "无效的音效", 0);
        }
    }
}
