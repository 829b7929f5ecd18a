/*
 * Java front end to a native AAC encoder from the bassenc_faac library. create opens a native
 * handle and returns null if the handle is 0. encode collects raw bytes until a full frame is
 * gathered, encodes it, and writes the result back into the same ByteBuffer. release closes the
 * handle, after which encode returns -1.
 */
package com.un4seen.bass;

import java.nio.ByteBuffer;

public class FAACenc {

    static {
        System.loadLibrary("bassenc_faac");
    }

    public static FAACenc create(int freq, int chans, int flags) {
        long handle = faacEncOpen(freq, chans, flags, 1);
        if (handle != 0) {
            return new FAACenc(handle);
        }
        return null;
    }

    private static native void faacEncClose(long handle);

    private static native int faacEncEncode(long handle, byte[] inputBuffer, int samplesInput, byte[] outputBuffer);

    private static native long faacEncOpen(int freq, int chans, int flags, int extra);

    private static native int getInputSamples(long handle);

    private static native int getMaxOutputBytes(long handle);

    private int mInputBufferPos;
    private byte[] mInputBuffer;

    private int mInputSamples;
    private byte[] mOutputBuffer;
    private long mHandle;

    private byte[] mSrcBuffer;

    private FAACenc(long handle) {
        mHandle = handle;
        mInputSamples = getInputSamples(mHandle);
        int outSize = getMaxOutputBytes(mHandle);
        // The frame buffer holds mInputSamples * 2 bytes, and the native encoder is always called
        // with exactly one full buffer; for example, 1024 input samples give 2048 bytes.
        mInputBuffer = new byte[mInputSamples * 2];
        mOutputBuffer = new byte[outSize];
    }

    public int encode(ByteBuffer buffer, int length, int extra) {
        try {
            if (mHandle != 0) {
                if (mSrcBuffer == null || (mSrcBuffer.length < length)) {
                    mSrcBuffer = new byte[length];
                }

                if (buffer.remaining() >= length) {
                    buffer.get(mSrcBuffer, 0, length);
                }
                // Output is written back into the same ByteBuffer from position 0, over input
                // already copied out, so the returned position is the count of encoded bytes.
                buffer.position(0);

                int c = 0;

                while (c < length) {
                    int count = Math.min(mInputBuffer.length - mInputBufferPos, length - c);
                    System.arraycopy(mSrcBuffer, c, mInputBuffer, mInputBufferPos, count);
                    c += count;
                    mInputBufferPos += count;

                    // Bytes left after the last full frame stay in mInputBuffer and are encoded by
                    // a later call. For example, with a 2048-byte frame and a length of 3000, one
                    // frame is encoded and 952 bytes wait.
                    if (mInputBufferPos >= mInputBuffer.length) {
                        mInputBufferPos = 0;
                        int ret = faacEncEncode(mHandle, mInputBuffer, mInputSamples, mOutputBuffer);
                        if (ret > 0) {
                            buffer.put(mOutputBuffer, 0, ret);
                        }
                    }
                }

                return buffer.position();
            }
        } catch (Exception e) {

        }
        // Any exception thrown during encoding yields -1, the same as a closed handle.
        return -1;
    }

    public void release() {
        if (mHandle != 0) {
            faacEncClose(mHandle);
            mHandle = 0;
        }
    }

}
