package com.prisario.voicerecorder.model.soundclip;

import clip.FrameRange;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * An audio file seen as a list of frames: how many, how long each is, how loud each is,
 * and ranges of them written out unchanged into a new file.
 */
public abstract class SoundFile {

    public interface SoundFileFactory {
        SoundFile createSoundFile();

        String[] getSupportedExtensions();
    }

    private static final SoundFileFactory[] FACTORIES = {
            new Mp3FormatFactory(), AacSoundFile.createFactory(), new AmrFormatFactory(),
            new WavFormatFactory()};

    private File mInputFile;

    /**
     * Reads the file with the factory of its extension. Null when no factory takes the extension
     * or the file can't be read or holds no frame.
     */
    public static SoundFile create(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName().toLowerCase();
        String extension = name.substring(name.lastIndexOf('.') + 1);
        for (SoundFileFactory factory : FACTORIES) {
            for (String supported : factory.getSupportedExtensions()) {
                if (supported.equals(extension)) {
                    SoundFile soundFile = factory.createSoundFile();
                    try {
                        soundFile.readFile(new File(path));
                    } catch (IOException | RuntimeException e) {
                        return null;
                    }
                    return soundFile.getNumFrames() > 0 ? soundFile : null;
                }
            }
        }
        return null;
    }

    public void readFile(File inputFile) throws IOException {
        mInputFile = inputFile;
    }

    protected File getInputFile() {
        return mInputFile;
    }

    public void writeRange(File outputFile, FrameRange range) {
        writeFile(outputFile, Collections.singletonList(range));
    }

    public void writeRanges(File outputFile, List<FrameRange> ranges) {
        writeFile(outputFile, ranges);
    }

    /** Writes the frames of the ranges, in order, as a new file of the same format. */
    public abstract void writeFile(File outputFile, List<FrameRange> frameRangeList);

    public abstract int[] getFrameHeights();

    public abstract int getNumFrames();

    public abstract int getSampleRate();

    public abstract int getSamplesPerFrame();
}
