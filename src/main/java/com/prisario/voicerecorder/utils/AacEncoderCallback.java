/*
 * Receives each block of 16-bit PCM from a BASSenc user encoder, amplifies it in place through the
 * shared AudioEncoder gain, and feeds it to the FAACenc instance passed as the user object.
 */
package com.prisario.voicerecorder.utils;

import com.un4seen.bass.BASSenc;
import com.un4seen.bass.FAACenc;

import java.nio.ByteBuffer;

class AacEncoderCallback implements BASSenc.ENCODERPROC {
    final AudioEncoder audioEncoder;

    AacEncoderCallback(AudioEncoder audioEncoder) {
        this.audioEncoder = audioEncoder;
    }

    @Override
    public int ENCODERPROC(int handle, int channel, ByteBuffer byteBuffer, int length, int count, Object user) {
        // Gain runs before the null check, so the block is changed even when no encoder is
        // attached.
        if (length > 0) {
            this.audioEncoder.applyGain(byteBuffer, length);
        }
        FAACenc aacEncoder = (FAACenc) user;
        if (aacEncoder == null) {
            return -1;
        }
        // A length of -1 marks the end of the stream, so the native encoder is released and 0 is
        // returned instead of encoding.
        if (length == -1) {
            aacEncoder.release();
            return 0;
        }
        return aacEncoder.encode(byteBuffer, length, count);
    }
}
