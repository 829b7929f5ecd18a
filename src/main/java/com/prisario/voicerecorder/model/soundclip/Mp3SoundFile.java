/*
 * Finds the layer III frames by walking the bytes. It skips a leading ID3v2 tag and tests each
 * position for a frame header. A valid header gives the frame size, and the scan jumps a whole
 * frame ahead; otherwise it moves one byte. The sample rate and frame length that are kept come
 * from the last frame found.
 */
package com.prisario.voicerecorder.model.soundclip;

import java.io.IOException;

/**
 * MPEG audio layer III. Each frame's height is its largest global gain, read from the side
 * information, which follows the loudness of the frame without decoding it.
 */
public class Mp3SoundFile extends FrameFile {
    private static final int[][] BITRATES = {
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    /** The frame size at i, or 0 when no layer III frame header starts there. */
    private static int frameSize(byte[] d, int i, int[] format) {
        // The header needs four bytes and the eleven sync bits: 0xFF, then the top three bits of
        // the next byte.
        if (i + 4 > d.length || (d[i] & 0xff) != 0xff || (d[i + 1] & 0xe0) != 0xe0) {
            return 0;
        }
        int version = (d[i + 1] >> 3) & 3;
        int layer = (d[i + 1] >> 1) & 3;
        int bitrateIndex = (d[i + 2] >> 4) & 15;
        int rateIndex = (d[i + 2] >> 2) & 3;
        // Version 1 and rate index 3 are reserved, and layer bits 01 mean layer III. Bitrate
        // indexes 0 (free format) and 15 are refused.
        if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        boolean mpeg1 = version == 3;
        // Version 2 (MPEG-2) halves the MPEG-1 rates and version 0 (MPEG-2.5) quarters them, so
        // rate index 0 with version 2 gives 22050.
        int rate = SAMPLE_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
        int samples = mpeg1 ? 1152 : 576;
        format[0] = rate;
        format[1] = samples;
        // For example, MPEG-1 at 128 kbps and 44100 Hz gives 1152 / 8 * 128 * 1000 / 44100 = 417,
        // plus 1 when the padding bit is set.
        return samples / 8 * BITRATES[mpeg1 ? 0 : 1][bitrateIndex] * 1000 / rate + ((d[i + 2] >> 1) & 1);
    }

    private static int bits(byte[] d, int bitPos, int count) {
        int value = 0;
        for (int k = 0; k < count; k++, bitPos++) {
            int b = bitPos >> 3;
            // Bits past the end of the data read as 0.
            int bit = b < d.length ? (d[b] >> (7 - (bitPos & 7))) & 1 : 0;
            value = (value << 1) | bit;
        }
        return value;
    }

    /** The largest global_gain of the frame's granules and channels. */
    private static int globalGain(byte[] d, int i) {
        boolean mpeg1 = ((d[i + 1] >> 3) & 3) == 3;
        boolean crc = (d[i + 1] & 1) == 0;
        int channels = ((d[i + 3] >> 6) & 3) == 3 ? 1 : 2;
        int pos = (i + 4 + (crc ? 2 : 0)) * 8;
        // Skips main_data_begin, the private bits and, for MPEG-1, four scfsi bits per channel to
        // reach the first granule.
        pos += mpeg1 ? 9 + (channels == 1 ? 5 : 3) + 4 * channels : 8 + channels;
        int granules = mpeg1 ? 2 : 1;
        int granuleBits = mpeg1 ? 59 : 63;
        int max = 0;
        for (int g = 0; g < granules * channels; g++) {
            // Within each granule, global_gain follows part2_3_length (12 bits) and big_values (9
            // bits).
            int gain = bits(d, pos + 21, 8);
            max = Math.max(max, gain);
            pos += granuleBits;
        }
        return max;
    }

    @Override
    void scan(byte[] d) throws IOException {
        int i = 0;
        if (d.length > 10 && d[0] == 'I' && d[1] == 'D' && d[2] == '3') {
            // The ID3v2 size is four bytes of seven bits each and leaves out the 10-byte header.
            // Size bytes 00 00 02 01 give 257, so the scan starts at 267.
            i = 10 + ((d[6] & 0x7f) << 21 | (d[7] & 0x7f) << 14 | (d[8] & 0x7f) << 7 | (d[9] & 0x7f));
        }
        int[] format = new int[2];
        while (i + 4 <= d.length) {
            int size = frameSize(d, i, format);
            if (size <= 0 || i + size > d.length) {
                // resynchronise on the next byte
                i++;
                continue;
            }
            sampleRate = format[0];
            samplesPerFrame = format[1];
            addFrame(i, size, globalGain(d, i));
            i += size;
        }
        if (getNumFrames() == 0) {
            throw new IOException("No MPEG audio frame");
        }
    }
}
