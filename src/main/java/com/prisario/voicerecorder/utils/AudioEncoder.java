/*
 * Singleton that starts a BASSenc user encoder for one recording as WAV, MP3 or AAC and applies a
 * shared volume gain. startEncoding picks the format and quality, then one of the three start
 * methods builds the matching output object and callback; all three callbacks call applyGain on
 * this instance before writing, so setGainDb also affects encoders already running. Each start
 * method returns the handle from BASS_Encode_StartUser, and returns 0 itself when the encoder or
 * output file cannot be opened.
 */
package com.prisario.voicerecorder.utils;

import com.un4seen.bass.BASSenc;
import com.un4seen.bass.FAACenc;
import com.un4seen.bass.LameMp3Enc;

import java.nio.ByteBuffer;

public class AudioEncoder {
    public static volatile AudioEncoder instance;
    private int gainDb = 0;
    /**
     * Linear multiplier derived from gainDb as 10^(dB/20): 0 dB gives 1.0, 6 dB about 1.995, -6 dB
     * about 0.501.
     */
    private double gainFactor;

    public static class EncoderException extends Exception {
        public int errorCode;

        public EncoderException(int errorCode, String msg) {
            super(msg);
            this.errorCode = errorCode;
        }
    }

    public enum Format {
        WAV,
        MP3,
        AAC
    }

    public enum Quality {
        SUPER_LOW(32000),
        LOW(64000),
        NORAML(96000),
        MIDDLE(192000),
        HIGH(256000),
        SUPER_HIGH(320000);
        
        int bitrate;

        Quality(int bitrate) {
            this.bitrate = bitrate;
        }

        public int getBitrate() {
            return this.bitrate;
        }
    }

    public AudioEncoder() {
        double d = this.gainDb;
        this.gainFactor = Math.pow(10.0d, d / 20.0d);
    }

    public static AudioEncoder getInstance() {
        if (instance == null) {
            synchronized (AudioEncoder.class) {
                if (instance == null) {
                    instance = new AudioEncoder();
                }
            }
        }
        return instance;
    }

    public int startEncoding(int fd, int formatInt, int sampleRate, int channels, String outFile) {
        // Quality index 1 is the default; the stored quality preference is used only when the
        // record format preference is 0.
        Quality quality = RecordUtils.getQuality(1);
        if (RecordingPreferences.getInstance().getRecordFormat() == 0) {
            quality = RecordUtils.getQuality(RecordingPreferences.getInstance().getRecordQuality());
        }
        if (RecordUtils.getAudioFormat(formatInt) == Format.AAC) {
            // AAC ignores the given sample rate and channel count and always uses 44100 Hz stereo.
            return startAacEncoding(fd, outFile, quality, 44100, 2);
        }
        if (RecordUtils.getAudioFormat(formatInt) == Format.WAV) {
            return startWavEncoding(fd, outFile, sampleRate, channels);
        }
        return startMp3Encoding(fd, outFile, sampleRate, channels, quality);
    }

    public int startWavEncoding(int handle, String fileName, int sampleRate, int channels) {
        try {
            return BASSenc.BASS_Encode_StartUser(handle, null, 96, new WavEncoderCallback(this), new WavOutputStream(fileName, sampleRate, channels, 16));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int startMp3Encoding(int handle, String fileName, int sampleRate, int channel, Quality quality) {
        LameMp3Enc create = LameMp3Enc.create(sampleRate, channel, quality.getBitrate());
        if (create == null) {
            try {
                throw new EncoderException(507, "Failed to open mp3 encoder.");
            } catch (EncoderException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return BASSenc.BASS_Encode_StartUser(handle, fileName, 32, new Mp3EncoderCallback(this), create);
    }

    public int startAacEncoding(int fd, String fileName, Quality quality, int sampleRate, int channel) {
        FAACenc create = FAACenc.create(sampleRate, channel, quality.getBitrate());
        if (create == null) {
            try {
                throw new EncoderException(506, "Failed to open aac encoder.");
            } catch (EncoderException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return BASSenc.BASS_Encode_StartUser(fd, fileName, 32, new AacEncoderCallback(this), create);
    }

    /**
     * 应用增益 控制音量放大的区间
     *
     * @param buffer 音频数据
     * @param size   长度
     * @return 0
     */
    public int applyGain(ByteBuffer buffer, int size) {
        buffer.position(0);
        for (int i = 0; i < size; i += 2) {
            // Rebuilds a signed 16-bit little-endian sample from bytes i and i+1, so size is taken
            // as a byte count of 16-bit PCM.
            int sample = (short) (((buffer.get(i + 1) & 255) << 8) | (buffer.get(i) & 255));
            double gain = sample;
            double factor = this.gainFactor;
            double scaled = gain * factor;
            // Clamps to the 16-bit range instead of wrapping: with a factor of about 1.995, a
            // sample of 20000 becomes 39905 and is stored as 32767.
            if (scaled > 32767.0) {
                scaled = 32767.0;
            } else if (scaled < -32768.0) {
                scaled = -32768.0;
            }
            short amplified = (short) (int) scaled;
            buffer.put(i, (byte) (amplified & 255));
            buffer.put(i + 1, (byte) ((amplified & 65280) >> 8));
        }
        // Position is reset to 0 so that a reader such as WavOutputStream.writeBuffer starts at
        // the beginning of the block.
        buffer.position(0);
        return 0;
    }

    /**
     * Recomputes the factor at once; applyGain reads it for every block without any locking.
     */
    public void setGainDb(int gainDb) {
        this.gainDb = gainDb;
        double d = this.gainDb;
        this.gainFactor = Math.pow(10.0d, d / 20.0d);
    }
}
