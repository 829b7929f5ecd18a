/*
 * Robolectric tests of the effects screen, opened from the player of a twelve-second MP3 with the
 * second voice preset picked. One test drives the custom pitch and EQ bandwidth sliders by raw
 * touch while German is the default locale. Its decimal comma must not change the numbers written
 * back into the preset. The other test saves with the preset and checks the new record's length
 * and the activity's result code.
 */
package com.prisario.voicerecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.audio.control.EffectPresetManager;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.entity.EffectPreset;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.model.soundclip.SoundFile;
import com.prisario.voicerecorder.utils.RecordManager;
import com.prisario.voicerecorder.utils.RecordingPreferences;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class BaseEffectActivityTest {

    /** Opens the effects of a 12 s recording from its play screen and picks the second voice preset. */
    private static BaseEffectActivity openEffectsWithTheSecondVoice() throws Exception {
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
        // Views inside the voice page are looked up only after that page exists.
        Host.waitFor(() -> effect.findViewById(R.id.voice_effect) != null);

        // the second voice preset
        RecyclerView voices = effect.findViewById(R.id.voice_effect).findViewById(R.id.effect_recycle);
        // The second preset's holder must be laid out before it can be clicked.
        Host.waitFor(() -> voices.findViewHolderForAdapterPosition(1) != null);
        voices.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.idle(200);
        return effect;
    }

    @Test
    public void customSlidersReportTheValueUnderTheFingerInACommaLocale() throws Exception {
        // The old default is restored in finally, so German formatting does not carry over to
        // other tests in the same JVM.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            BaseEffectActivity effect = openEffectsWithTheSecondVoice();
            // The sliders write into this preset object, which is the one at position 1, the row
            // clicked in the helper.
            EffectPreset preset = EffectPresetManager.getInstance().getVoicePreset(1);
            ((ViewPager) effect.findViewById(R.id.effect_viewpager)).setCurrentItem(1);
            Host.idle(500);

            // pitch runs from -30 to 30, so three quarters of the bar is 15
            press(effect.findViewById(R.id.seek_pitch), 0.75f);
            assertEquals(15.0, preset.tempoPitch, 0.05);

            // the EQ bandwidth starts at 1 and ends at 36, so 0.6 of the bar is 1 + 21
            ((CompoundButton) effect.findViewById(R.id.equalizer_custom).findViewById(R.id.switch_btn)).setChecked(true);
            Host.idle(1000);
            press(effect.findViewById(R.id.seek_bandwidth), 0.6f);
            // fBandwidth is read from dx8Parameq when that is set, and otherwise from
            // bass_dx8_parameq.
            float bandwidth = preset.dx8Parameq != null ? preset.dx8Parameq.fBandwidth : preset.bass_dx8_parameq.fBandwidth;
            assertEquals(22.0, bandwidth, 0.05);
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * x is the fraction of the width less the right padding: a 200-pixel bar with 10 of padding
     * pressed at 0.75 gives 142.5. Only ACTION_DOWN is sent, so the bar must take its value from
     * the down event alone.
     */
    private static void press(View bar, float fraction) {
        float x = (bar.getWidth() - bar.getPaddingRight()) * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f + 1, 0));
    }

    @Test
    public void savingAnMp3WithAVoicePresetGivesANewRecordOfTheSameLength() throws Exception {
        BaseEffectActivity effect = openEffectsWithTheSecondVoice();
        // The count is taken after the preset is chosen, so only the record made by saving raises
        // it.
        int count = RecordManager.getInstance().getRecords().size();
        effect.findViewById(R.id.menu_save).performClick();
        // Both the new record and the finishing screen are awaited, because the two arrive
        // separately.
        Host.waitFor(() -> RecordManager.getInstance().getRecords().size() > count && effect.isFinishing());

        assertTrue(effect.isFinishing());
        assertEquals(count + 1, RecordManager.getInstance().getRecords().size());
        Record saved = null;
        for (Record r : RecordManager.getInstance().getRecords()) {
            // The saved record is any record not titled Memo; if there are several, the last one
            // in the list wins.
            if (!r.getTitle().equals("Memo")) {
                saved = r;
            }
        }
        assertNotNull(saved);
        SoundFile file = SoundFile.create(saved.getPath());
        // Applying a voice preset keeps the twelve-second length, within 0.2 s.
        assertEquals(12.0, file.getNumFrames() * file.getSamplesPerFrame() / (double) file.getSampleRate(), 0.2);
        // Result code 18 is what the effects screen returns to its caller on save.
        assertEquals(18, shadowOf(effect).getResultCode());
    }
}
