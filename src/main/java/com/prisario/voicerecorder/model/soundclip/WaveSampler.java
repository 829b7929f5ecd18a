/*
 * Turns live 16-bit PCM input into one loudness point per 80 ms of audio. appendAudio fills a
 * reusable 80 ms buffer from each chunk and, once the buffer is full, measures it and posts the
 * new point to the main looper, so the point list and count only change on the main thread. reset
 * must run first with the stream format. getDuration and indexToX assume 80 ms per point and scale
 * pixels per point.
 */
package com.prisario.voicerecorder.model.soundclip;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class WaveSampler {

    private int pointCount = 0;
    private Handler handler;
    private int sampleRate;
    private int channelCount;
    private byte[] buffer;
    private int bufferPos;
    private LinkedList<WavePoint> points = new LinkedList<WavePoint>();
    private int maxPoints = 2400;
    private int scale;

    public static class WavePoint {
        int index;
        float value;

        public WavePoint(int index, float value) {
            this.index = index;
            this.value = value;
        }
    }

    public WaveSampler() {
        handler = new Handler(Looper.getMainLooper());
    }

    private void addPoint(float value) {
        points.add(new WavePoint(pointCount, value));
        pointCount++;
    }

    /**
     * Takes the mean absolute sample, multiplies it by 10, divides by 32768 and caps the result at
     * 1; a mean of 1638 gives about 0.5. Interleaved channels are averaged together.
     */
    private float computeLevel() {
        final int BASE = 10;
        int s;
        float sum = 0;

        int N = buffer.length / 2;

        // 16-bit little-endian PCM samples
        for (int i = 0; i < N; i++) {
            // The low byte is masked to stay unsigned, while the high byte keeps its sign, which
            // yields a signed 16-bit value.
            s = ((buffer[i * 2] & 0xFF) | (buffer[i * 2 + 1] << 8));
            sum += Math.abs(s);
        }
        sum = sum * BASE / N;
        sum /= 32768f;

        return sum > 1 ? 1 : sum;
    }

    public float indexToX(int index /*毫秒*/) {
        int duration = getDuration();
        if (index < 0) {
            index = 0;
        } else if (index > duration) {
            index = duration;
        }
        return 1.0f * index / 80 * scale;// 像素
    }

    public int getDuration() {
        return pointCount * 80;
    }

    public void reset(int sampleRate, int channelCount) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        buffer = null;
        bufferPos = 0;
        points.clear();
        pointCount = 0;
    }

    public void postToMain(Runnable runnable) {
        handler.post(runnable);
    }

    public void appendAudio(final ByteBuffer bb, final int length) {
        // bytes of 80 ms of 16-bit audio
        int expectedBufferSize = sampleRate * 80 * channelCount * 2 / 1000;
        // For example, 44100 Hz mono gives 44100*80*1*2/1000 = 7056 bytes. Before reset the rate
        // is 0, so input is dropped here.
        if (expectedBufferSize == 0) {
            return;
        }

        if (null == buffer || buffer.length != expectedBufferSize) {
            buffer = new byte[expectedBufferSize];
        }

        int bufferRem = buffer.length - bufferPos;
        int srcRem = length;
        int srcPos = 0;
        while (srcRem > 0) {
            if (bufferRem > 0) {
                int copeSize = Math.min(bufferRem, srcRem);
                // Absolute positioning reads the chunk from index 0 of bb and moves bb's position.
                bb.position(srcPos);
                bb.get(buffer, bufferPos, copeSize);
                srcPos += copeSize;
                srcRem -= copeSize;
                bufferPos += copeSize;
                bufferRem -= copeSize;
            } else {
                // A full buffer is measured only while input remains, so a chunk that exactly
                // fills it is measured on the next call. The level is taken before the buffer is
                // refilled and is captured for the posted task.
                bufferRem = buffer.length;
                bufferPos = 0;
                final float level = computeLevel();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        addPoint(level);
                    }
                });
            }
        }
    }


    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public LinkedList<WavePoint> getPoints() {
        return points;
    }

    public int getMaxPoints() {
        return maxPoints;
    }

    public int getWindowWidth() {
        return scale * 30;
    }


}
