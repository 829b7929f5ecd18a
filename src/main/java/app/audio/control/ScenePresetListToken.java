/*
 * Gson TypeToken subclass whose generic superclass captures List<EffectPreset> as a runtime type;
 * manager is only stored.
 */
package app.audio.control;

import com.google.gson.reflect.TypeToken;
import com.prisario.voicerecorder.entity.EffectPreset;

import java.util.List;

class ScenePresetListToken extends TypeToken<List<EffectPreset>> {
    final EffectPresetManager manager;

    ScenePresetListToken(EffectPresetManager manager) {
        this.manager = manager;
    }
}
