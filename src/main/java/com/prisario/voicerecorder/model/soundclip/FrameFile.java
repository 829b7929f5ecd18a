package com.prisario.voicerecorder.model.soundclip;

import clip.FrameRange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * A sound file whose frames are found by a scan of the whole file: their offsets, sizes and one
 * height each. Writing copies the frames' bytes after the format's own header.
 */
abstract class FrameFile extends SoundFile {
    final List<Integer> offsets = new ArrayList<>();
    final List<Integer> sizes = new ArrayList<>();
    final List<Integer> heights = new ArrayList<>();
    int sampleRate;
    int samplesPerFrame;

    /** Scans the whole file and adds its frames. */
    abstract void scan(byte[] data) throws IOException;

    /** Bytes that start a written file ahead of the frames. */
    byte[] header() {
        return new byte[0];
    }

    @Override
    public void readFile(File inputFile) throws IOException {
        super.readFile(inputFile);
        try (RandomAccessFile in = new RandomAccessFile(inputFile, "r")) {
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            scan(data);
        }
    }

    void addFrame(int offset, int size, int height) {
        offsets.add(offset);
        sizes.add(size);
        heights.add(height);
    }

    @Override
    public void writeFile(File outputFile, List<FrameRange> frameRangeList) {
        try (RandomAccessFile in = new RandomAccessFile(getInputFile(), "r");
             FileOutputStream out = new FileOutputStream(outputFile)) {
            out.write(header());
            for (FrameRange range : frameRangeList) {
                int end = Math.min(getNumFrames(), range.startFrame + range.frameCount);
                for (int i = Math.max(0, range.startFrame); i < end; i++) {
                    byte[] frame = new byte[sizes.get(i)];
                    in.seek(offsets.get(i));
                    in.readFully(frame);
                    out.write(frame);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int[] getFrameHeights() {
        int[] result = new int[heights.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = heights.get(i);
        }
        return result;
    }

    @Override
    public int getNumFrames() {
        return offsets.size();
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }
}
