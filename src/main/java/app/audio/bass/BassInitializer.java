/*
 * Initializes BASS output at most once per process; a failed BASS_Init leaves initialized false,
 * so the next initialize call tries again.
 */
package app.audio.bass;

import com.un4seen.bass.BASS;

public class BassInitializer {
    private static boolean initialized = false;

    private static BASS.BASS_DEVICEINFO deviceInfo = new BASS.BASS_DEVICEINFO();

    public static boolean initialize() {
        if (!initialized) {
            // -1 selects the default output device
            initialized = BASS.BASS_Init(-1, 44100, 0);
            BassErrorUtil.logLastError("init");
        }
        return initialized;
    }
}
