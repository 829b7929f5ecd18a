/*
 * Static helpers on one AudioManager taken from MyApplication.appContext when the class loads, so
 * that context must be set before first use. They switch between normal and communication mode
 * with the speakerphone on or off, and they save, zero and restore the ring, music and alarm
 * volumes.
 */
package com.prisario.voicerecorder.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.prisario.voicerecorder.activity.base.MyApplication;

public class AudioModeHelper {

    /**
     * The three saved volumes start at 0, so restoreVolumes before any muteVolumes sets all three
     * streams to 0.
     */
    public static int savedMusicVolume;

    public static int savedRingVolume;

    public static int savedAlarmVolume;

    public static AudioManager audioManager;

    static {
        audioManager = (AudioManager) MyApplication.appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void restoreNormalAudio() {
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }

    public static void routeAudioToSpeaker(boolean speaker) {
        // Headset state 0 selects communication mode with the speaker set as asked; any other
        // state uses normal mode with the speaker off, whatever the argument.
        if (RecordingPreferences.getInstance().getHeadsetState() == 0) {
            enterCommunicationMode();
            audioManager.setSpeakerphoneOn(speaker);
            return;
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
    }

    public static void enterCommunicationMode() {
        // API 21 and later check for MODE_IN_COMMUNICATION and older releases for MODE_IN_CALL, so
        // the mode is set only when it differs.
        if (Build.VERSION.SDK_INT >= 21) {
            if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
                return;
            }
        } else if (audioManager.getMode() == AudioManager.MODE_IN_CALL) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    public static void restoreVolumes() {
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, savedRingVolume, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedMusicVolume, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, savedAlarmVolume, 0);
        }
    }

    public static void muteVolumes() {
        if (audioManager != null) {
            // A second call before restoreVolumes saves the already zeroed levels and loses the
            // originals.
            savedRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            savedMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            savedAlarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            int alarmMuteVolume = 0;
            // getStreamMinVolume exists from API 28 on; earlier releases set the alarm stream to
            // 0.
            if (Build.VERSION.SDK_INT >= 28) {
                alarmMuteVolume = audioManager.getStreamMinVolume(AudioManager.STREAM_ALARM);
            }
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmMuteVolume, 0);
        }
    }
}
