/*
 * Plain frame span; AudioClipper fills startFrame and frameCount before passing it to SoundFile
 * writes.
 */
package clip;

public class FrameRange {
    public int startFrame;
    public int frameCount;
    public int endFrame;
    public boolean enabled;
}
