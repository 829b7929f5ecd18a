/*
 * Turns BASS error codes into log output and readable text. logLastError reads the library's last
 * error code, logs it with its description only when Logger.debug is on and the code is not
 * BASS_OK, and returns the code either way so callers can branch on it. describeError is a pure
 * lookup from code to message, which logLastError and the player tasks use when they build log
 * lines.
 */
package app.audio.bass;

import android.util.Log;

import com.lb.library.Logger;
import com.un4seen.bass.BASS;

public class BassErrorUtil {
    /**
     * Must run right after the BASS call it reports on, because BASS_ErrorGetCode reflects only
     * the most recent call. The tag names that call in the log line: tag "init" with code 8 logs
     * "init error : 8 -> AudioLibrary Init Failure".
     */
    public static int logLastError(String tag) {
        int error = BASS.BASS_ErrorGetCode();
        if (Logger.debug && error != BASS.BASS_OK) {
            Log.e("BassError", tag + " error : " + error + " -> " + describeError(error));
        }
        return error;
    }

    /**
     * Tests the codes one by one in an else-if chain. 0 gives "OK", and any code that is not
     * listed, such as 11 or 2001, falls through to the final "Unknown Error", the same text -1
     * returns.
     */
    public static String describeError(int errorCode) {
        if (errorCode == 0) {
            return "OK";
        } else if (errorCode == -1) {
            return "Unknown Error";
        } else if (errorCode == 1) {
            return "Memory Error";
        } else if (errorCode == 2) {
            return "Can't open the file";
        } else if (errorCode == 3) {
            return "Can't find a free/vaild driver";
        } else if (errorCode == 4) {
            return "Sample Buffer was lost";
        } else if (errorCode == 5) {
            return "Invalid Handle";
        } else if (errorCode == 6) {
            return "Unsupported Sample Format";
        } else if (errorCode == 7) {
            return "Invalid Position";
        } else if (errorCode == 8) {
            return "AudioLibrary Init Failure";
        } else if (errorCode == 9) {
            return "AudioLibrary Start Failure";
        } else if (errorCode == 10) {
            return "SSL/HTTPS support isn't available";
        } else if (errorCode == 14) {
            return "already initialized/paused/whatever";
        } else if (errorCode == 17) {
            return "file does not contain audio";
        } else if (errorCode == 18) {
            return "Sample can't get a free Channel";
        } else if (errorCode == 19) {
            return "Illegal type was specified";
        } else if (errorCode == 20) {
            return "Illegal parameter was specified";
        } else if (errorCode == 21) {
            return "Unsupport 3D";
        } else if (errorCode == 22) {
            return "Unsupport EAX";
        } else if (errorCode == 23) {
            return "Invalid Device";
        } else if (errorCode == 24) {
            return "No Playing";
        } else if (errorCode == 25) {
            return "Illegal Sample Rate";
        } else if (errorCode == 27) {
            return "The Stream is Not a File Stream";
        } else if (errorCode == 29) {
            return "No Hardware Voices Available";
        } else if (errorCode == 31) {
            return "The MOD music has no sequence data";
        } else if (errorCode == 32) {
            return "no internet connection could be opened";
        } else if (errorCode == 33) {
            return "Couldn't create the file";
        } else if (errorCode == 34) {
            return "Effects are not available";
        } else if (errorCode == 37) {
            return "Requested data is not available";
        } else if (errorCode == 38) {
            return "The channel is a Decoding Channel";
        } else if (errorCode == 39) {
            return "Unsupport OpenSLES";
        } else if (errorCode == 40) {
            return "Connection TimeOut";
        } else if (errorCode == 41) {
            return "Unsupported File Format";
        } else if (errorCode == 42) {
            return "Unavailable Speaker";
        } else if (errorCode == 43) {
            return "Invalid Version";
        } else if (errorCode == 44) {
            return "Codec is not available/supported";
        } else if (errorCode == 45) {
            return "The channel/file has ended";
        } else if (errorCode == 46) {
            return "Device Busy";
        } else if (errorCode == 47) {
            return "unstreamable file";
        } else if (errorCode == 2000) {
            return "Object Class Problem";
        }
        // Fallback for every unmatched code, so the method never returns null.
        return "Unknown Error";
    }
}
