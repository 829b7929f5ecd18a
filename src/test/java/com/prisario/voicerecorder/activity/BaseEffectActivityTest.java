package com.prisario.voicerecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.model.soundclip.SoundFile;
import com.prisario.voicerecorder.utils.RecordManager;
import com.prisario.voicerecorder.utils.RecordingPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class BaseEffectActivityTest {

    @Test
    public void savingAnMp3WithAVoicePresetGivesANewRecordOfTheSameLength() throws Exception {
        Host.setUp(440);
        RecordingPreferences.getInstance().setNameRecordingManually(false);
        Host.addRecording("Memo.mp3", 12, 440);
        MainActivity main = Host.startAsUser();
        ((RecyclerView) main.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.idle(200);
        PlayActivity play = Host.nextActivity(PlayActivity.class);
        play.findViewById(R.id.btn_play_effect).performClick();
        Host.idle(200);
        BaseEffectActivity effect = Host.nextActivity(BaseEffectActivity.class);
        assertNotNull(effect);
        Host.waitFor(() -> effect.findViewById(R.id.voice_effect) != null);

        // the second voice preset
        RecyclerView voices = effect.findViewById(R.id.voice_effect).findViewById(R.id.effect_recycle);
        Host.waitFor(() -> voices.findViewHolderForAdapterPosition(1) != null);
        voices.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.idle(200);
        int count = RecordManager.getInstance().getRecords().size();
        effect.findViewById(R.id.menu_save).performClick();
        Host.waitFor(() -> RecordManager.getInstance().getRecords().size() > count && effect.isFinishing());

        assertTrue(effect.isFinishing());
        assertEquals(count + 1, RecordManager.getInstance().getRecords().size());
        Record saved = null;
        for (Record r : RecordManager.getInstance().getRecords()) {
            if (!r.getTitle().equals("Memo")) {
                saved = r;
            }
        }
        assertNotNull(saved);
        SoundFile file = SoundFile.create(saved.getPath());
        assertEquals(12.0, file.getNumFrames() * file.getSamplesPerFrame() / (double) file.getSampleRate(), 0.2);
        assertEquals(18, shadowOf(effect).getResultCode());
    }
}
