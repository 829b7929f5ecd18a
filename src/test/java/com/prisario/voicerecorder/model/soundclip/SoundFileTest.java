/*
 * Builds small MP3 and AMR files byte by byte and checks that SoundFile.create finds their frames,
 * sample rate and per-frame heights. It also checks that writeRanges copies frame ranges in list
 * order and that a wrong extension, an empty file or a missing file gives null.
 */
package com.prisario.voicerecorder.model.soundclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import clip.FrameRange;

public class SoundFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An MPEG-1 layer III frame header at 128 kbit/s and 44100 Hz: 417 bytes a frame. */
    private static byte[] frame(int gain) {
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xff;
        frame[1] = (byte) 0xfb;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xc0;
        // mono side info: global_gain starts at bit 21 of the granule, after 18 bits of header
        int bit = (4 * 8) + 18 + 21;
        for (int k = 0; k < 8; k++, bit++) {
            if ((gain >> (7 - k) & 1) != 0) {
                // The array starts all zero, so only the one bits need setting.
                frame[bit >> 3] |= (byte) (0x80 >> (bit & 7));
            }
        }
        return frame;
    }

    private File file(String name, byte[]... parts) throws IOException {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (byte[] part : parts) {
                out.write(part);
            }
        }
        return file;
    }

    @Test
    public void mp3FramesAreFoundPastJunkAndAPartialLastFrameIsLeftOut() throws Exception {
        // Has the same first header bytes as a full frame but only 100 of its 417 bytes, so it
        // must not count as a frame.
        byte[] partial = new byte[100];
        partial[0] = (byte) 0xff;
        partial[1] = (byte) 0xfb;
        partial[2] = (byte) 0x90;
        // Three junk bytes come before the first frame, so the parser has to search for the
        // header.
        File mp3 = file("a.mp3", new byte[]{1, 2, 3}, frame(100), frame(200), frame(50), partial);
        SoundFile sound = SoundFile.create(mp3.getPath());
        assertEquals(3, sound.getNumFrames());
        assertEquals(44100, sound.getSampleRate());
        assertEquals(1152, sound.getSamplesPerFrame());
        // Index 1 is the second frame, whose gain was written as 200.
        assertEquals(200, sound.getFrameHeights()[1]);
        assertEquals(0.5f, TimeFormatter.extractLevels(sound)[0], 0.01);
    }

    @Test
    public void rangesAreWrittenInOrderAndTheResultReadsBack() throws Exception {
        SoundFile sound = SoundFile.create(file("b.mp3", frame(10), frame(20), frame(30), frame(40)).getPath());
        FrameRange tail = new FrameRange();
        // Starts at the last of the four frames and asks for five, so only one frame is available
        // past the end.
        tail.startFrame = 3;
        tail.frameCount = 5;
        FrameRange head = new FrameRange();
        head.startFrame = 0;
        head.frameCount = 1;
        File out = folder.newFile("c.mp3");
        // The tail range comes first in the list, so frame 3 (gain 40) must be written before
        // frame 0 (gain 10).
        sound.writeRanges(out, java.util.Arrays.asList(tail, head));
        int[] heights = SoundFile.create(out.getPath()).getFrameHeights();
        assertEquals(2, heights.length);
        assertEquals(40, heights[0]);
        assertEquals(10, heights[1]);
    }

    @Test
    public void unknownOrUnreadableFilesGiveNoSoundFile() throws Exception {
        // A valid MP3 frame in a file named .ogg gives null, so the extension decides whether a
        // file is parsed.
        assertNull(SoundFile.create(file("d.ogg", frame(1)).getPath()));
        // 500 zero bytes hold no frame header, which also gives null.
        assertNull(SoundFile.create(file("e.mp3", new byte[500]).getPath()));
        assertNull(SoundFile.create(folder.getRoot() + "/missing.aac"));
    }

    @Test
    public void amrFramesAreSizedByTheirType() throws Exception {
        // The AMR file starts with its text header before the first frame.
        byte[] header = "#!AMR\n".getBytes("US-ASCII");
        byte[] mode7 = new byte[32];
        // The frame type sits in bits 3 to 6 of the first byte; the 32-byte length must match what
        // SoundFile takes for type 7, or the frames after it would be misread.
        mode7[0] = (byte) (7 << 3);
        // Type 15 is a one-byte frame with no data, and it still counts, which gives three frames
        // in all.
        byte[] noData = {(byte) (15 << 3)};
        SoundFile amr = SoundFile.create(file("f.amr", header, mode7, noData, mode7).getPath());
        assertEquals(3, amr.getNumFrames());
        assertEquals(8000, amr.getSampleRate());
        assertEquals(160, amr.getSamplesPerFrame());
    }
}
