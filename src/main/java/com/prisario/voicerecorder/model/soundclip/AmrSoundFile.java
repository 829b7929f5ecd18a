package com.prisario.voicerecorder.model.soundclip;

import java.io.IOException;

/**
 * AMR narrowband: the "#!AMR" header, then frames of 160 samples at 8000 Hz, each starting with a
 * byte whose frame type gives its size. A frame's height is the mean size of its payload bytes'
 * deviation from 128, a rough loudness without decoding.
 */
public class AmrSoundFile extends FrameFile {
    private static final byte[] HEADER = {'#', '!', 'A', 'M', 'R', '\n'};
    /** Payload bytes by frame type; 15 is "no data". */
    private static final int[] PAYLOAD = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

    @Override
    byte[] header() {
        return HEADER.clone();
    }

    @Override
    void scan(byte[] d) throws IOException {
        for (int k = 0; k < HEADER.length; k++) {
            if (k >= d.length || d[k] != HEADER[k]) {
                throw new IOException("Not an AMR file");
            }
        }
        sampleRate = 8000;
        samplesPerFrame = 160;
        int i = HEADER.length;
        while (i < d.length) {
            int payload = PAYLOAD[(d[i] >> 3) & 15];
            int size = 1 + payload;
            if (i + size > d.length) {
                break;
            }
            int sum = 0;
            for (int k = 1; k < size; k++) {
                sum += Math.abs((d[i + k] & 0xff) - 128);
            }
            addFrame(i, size, payload == 0 ? 0 : sum / payload);
            i += size;
        }
    }
}
