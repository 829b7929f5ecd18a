/*
 * BASSenc user encoder callback for MP3: it amplifies each PCM block in place through
 * AudioEncoder.applyGain and passes it to the LameMp3Enc instance given as the user object.
 */
package com.prisario.voicerecorder.utils;

import com.un4seen.bass.BASSenc;
import com.un4seen.bass.LameMp3Enc;

import java.nio.ByteBuffer;

class Mp3EncoderCallback implements BASSenc.ENCODERPROC {
    final AudioEncoder audioEncoder;

    Mp3EncoderCallback(AudioEncoder audioEncoder) {
        this.audioEncoder = audioEncoder;
    }

    @Override
    public int ENCODERPROC(int handle, int channel, ByteBuffer byteBuffer, int length, int count, Object user) {
        if (length > 0) {
            this.audioEncoder.applyGain(byteBuffer, length);
        }
        LameMp3Enc lame = (LameMp3Enc) user;
        if (lame == null) {
            return -1;
        }
        // At the end-of-stream length of -1 the encoder is released and -1 itself is returned.
        if (length == -1) {
            lame.release();
            return length;
        }
        return lame.encode(byteBuffer, length, count);
    }
}
