/*
 * Replaces a color's alpha byte with f, clamped to 0..1 and scaled by 255, so 0.5 gives 127.
 */
package com.prisario.voicerecorder.utils;

public class ColorUtils {
    public static int withAlpha(int i, float f) {
        if (f < 0.0f) {
            f = 0.0f;
        }
        if (f > 1.0f) {
            f = 1.0f;
        }
        return (i & 16777215) | (((int) (255.0f * f)) << 24);
    }
}
