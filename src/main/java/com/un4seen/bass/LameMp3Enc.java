/*
 * Uses the same buffering scheme as FAACenc, around the native bassenc_lamemp3 library. The static
 * natives take the handle explicitly. The instance encode collects bytes into a frame buffer sized
 * by channel count, calls the native encode once per full frame, and writes the result back into
 * the caller's ByteBuffer.
 */
package com.un4seen.bass;

import java.nio.ByteBuffer;

public class LameMp3Enc {

    static {
        System.loadLibrary("bassenc_lamemp3");
    }

    public static native void close(long handle);

    public static LameMp3Enc create(int freq, int chans, int flags) {
        long handle = lameInit(freq, chans, flags);
        if (handle != 0) {
            return new LameMp3Enc(handle, chans);
        }
        return null;
    }

    public static native int encode(long handle, byte[] inputBuffer, int samplesInput, byte[] outputBuffer);

    public static native int getInputSamples(long handle);

    public static native long lameInit(int freq, int chans, int flags);

    private int mInputBufferPos;
    private byte[] mInputBuffer;
    private int mInputSamples;
    private byte[] mOutputBuffer;
    private long mHandle;

    private byte[] mSrcBuffer;

    private LameMp3Enc(long handle, int chans) {
        mHandle = handle;
        mInputSamples = getInputSamples(mHandle);
        // Each frame is mInputSamples * chans * 2 bytes; for example, 1000 samples in stereo give
        // 4000 bytes. Output space is a fixed 8192 bytes per frame.
        mInputBuffer = new byte[mInputSamples * chans * 2];
        mOutputBuffer = new byte[8192];
    }

    public int encode(ByteBuffer buffer, int length, int extra) {
        try {
            if (mHandle != 0) {
                if (mSrcBuffer == null || (mSrcBuffer.length < length)) {
                    mSrcBuffer = new byte[length];
                }

                // Unlike FAACenc, there is no remaining() check here, so a buffer with fewer than
                // length bytes throws BufferUnderflowException and the call returns -1.
                buffer.get(mSrcBuffer, 0, length);
                buffer.position(0);

                int c = 0;

                while (c < length) {
                    int count = Math.min(mInputBuffer.length - mInputBufferPos, length - c);
                    System.arraycopy(mSrcBuffer, c, mInputBuffer, mInputBufferPos, count);
                    c += count;
                    mInputBufferPos += count;

                    if (mInputBufferPos >= mInputBuffer.length) {
                        mInputBufferPos = 0;
                        // This resolves to the static native overload, not to this method. Encoded
                        // bytes are written from position 0 over the consumed input, and a partial
                        // frame carries over to the next call.
                        int ret = encode(mHandle, mInputBuffer, mInputSamples, mOutputBuffer);
                        if (ret > 0) {
                            buffer.put(mOutputBuffer, 0, ret);
                        }
                    }
                }

                return buffer.position();
            }
        } catch (Exception e) {

        }
        return -1;
    }

    public void release() {
        if (mHandle != 0) {
            close(mHandle);
            mHandle = 0;
        }
    }

}
