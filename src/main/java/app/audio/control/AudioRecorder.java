/*
 * Records from a BASS input device and encodes the audio to a file, while passing raw PCM out to
 * listeners. start validates the settings, opens the device, starts a recording channel whose
 * callback is this object, and attaches a WAV, MP3 or AAC encoder from AudioEncoder to that
 * channel. pause, resume and stop then act on that channel and encoder pair. release resets both
 * handles to 0 so start can run again, and the setters must be called before start to affect a
 * recording.
 */
package app.audio.control;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.prisario.voicerecorder.utils.AudioEncoder;
import com.prisario.voicerecorder.utils.AudioEncoder.EncoderException;
import com.prisario.voicerecorder.utils.AudioEncoder.Format;
import com.prisario.voicerecorder.utils.AudioEncoder.Quality;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASSenc;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioRecorder implements BASS.RECORDPROC {
    private static AudioRecorder instance;
    private Quality quality;
    private Format encodeType;
    private int channels;
    private int sampleRate;
    private String outputPath;
    /**
     * Nonzero while a recording channel is open; in that state start returns at once and
     * isRecording is true.
     */
    private int recordHandle;
    /**
     * 0 means no encoder, which makes pause and resume do nothing and makes release skip stopping
     * the encoder.
     */
    private int encoderHandle;
    /**
     * Copy-on-write, so the capture callback can iterate while other threads add or remove
     * listeners.
     */
    private List<RecordListener> listeners;
    private Handler handler;
    private int deviceIndex;

    /**
     * Defaults are device -1, WAV, 44100 Hz mono and Quality.NORAML; outputPath stays null, so
     * setOutputPath must be called before start.
     */
    private AudioRecorder() {
        deviceIndex = -1;
        quality = Quality.NORAML;
        encodeType = Format.WAV;
        sampleRate = 44100;
        channels = 1;
        handler = new Handler(Looper.getMainLooper());
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Runs on whatever thread BASS calls RECORDPROC on, not through the handler, so listeners are
     * called off the main thread here.
     */
    private void dispatchPcm(ByteBuffer buffer, int length) {
        for (RecordListener listener : listeners) {
            if (listener != null) {
                listener.onPcmOutput(this, buffer, length);
            }
        }
    }

    public static AudioRecorder getInstance() {
        synchronized (AudioRecorder.class) {
            if (instance == null) {
                instance = new AudioRecorder();
            }
        }
        return instance;
    }

    /**
     * Listeners get onError on the main thread: it is called directly when already there,
     * otherwise a RecorderErrorTask is posted to the main-looper handler.
     */
    final void notifyError (int arg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            for (RecordListener listener : listeners) {
                if (listener != null) {
                    listener.onError(this, arg);
                }
            }
        } else {
            handler.post(new RecorderErrorTask(this, arg));
        }
    }

    /**
     * Codes 501 to 505 each name one missing or invalid setting; quality is required only for
     * formats other than WAV.
     */
    private void checkConfig() throws EncoderException {
        if (encodeType == null) {
            throw new EncoderException(501, "No encoding type specified.");
        }
        if (encodeType != Format.WAV && quality == null) {
            throw new EncoderException(502, "No encoding quality specified.");
        }
        if (outputPath == null) {
            throw new EncoderException(503, "No output_path_specified.");
        }
        if (sampleRate <= 0) {
            throw new EncoderException(504, "Invalid samplerate.");
        }
        if (channels<= 0) {
            throw new EncoderException(505, "Invalid channel num.");
        }
    }

    private void notifyCompletion () {
        for (RecordListener encoderListener : listeners) {
            if (encoderListener != null) {
                encoderListener.onRecordCompletion(this, outputPath);
            }
        }
    }

    /**
     * Returning true lets BASS keep recording; buffer holds length bytes of captured PCM.
     */
    public boolean RECORDPROC(int handle, ByteBuffer buffer, int length, Object user) {
        dispatchPcm(buffer, length);
        return true;
    }

    public void stop() {
        release(false);
    }

    /**
     * Any failure is reported once through notifyError, using an EncoderException's own code or
     * otherwise the last BASS error, and stop then frees whatever was opened so far.
     */
    public void start(int durationMs) {
        try {
            if (recordHandle != 0) return ;
            checkConfig();
            if (!BASS.BASS_RecordInit(deviceIndex)) throw new IllegalStateException("Can't initialize recording device.");
            recordHandle = BASS.BASS_RecordStart(sampleRate, channels, 32768, this, 0);
            if (recordHandle == 0) {
                // Frees the device opened just above, since release frees it only when
                // recordHandle is nonzero.
                BASS.BASS_RecordFree();
                throw new IllegalStateException("Couldn't start recording.");
            }
            if (encodeType == Format.WAV) {
                encoderHandle = AudioEncoder.getInstance().startWavEncoding(recordHandle, outputPath, sampleRate, channels);
            } else if (encodeType == Format.MP3) {
                encoderHandle = AudioEncoder.getInstance().startMp3Encoding(recordHandle, outputPath, sampleRate, channels, quality);
            } else if (encodeType == Format.AAC) {
                encoderHandle = AudioEncoder.getInstance().startAacEncoding(recordHandle, outputPath, quality, sampleRate, channels);
            }
            if (encoderHandle == 0) throw new IllegalStateException("Couldn't start encoder.");
        } catch (Exception e) {
            notifyError(e instanceof EncoderException ? ((EncoderException) e).errorCode : BASS.BASS_ErrorGetCode());
            Log.v("myout", "open.error = " + e.toString());
            stop();
        }
    }

    public void addListener(RecordListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void setEncodeType(Format encodeType) {
        this.encodeType = encodeType;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * Stops the encoder before the channel and the device. onRecordCompletion fires only when
     * BASS_Encode_Stop succeeds and isCancel is false, so a cancel sends no completion. With both
     * handles at 0 nothing happens.
     */
    public void release(boolean isCancel) {
        if (encoderHandle != 0) {
            if (BASSenc.BASS_Encode_Stop(recordHandle) && !isCancel) {
                notifyCompletion();
            }
            encoderHandle = 0;
        }
        if (recordHandle != 0) {
            BASS.BASS_ChannelStop(recordHandle);
            BASS.BASS_StreamFree(recordHandle);
            BASS.BASS_RecordFree();
            recordHandle = 0;
        }
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void removeListener(RecordListener listener) {
        listeners.remove(listener);
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public boolean isRecording() {
        return recordHandle != 0;
    }

    /**
     * Unlike isRecording, this is false while the channel is paused or otherwise not actively
     * playing.
     */
    public boolean isCapturing() {
        return recordHandle != 0 && BASS.BASS_ChannelIsActive(recordHandle) == BASS.BASS_ACTIVE_PLAYING;
    }

    /**
     * Pauses the channel first, then the encoder; any failure goes to notifyError with the last
     * BASS error code.
     */
    public void pause() {
        try {
            if (recordHandle == 0 || encoderHandle == 0) return;
            if(!BASS.BASS_ChannelPause(recordHandle)) throw new IllegalStateException("Couldn't Pause recording channel.");
            if(!BASSenc.BASS_Encode_SetPaused(encoderHandle, true)) throw new IllegalStateException("Couldn't Set Pause encoder.");
        } catch (Exception e) {
            notifyError(BASS.BASS_ErrorGetCode());
        }
    }

    /**
     * Unpauses the encoder before restarting the channel, so data produced after the restart
     * reaches a running encoder.
     */
    public void resume() {
        try {
            if (recordHandle == 0 || encoderHandle == 0) return;
            if(!BASSenc.BASS_Encode_SetPaused(encoderHandle, false)) throw new IllegalStateException("Couldn't Set start encoder.");
            if(!BASS.BASS_ChannelPlay(recordHandle, false)) throw new IllegalStateException("Couldn't Play recording channel.");
        } catch (IllegalStateException e) {
            Log.v("myout", "start.error = " + e.toString());
            notifyError(BASS.BASS_ErrorGetCode());
        }
    }

    /**
     * onPcmOutput arrives on the capture thread, onError on the main thread, and
     * onRecordCompletion on whatever thread calls release.
     */
    public interface RecordListener {
        void onPcmOutput(AudioRecorder encoder, ByteBuffer buffer, int length);

        void onError(AudioRecorder encoder, int arg);

        void onRecordCompletion(AudioRecorder encoder, String outputFile);
    }
}
