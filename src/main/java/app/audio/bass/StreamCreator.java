/*
 * Contract for opening a path as a BASS stream handle.
 */
package app.audio.bass;

public interface StreamCreator
{

    int createStream(String path, long offset, long length, int flags);
}
