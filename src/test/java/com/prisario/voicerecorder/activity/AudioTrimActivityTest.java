/*
 * Robolectric tests of the trim screen, reached the way a user gets there: list row, then player,
 * then the trim button. The helper drives that path and stores the opened activity in the trim
 * field. The tests then place the selection handles in milliseconds, keep or delete the selection,
 * and measure the length of the file produced with SoundFile.
 */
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
import com.prisario.voicerecorder.utils.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AudioTrimActivityTest {
    /**
     * Set by openTrimFromThePlayer; a test must call that helper before it touches this field.
     */
    private AudioTrimActivity trim;

    /**
     * Each Host.idle lets the activity started by the click before it appear, so Host.nextActivity
     * can pick it up. The helper returns only once the wave view reports a duration, so the
     * handles fall inside loaded audio.
     */
    private void openTrimFromThePlayer(String recording) throws Exception {
        Host.setUp(440);
        RecordingPreferences.getInstance().setNameRecordingManually(false);
        Host.addRecording(recording, 6, 440);
        MainActivity main = Host.startAsUser();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.idle(200);
        PlayActivity play = Host.nextActivity(PlayActivity.class);
        play.findViewById(R.id.btn_play_trim).performClick();
        Host.idle(200);
        trim = Host.nextActivity(AudioTrimActivity.class);
        assertNotNull(trim);
        Host.waitFor(() -> trim.mTrimWaveView.getDuration() > 0);
    }

    /**
     * The length is frames times samples per frame over the sample rate. For example, 100 frames
     * of 1152 samples at 44100 Hz give 115200 / 44100, about 2.61 s.
     */
    private static double seconds(SoundFile file) {
        // The cast makes the division floating-point, so part-second lengths survive.
        return file.getNumFrames() * file.getSamplesPerFrame() / (double) file.getSampleRate();
    }

    @Test
    public void keepsTheSelectionAndSavesItAsANewRecord() throws Exception {
        openTrimFromThePlayer("Lecture.mp3");
        int count = RecordManager.getInstance().getRecords().size();
        // the handles dragged to 1 s and 4 s
        trim.leftTouch(1000);
        trim.rightTouch(4000);
        trim.keepClipSelect();
        // The selection result is filled in later, so saving waits until saveRingtoneInfo is set.
        Host.waitFor(() -> trim.saveRingtoneInfo != null);
        trim.findViewById(R.id.menu_save).performClick();
        Host.waitFor(() -> trim.isFinishing());

        // Result code 17 and the editPath extra are what the trim screen hands back to its caller.
        assertEquals(17, shadowOf(trim).getResultCode());
        String path = shadowOf(trim).getResultIntent().getStringExtra("editPath");
        assertTrue(path.startsWith(StoragePaths.filesDir) && path.endsWith(".mp3"));
        // Keeping 1 s to 4 s leaves 3.0 s, with 0.1 s allowed.
        assertEquals(3.0, seconds(SoundFile.create(path)), 0.1);
        Host.waitFor(() -> RecordManager.getInstance().getRecords().size() > count);
        boolean listed = false;
        for (Record r : RecordManager.getInstance().getRecords()) {
            // The path is compared in absolute form with each record's path.
            listed |= new File(path).getAbsolutePath().equals(r.getPath());
        }
        assertTrue(listed);
    }

    @Test
    public void deletingTheSelectionOfAWavKeepsWhatIsAroundIt() throws Exception {
        // The WAV source is the case where the parts around the cut are joined.
        openTrimFromThePlayer("Lecture.wav");
        trim.leftTouch(1000);
        trim.rightTouch(4000);
        trim.deleteClipSelect();
        Host.waitFor(() -> trim.saveRingtoneInfo != null);
        // six seconds less the three cut out
        assertEquals(3.0, seconds(SoundFile.create(trim.saveRingtoneInfo.path)), 0.1);
    }
}

