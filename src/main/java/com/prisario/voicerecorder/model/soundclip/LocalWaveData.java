package com.prisario.voicerecorder.model.soundclip;

/**
 * The levels of a recording laid out in time for LocalWaveView, at a zoom level: each level
 * gives how many milliseconds one scale interval (of a fixed width in pixels) spans.
 */
public class LocalWaveData {
    /** Milliseconds per scale interval, from the closest zoom to the farthest. */
    private static final int[] SCALE_TIME_INTERVALS = {500, 1000, 2000, 5000, 10000, 30000, 60000};
    private static final int DEFAULT_LEVEL = 1;

    private float[] samples;
    private int duration;
    private float frameMs;
    private int intervalWidth = 1;
    private int level = DEFAULT_LEVEL;

    /** Loads the file's levels; false when it can't be read. */
    public boolean setDataSource(String path) {
        SoundFile soundFile = SoundFile.create(path);
        samples = TimeFormatter.extractLevels(soundFile);
        if (soundFile == null) {
            duration = 0;
            return false;
        }
        frameMs = 1000f * soundFile.getSamplesPerFrame() / soundFile.getSampleRate();
        duration = (int) (frameMs * soundFile.getNumFrames());
        return true;
    }

    public float[] getSamples() {
        return samples;
    }

    public int getDuration() {
        return duration;
    }

    public void setIntervalWidth(int intervalWidth) {
        this.intervalWidth = Math.max(1, intervalWidth);
    }

    public int getScaleIntervalWidth() {
        return intervalWidth;
    }

    public int getScaleTimeInterval() {
        return SCALE_TIME_INTERVALS[level];
    }

    public int getLevel() {
        return level;
    }

    public boolean canZoomIn() {
        return level > 0;
    }

    public boolean canZoomOut() {
        return level < SCALE_TIME_INTERVALS.length - 1;
    }

    public void zoomIn() {
        if (canZoomIn()) {
            level--;
        }
    }

    public void zoomOut() {
        if (canZoomOut()) {
            level++;
        }
    }

    public void resetLevel() {
        level = DEFAULT_LEVEL;
    }

    public float positionToX(int position) {
        return (float) position * intervalWidth / getScaleTimeInterval();
    }

    public int xToPosition(float x) {
        return (int) (x * getScaleTimeInterval() / intervalWidth);
    }

    /** Pixels between two levels (one frame) at this zoom. */
    public float getSampleSpacing() {
        return positionToX(1) * frameMs;
    }

    /**
     * The index of the level offset pixels before (start) or after the position, kept within the
     * levels.
     */
    public int findSampleIndex(int position, int offset, boolean start) {
        if (samples == null || samples.length == 0 || getSampleSpacing() <= 0) {
            return 0;
        }
        float x = positionToX(position) + (start ? -offset : offset);
        int index = (int) (x / getSampleSpacing());
        return Math.max(0, Math.min(samples.length - 1, index));
    }
}
