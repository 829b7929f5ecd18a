/*
 * Tests RecordUtils and FileUtil rules against Host's fake MediaStore and storage. It checks that
 * only existing audio files in the records folder are listed and that a later insert reloads
 * RecordManager. It also covers format and quality codes, record paths, the free-space check
 * before a save, and numbering of taken file names.
 */
package com.prisario.voicerecorder.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.entity.Record;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {

    @Before
    public void setUp() {
        Host.setUp(440);
    }

    /**
     * Inserts a MediaStore audio row alone; no file is created, so the caller decides whether one
     * exists.
     */
    private static void row(String path) {
        ContentValues values = new ContentValues();
        values.put("title", new File(path).getName());
        values.put("_data", path);
        values.put("_size", 10);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void theListHoldsOnlyExistingAudioFilesOfTheRecordsFolderAndReloadsOnChange() throws Exception {
        // The only row that has an existing audio file inside the records folder, and so the only
        // one expected in the list.
        Host.addRecording("Kept.wav", 1, 440);
        // Exists with a row, but lies outside the records folder.
        File outside = new File(Environment.getExternalStorageDirectory(), "Music/Song.mp3");
        outside.getParentFile().mkdirs();
        outside.createNewFile();
        row(outside.getPath());
        // Lies inside the records folder, but is a text file.
        File notes = new File(StoragePaths.filesDir + "notes.txt");
        notes.createNewFile();
        row(notes.getPath());
        // A row whose file was never created.
        row(StoragePaths.filesDir + "Gone.mp3");

        List<Record> records = RecordUtils.queryAllRecords(RuntimeEnvironment.getApplication());
        assertEquals(1, records.size());
        assertEquals("Kept", records.get(0).getTitle());

        // the MediaStore observer reloads the list
        Host.addRecording("Later.wav", 1, 440);
        Host.waitFor(() -> RecordManager.getInstance().getRecords().size() == 2);
        assertEquals(2, RecordManager.getInstance().getRecords().size());
    }

    @Test
    public void formatAndQualityCodesPickTheEncoderSettings() {
        // Code 0 and the unknown code 9 both give MP3, so MP3 is the default.
        assertEquals(AudioEncoder.Format.AAC, RecordUtils.getAudioFormat(1));
        assertEquals(AudioEncoder.Format.WAV, RecordUtils.getAudioFormat(2));
        assertEquals(AudioEncoder.Format.MP3, RecordUtils.getAudioFormat(0));
        assertEquals(AudioEncoder.Format.MP3, RecordUtils.getAudioFormat(9));
        assertEquals(AudioEncoder.Quality.MIDDLE, RecordUtils.getQuality(0));
        assertEquals(AudioEncoder.Quality.NORAML, RecordUtils.getQuality(1));
        assertEquals(AudioEncoder.Quality.LOW, RecordUtils.getQuality(2));
        // Code 1 gives the .aac extension under the records folder; the unknown code 7 falls back
        // to .mp3.
        assertTrue(RecordUtils.buildRecordPath("a", 1).endsWith("/VoiceRecorder/files/a.aac"));
        assertTrue(RecordUtils.buildRecordPath("a", 7).endsWith("a.mp3"));
    }

    @Test
    public void aSaveWithoutFreeSpaceIsRefused() throws Exception {
        // 100 MB are not free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 10, 1 << 10);
        assertFalse(RecordUtils.hasEnoughSpace());
        String temp = Host.addRecording("Temp.wav", 1, 440);
        RecordUtils.saveRecordingWithSpaceCheck(RuntimeEnvironment.getApplication(), temp, 2, "New", 1000, null, null);
        // The refusal is shown as a toast on the main looper, so the looper must run first.
        Host.idle(500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.space_tip), ShadowToast.getTextOfLatestToast());
        // A refused save must not create the target file.
        assertFalse(new File(StoragePaths.filesDir + "New.wav").exists());
    }

    @Test
    public void aTakenFileNameGetsTheNextFreeNumber() throws Exception {
        String path = Host.addRecording("Clip.mp3", 1, 440);
        // A taken name gets " (1)" before its extension; a free name comes back unchanged.
        assertEquals(StoragePaths.filesDir + "Clip (1).mp3", com.lb.library.FileUtil.getUniquePath(path));
        assertEquals(StoragePaths.filesDir + "Other.mp3", com.lb.library.FileUtil.getUniquePath(StoragePaths.filesDir + "Other.mp3"));
    }
}
