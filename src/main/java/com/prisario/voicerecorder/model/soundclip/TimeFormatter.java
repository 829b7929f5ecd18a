package com.prisario.voicerecorder.model.soundclip;

import java.util.Locale;

/** Time labels of the wave views and the loudness levels they draw. */
public class TimeFormatter {

    /** "mm:ss", or "mm:ss.f" with tenths when withFraction is set; hours are added past an hour. */
    public static String formatTime(long ms, boolean withFraction) {
        return formatTime(ms, withFraction, 1);
    }

    /** As above, with the given count of decimals (1 or 2) when withFraction is set. */
    public static String formatTime(long ms, boolean withFraction, int decimals) {
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        String text = hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
        if (withFraction) {
            text += decimals >= 2 ? String.format(Locale.US, ".%02d", ms % 1000 / 10) : "." + ms % 1000 / 100;
        }
        return text;
    }

    /** One level per frame, from 0 to 1 (the loudest frame), or null without a file. */
    public static float[] extractLevels(SoundFile soundFile) {
        if (soundFile == null) {
            return null;
        }
        int[] heights = soundFile.getFrameHeights();
        int max = 0;
        for (int h : heights) {
            max = Math.max(max, h);
        }
        float[] levels = new float[heights.length];
        for (int i = 0; i < heights.length; i++) {
            levels[i] = max == 0 ? 0 : (float) heights[i] / max;
        }
        return levels;
    }
}
