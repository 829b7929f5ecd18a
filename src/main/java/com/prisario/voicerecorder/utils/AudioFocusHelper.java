/*
 * Singleton, built on the context from ContextHolder, that requests music-stream audio focus and
 * turns focus changes into calls on one AudioFocusCallback. requestFocus stores in autoPlayIfFocus
 * whether focus was granted and, when it was, routes output through AudioModeHelper according to
 * the receiver preference. onAudioFocusChange keeps that flag current and uses lastLossTime to
 * decide whether regaining focus is reported to the listener.
 */
package com.prisario.voicerecorder.utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;

import androidx.media.session.MediaButtonReceiver;

import callback.AudioFocusCallback;
import com.lb.library.ContextHolder;
import com.lb.library.Logger;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    @SuppressLint("StaticFieldLeak")
    private static volatile AudioFocusHelper instance;
    private AudioManager audioManager;
    private AudioFocusCallback listener;
    private boolean autoPlayIfFocus = true;
    private boolean isPaused = false;
    /**
     * elapsedRealtime of the last transient loss, or 0 after a full loss or after a gain that was
     * reported.
     */
    private long lastLossTime;
    private ComponentName mediaButtonComponent;

    private AudioFocusHelper(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.mediaButtonComponent = new ComponentName(context.getPackageName(), MediaButtonReceiver.class.getName());
    }

    public static AudioFocusHelper getInstance() {
        if (instance == null) {
            synchronized (AudioFocusHelper.class) {
                if (instance == null) {
                    instance = new AudioFocusHelper(ContextHolder.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Only one listener is held; a new one replaces the old, and null stops the callbacks.
     */
    public void setListener(AudioFocusCallback audioFocusCallback) {
        this.listener = audioFocusCallback;
    }

    public boolean isAutoPlayIfFocus() {
        return this.autoPlayIfFocus;
    }

    public boolean requestFocus() {
        boolean granted = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        boolean debug = Logger.debug;
        this.autoPlayIfFocus = granted;
        if (this.autoPlayIfFocus) {
            AudioModeHelper.routeAudioToSpeaker(RecordingPreferences.getInstance().isUseReceiverPlayAudio());
        }
        return granted;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (Logger.debug) {
            Log.e("AudioHelper", "onAudioFocusChange:" + focusChange);
        }
        // Only GAIN, LOSS_TRANSIENT and LOSS change state; any other code, such as the duck
        // variant, is just logged.
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // Notify the listener only if the transient loss happened less than 300 s ago
            if (SystemClock.elapsedRealtime() - this.lastLossTime < 300000L) {
                this.lastLossTime = 0;
                if (this.listener != null) {
                    this.listener.getAudioFocus(true);
                }
            }
            this.autoPlayIfFocus = true;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            this.lastLossTime = SystemClock.elapsedRealtime();
            if (this.listener != null) {
                this.listener.getAudioFocus(false);
            }
            this.autoPlayIfFocus = false;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            this.lastLossTime = 0;
            if (this.listener != null) {
                this.listener.getAudioFocus(false);
            }
            this.autoPlayIfFocus = false;
        }
        if (Logger.debug) {
            Log.e("AudioHelper", "onAudioFocusChange->autoPlayIfFocus:" + this.autoPlayIfFocus);
        }
    }
}
