/*
 * Opens a file as a BASS stream by asking each StreamCreator in decoders in turn and returning the
 * first nonzero handle. A zero result moves on to the next decoder only when BASS reports
 * BASS_ERROR_FILEFORM; any other failure ends the search with 0.
 */
package app.audio.bass;

import android.util.Log;

import com.lb.library.Logger;
import com.un4seen.bass.BASS;

public class ChainDecoder implements StreamCreator {
    /**
     * The array order is the trial order; it holds a single BassStreamDecoder.
     */
    private final static StreamCreator[] decoders = {
            new BassStreamDecoder()
    };

    @Override
    public int createStream(String filePath, long offset, long length, int flags) {
        for (final StreamCreator decoder : decoders) {
            int result = decoder.createStream(filePath, offset, length, flags);
            if (result != 0) {
                if (Logger.debug) {
                    Log.i("BassDecoder", "BassDecoder->" + decoder.getClass().getSimpleName());
                }
                return result;
            }
            // only an unrecognised file format lets the next decoder try
            int error = BASS.BASS_ErrorGetCode();
            if (error != BASS.BASS_ERROR_FILEFORM) {
                return result;
            }
        }
        // Reached only when every decoder rejected the file format.
        return 0;
    }

    private final static class BassStreamDecoder implements StreamCreator {
        @Override
        public int createStream(String filePath, long offset, long length, int flags) {
            return BASS.BASS_StreamCreateFile(filePath, offset, length, flags);
        }
    }
}
