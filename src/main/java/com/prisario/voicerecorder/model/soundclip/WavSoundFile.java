/*
 * Reads a RIFF WAVE file chunk by chunk. The fmt chunk sets the channels, rate, block size and
 * sample width. The first data chunk after it is cut into frames of 1024 sample blocks, each
 * scored by its loudest sample. Before writing, writeFile sums the sizes of the chosen frames, and
 * only then does the base class copy them. This order lets the header, built from these fields,
 * carry sizes that match the data written.
 */
package com.prisario.voicerecorder.model.soundclip;

import clip.FrameRange;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * PCM WAV, as WavOutputStream writes it: the samples of the "data" chunk cut into frames of a
 * fixed sample count. A frame's height is its loudest 16-bit sample (8-bit samples are scaled up).
 * Written files get a 44-byte header whose sizes match the frames written.
 */
public class WavSoundFile extends FrameFile {
    private static final int SAMPLES_PER_FRAME = 1024;
    /** Chunk tags as little-endian ints: "RIFF", "WAVE", "fmt " and "data". */
    private static final int RIFF = 0x46464952, WAVE = 0x45564157, FMT = 0x20746d66, DATA = 0x61746164;

    private short channels;
    private short blockAlign;
    private short bitsPerSample;
    private int dataBytes;

    @Override
    void scan(byte[] d) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        if (d.length < 12 || in.getInt(0) != RIFF || in.getInt(8) != WAVE) {
            throw new IOException("Not a RIFF WAVE file");
        }
        int i = 12;
        while (i + 8 <= d.length) {
            int id = in.getInt(i);
            int size = in.getInt(i + 4);
            int start = i + 8;
            if (id == FMT) {
                // The fmt fields are read at their fixed offsets: channels at +2, rate at +4,
                // block size at +12 and bits per sample at +14.
                channels = in.getShort(start + 2);
                sampleRate = in.getInt(start + 4);
                blockAlign = in.getShort(start + 12);
                bitsPerSample = in.getShort(start + 14);
            } else if (id == DATA) {
                // A data chunk met before any fmt chunk leaves blockAlign and sampleRate at 0, so
                // it is refused.
                if (blockAlign <= 0 || sampleRate <= 0) {
                    throw new IOException("No format ahead of the data");
                }
                // A data chunk that claims more bytes than the file holds is cut to the bytes
                // present.
                addFrames(d, start, Math.min(size, d.length - start));
                return;
            }
            // Chunks are padded to an even length, so an odd size skips one extra byte.
            i = start + size + (size & 1);
        }
        throw new IOException("No data chunk");
    }

    private void addFrames(byte[] d, int start, int length) {
        samplesPerFrame = SAMPLES_PER_FRAME;
        int frameBytes = SAMPLES_PER_FRAME * blockAlign;
        int bytesPerSample = bitsPerSample / 8;
        for (int offset = start; offset + blockAlign <= start + length; offset += frameBytes) {
            // The last frame keeps only whole blocks. With blockAlign 4 (16-bit stereo) a frame is
            // 4096 bytes, so 5000 data bytes give one frame of 4096 bytes and one of 904.
            int size = Math.min(frameBytes, (start + length - offset) / blockAlign * blockAlign);
            int max = 0;
            for (int k = offset; k + bytesPerSample <= offset + size; k += bytesPerSample) {
                // 8-bit samples are unsigned, centred on 128, and are shifted into the 16-bit
                // range. Wider samples read only their top two bytes, little-endian, with the high
                // byte signed.
                int sample = bytesPerSample == 1 ? ((d[k] & 0xff) - 128) << 8
                        : (d[k + bytesPerSample - 1] << 8) | (d[k + bytesPerSample - 2] & 0xff);
                max = Math.max(max, Math.abs(sample));
            }
            addFrame(offset, size, max);
        }
    }

    @Override
    byte[] header() {
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(RIFF).putInt(36 + dataBytes).putInt(WAVE)
                .putInt(FMT).putInt(16).putShort((short) 1).putShort(channels)
                .putInt(sampleRate).putInt(sampleRate * blockAlign).putShort(blockAlign)
                .putShort(bitsPerSample).putInt(DATA).putInt(dataBytes).array();
    }

    @Override
    public void writeFile(File outputFile, List<FrameRange> frameRangeList) {
        // This must run before super.writeFile, which calls header(). It clamps the ranges exactly
        // as the copy loop does. For example, 20 frames of 4096 bytes give 81920.
        dataBytes = 0;
        for (FrameRange range : frameRangeList) {
            int end = Math.min(getNumFrames(), range.startFrame + range.frameCount);
            for (int i = Math.max(0, range.startFrame); i < end; i++) {
                dataBytes += sizes.get(i);
            }
        }
        super.writeFile(outputFile, frameRangeList);
    }
}
