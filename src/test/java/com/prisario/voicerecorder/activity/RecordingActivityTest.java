/*
 * Robolectric tests of recording from the main screen's record button, with the host set up at
 * 1000, the 1 kHz tone that the comments below expect. Saved files are checked by their content.
 * WAV files are checked by zero crossings against the tone and by byte count against the time
 * spent recording. MP3 and AAC files are checked by SoundFile frame counts against the record's
 * stored duration. Format values 0, 1 and 2 give .mp3, .aac and .wav files in these tests.
 */
package com.prisario.voicerecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.model.soundclip.SoundFile;
import com.prisario.voicerecorder.utils.RecordManager;
import com.prisario.voicerecorder.utils.RecordingPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

import database.RecordTagManager;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class RecordingActivityTest {

    @Before
    public void setUp() {
        Host.setUp(1000);
    }

    private static Record find(String title) {
        for (Record r : RecordManager.getInstance().getRecords()) {
            if (title.equals(r.getTitle())) {
                return r;
            }
        }
        return null;
    }

    /** Zero crossings per second of the 16-bit mono or stereo PCM after the 44-byte header. */
    static double crossingsPerSecond(File wav, int channels) throws Exception {
        byte[] data = new byte[(int) wav.length()];
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            in.readFully(data);
        }
        // A frame is 2 bytes per channel, so 4 bytes in stereo; integer division drops any partial
        // last frame.
        int frames = (data.length - 44) / (2 * channels);
        int crossings = 0;
        // last starts at 0, which counts as non-negative, so a negative first sample counts as a
        // crossing.
        short last = 0;
        for (int i = 0; i < frames; i++) {
            int p = 44 + i * 2 * channels;
            // The low byte is masked to unsigned, while the high byte keeps its sign through the
            // shift.
            short v = (short) ((data[p] & 0xff) | (data[p + 1] << 8));
            if ((v >= 0) != (last >= 0)) {
                crossings++;
            }
            last = v;
        }
        return crossings / (frames / 44100.0);
    }

    @Test
    public void recordsFromTheRecordButtonAndSavesUnderTheNameGiven() throws Exception {
        RecordingPreferences.getInstance().setRecordFormat(2);
        // Manual naming makes stop open the rename dialog filled in below.
        RecordingPreferences.getInstance().setNameRecordingManually(true);
        MainActivity main = Host.startAsUser();
        main.findViewById(R.id.btn_record).performClick();
        Host.idle(200);
        RecordingActivity recording = Host.nextActivity(RecordingActivity.class);
        assertNotNull(recording);

        Host.idle(1000);
        recording.findViewById(R.id.btn_tag).performClick();
        // The tag is taken at about 1.2 s, and stop comes about 2.4 s after recording opened.
        Host.idle(1200);
        recording.findViewById(R.id.btn_stop).performClick();
        Host.idle(300);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.rename_edittext);
        name.setText("Interview");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
        Host.waitFor(() -> find("Interview") != null);

        Record saved = find("Interview");
        assertNotNull(saved);
        File file = new File(saved.getPath());
        assertTrue(file.getName().endsWith(".wav"));
        // the fed 1 kHz tone crosses zero about 2000 times a second
        assertEquals(2000, crossingsPerSecond(file, 2), 100);
        assertTrue(saved.getDuration() >= 2000);
        // the tags are stored right after the record
        Host.waitFor(() -> RecordTagManager.getInstance().getTags(saved.getId()).size() == 1);
        assertEquals(1, RecordTagManager.getInstance().getTags(saved.getId()).size());
    }

    /** Records about two seconds from the record button with automatic naming; returns the saved record. */
    private static Record recordTwoSeconds(int format) {
        RecordingPreferences.getInstance().setRecordFormat(format);
        RecordingPreferences.getInstance().setNameRecordingManually(false);
        int before = RecordManager.getInstance().getRecords().size();
        MainActivity main = Host.startAsUser();
        main.findViewById(R.id.btn_record).performClick();
        Host.idle(200);
        RecordingActivity recording = Host.nextActivity(RecordingActivity.class);
        Host.idle(2000);
        recording.findViewById(R.id.btn_stop).performClick();
        Host.waitFor(() -> RecordManager.getInstance().getRecords().size() > before);
        return RecordManager.getInstance().getRecords().get(RecordManager.getInstance().getRecords().size() - 1);
    }

    @Test
    public void mp3AndAacRecordingsHoldRealFramesOfTheRecordedLength() {
        Record mp3 = recordTwoSeconds(0);
        assertTrue(mp3.getPath().endsWith(".mp3"));
        SoundFile mp3File = SoundFile.create(mp3.getPath());
        // The record's duration in milliseconds, over 1000, must match the frame-derived length
        // within 0.25 s.
        assertEquals(mp3.getDuration() / 1000.0, mp3File.getNumFrames() * mp3File.getSamplesPerFrame() / (double) mp3File.getSampleRate(), 0.25);

        Record aac = recordTwoSeconds(1);
        assertTrue(aac.getPath().endsWith(".aac"));
        SoundFile aacFile = SoundFile.create(aac.getPath());
        assertEquals(aac.getDuration() / 1000.0, aacFile.getNumFrames() * aacFile.getSamplesPerFrame() / (double) aacFile.getSampleRate(), 0.25);
        assertTrue(mp3.getDuration() >= 2000 && aac.getDuration() >= 2000);
    }

    @Test
    public void aPauseLeavesItsTimeOutOfTheRecording() throws Exception {
        RecordingPreferences.getInstance().setRecordFormat(2);
        RecordingPreferences.getInstance().setNameRecordingManually(false);
        MainActivity main = Host.startAsUser();
        main.findViewById(R.id.btn_record).performClick();
        Host.idle(200);
        RecordingActivity recording = Host.nextActivity(RecordingActivity.class);
        Host.idle(1000);
        // Pause after about 1.2 s, resume after 2 s paused, then stop 1 s later.
        recording.findViewById(R.id.btn_start_pause).performClick();
        Host.idle(2000);
        recording.findViewById(R.id.btn_start_pause).performClick();
        Host.idle(1000);
        int count = RecordManager.getInstance().getRecords().size();
        recording.findViewById(R.id.btn_stop).performClick();
        Host.waitFor(() -> RecordManager.getInstance().getRecords().size() > count);

        // The new record is the one at index count, just past the records that were there before.
        Record saved = RecordManager.getInstance().getRecords().get(count);
        // about 2.5 s recorded (the opening half second, then one and one), not the 4.5 s that passed
        long bytes = new File(saved.getPath()).length() - 44;
        // Each second of 16-bit stereo at 44100 Hz is 44100 × 4 = 176400 bytes, so 2.5 s is 441000
        // bytes after the header.
        assertEquals(2.5, bytes / (44100.0 * 4), 0.3);
    }
}
