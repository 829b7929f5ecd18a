/*
 * Turns a sound file's per-frame levels into smoothed bars, one per bin, and converts between
 * milliseconds and pixels. load reads the file, takes its duration in ms and rebuilds the bars.
 * onSizeChanged sets the bin count to the view width divided by the per-bar width, so setWidth
 * must be called before it. The ms-per-bin ratio ties the rebuild, the conversions and the window
 * sizes together.
 */
package com.prisario.voicerecorder.model.soundclip;

import android.util.Log;

public class WaveProcessor {
    private float[] samples;
    private float[] smoothed;
    private SoundFile data;
    private int binCount;
    private int widthPx; // in pixels
    private int gap = 30;

    /**
     * Milliseconds covered by one bin; for example, 10000 ms over 100 bins gives 100.
     */
    private float getSampleRatio() {
        return 1f * sampleTotal / binCount;
    }

    private void recompute() {
        smoothed = null;

        if (null == samples || 0 == samples.length || binCount <= 0) {
            return;
        }

        final float ratio = getSampleRatio();
        float[] bins = new float[binCount];
        int i, k;
        final float step = 1000f * data.getSamplesPerFrame() / data.getSampleRate();
        for (i = 0; i < samples.length; i++) {
            // Frame i ends at (i+1)*step ms, so with 20 ms frames and 100 ms bins, frame 4 falls
            // in bin 1; frames sharing a bin overwrite each other and the last one is kept.
            k = (int) ((i + 1) * step / ratio);
            if (k >= bins.length) {
                break;
            }
            bins[k] = samples[i];
        }

        // smooth each bin with the average of itself and its neighbours
        float f = 0;
        float prev = 0;
        for (i = 0; i < bins.length; i++) {
            f = bins[i];
            if (i == 0 && i + 1 < bins.length) {
                f = (bins[i] + bins[i + 1]) / 2;
            } else if (i > 0 && i + 1 < bins.length) {
                f = (prev + bins[i] + bins[i + 1]) / 3;
            } else if (i == bins.length - 1 && i - 1 >= 0) {
                f = (prev + bins[i]) / 2;
            }
            // prev keeps the unsmoothed value, so the next bin averages its original neighbours
            // and not ones already smoothed.
            prev = bins[i];
            bins[i] = f;
            if (Float.isNaN(bins[i])) {
                bins[i] = 0;
            }
        }

        smoothed = bins;
    }

    public float indexToX(int index /*毫秒*/) {
        int duration = getSampleTotal();
        if (index < 0) {
            index = 0;
        } else if (index > duration) {
            index = duration;
        }
        // The clamped milliseconds are turned into a bin number and then scaled by the per-bar
        // pixel width.
        return 1f * index / getSampleRatio() * widthPx;
    }

    public int getSampleTotal() {
        return sampleTotal;
    }

    private int sampleTotal;

    public int xToIndex(float x /*像素*/) {
        return (int) (1.0 * x / widthPx * getSampleRatio());
    }

    public SoundFile load(String path) {
        data = SoundFile.create(path);
        samples = TimeFormatter.extractLevels(data);
        sampleTotal = (data != null) ? (int) (1000f * data.getSamplesPerFrame() / data.getSampleRate() * data.getNumFrames()) : 0;
        recompute();
        return data;
    }

    public int getWidth() {
        return widthPx;
    }

    public void onSizeChanged(int w) {
        if (widthPx <= 0) {
            return;
        }
        // For example, a 900 px view with 3 px bars gives 300 bins; the bars are rebuilt only when
        // that count changes.
        int count = w / widthPx;
        if (count != binCount) {
            binCount = count;
            Log.e("testlog", "onSizeChanged: " + binCount);
            recompute();
        }
    }

    public void setWidth(int width) {
        this.widthPx = width;
    }

    public float[] getSmoothedSamples() {
        return smoothed;
    }

    public int getBarCount() {
        // Gives the milliseconds spanned by gap bins, not a pixel count.
        return (int) (gap * getSampleRatio());
    }

    public int getTotalWidth() {
        return gap * widthPx;
    }

}
