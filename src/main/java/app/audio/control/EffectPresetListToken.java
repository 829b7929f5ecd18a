/*
 * Gson type token whose getType yields List<EffectPreset>, which EffectPresetManager passes to
 * Gson when parsing the voice preset asset.
 */
package app.audio.control;

import com.google.gson.reflect.TypeToken;
import com.prisario.voicerecorder.entity.EffectPreset;

import java.util.List;

class EffectPresetListToken extends TypeToken<List<EffectPreset>> {
    final EffectPresetManager manager;

    EffectPresetListToken(EffectPresetManager manager) {
        super();
        this.manager = manager;
    }
}
