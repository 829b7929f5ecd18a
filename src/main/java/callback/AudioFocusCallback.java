/*
 * Callback with one method, getAudioFocus, which receives a single boolean flag.
 */
package callback;

public interface AudioFocusCallback {
    void getAudioFocus(boolean getFocus);
}
