package app.audio.control;

import com.google.gson.reflect.TypeToken;
import com.prisario.voicerecorder.entity.EffectPreset;

import java.util.List;

/**
 * Subclassing TypeToken lets Gson read the List<EffectPreset> element type despite erasure.
 * manager is only stored.
 */
class EffectPresetListToken2 extends TypeToken<List<EffectPreset>> {
    final EffectPresetManager manager;

    EffectPresetListToken2(EffectPresetManager manager) {
        this.manager = manager;
    }
}
