/*
 * BASSenc user encoder callback for WAV: after gain is applied in place, each block goes to the
 * WavOutputStream given as the user object, and the end-of-stream length of -1 closes that stream,
 * which writes its header.
 */
package com.prisario.voicerecorder.utils;

import com.un4seen.bass.BASSenc;

import java.io.IOException;
import java.nio.ByteBuffer;

class WavEncoderCallback implements BASSenc.ENCODERPROC {
    final AudioEncoder audioEncoder;

    WavEncoderCallback(AudioEncoder audioEncoder) {
        this.audioEncoder = audioEncoder;
    }

    @Override
    public int ENCODERPROC(int handle, int channel, ByteBuffer byteBuffer, int length, int count, Object user) {
        if (length > 0) {
            this.audioEncoder.applyGain(byteBuffer, length);
        }
        WavOutputStream wavOutputStream = (WavOutputStream) user;
        if (wavOutputStream == null) {
            return -1;
        }
        try {
            if (length == -1) {
                wavOutputStream.close();
            } else {
                wavOutputStream.writeBuffer(byteBuffer, length);
            }
        } catch (IOException e) {
            // Write and close failures are only printed; the callback still returns the length as
            // if the block had been handled.
            e.printStackTrace();
        }
        return length;
    }
}
