/*
 * Wraps the "recording_preference" SharedPreferences file in a synchronized lazy singleton, with
 * one typed getter or setter per key. Each setter writes through apply, so the value is saved
 * asynchronously. Each getter supplies its own default when the key is absent.
 */
package com.prisario.voicerecorder.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lb.library.ContextHolder;

public class RecordingPreferences {
    private static RecordingPreferences instance;
    private SharedPreferences preferences;

    /**
     * The ContextHolder must already hold a context when getInstance is first called.
     */
    private RecordingPreferences() {
        this.preferences = ContextHolder.getInstance().getContext().getSharedPreferences("recording_preference", Context
                .MODE_PRIVATE);
    }

    public static synchronized RecordingPreferences getInstance() {
        if (instance == null) {
            instance = new RecordingPreferences();
        }
        return instance;
    }

    public void setHeadsetState(int value) {
        preferences.edit().putInt("headset_state", value).apply();
    }

    public void setSortBy(String value) {
        preferences.edit().putString("recording_sortby_type", value).apply();
    }

    public void setLockScreenNotification(boolean value) {
        preferences.edit().putBoolean("lock_screen_notification", value).apply();
    }

    public int getHeadsetState() {
        // Defaults to 0 when never set.
        return preferences.getInt("headset_state", 0);
    }

    public void setRecordFormat(int value) {
        preferences.edit().putInt("recording_format", value).apply();
    }

    public void setMuteRinger(boolean value) {
        preferences.edit().putBoolean("mute_ringer", value).apply();
    }

    public int getRecordFormat() {
        // Defaults to 0 when never set.
        return preferences.getInt("recording_format", 0);
    }

    public void setRecordQuality(int value) {
        preferences.edit().putInt("recording_quality", value).apply();
    }

    public void setNameRecordingManually(boolean value) {
        preferences.edit().putBoolean("name_recording_manually", value).apply();
    }

    public int getRecordQuality() {
        // Defaults to 1 when never set.
        return preferences.getInt("recording_quality", 1);
    }

    public void setRecordType(int type) {
        preferences.edit().putInt("recording_type", type).apply();
    }

    public void setEnterAppFirst(boolean value) {
        preferences.edit().putBoolean("enter_app_first", value).apply();
    }

    public String getSortBy() {
        // Stored as a single string; the default is "0,5".
        return preferences.getString("recording_sortby_type", "0,5");
    }

    public void setUseReceiverPlayAudio(boolean value) {
        preferences.edit().putBoolean("use_receiver_play_audio", value).apply();
    }

    public int getRecordType() {
        // Defaults to 1 when never set.
        return preferences.getInt("recording_type", 1);
    }

    public boolean isLockScreenNotification() {
        return preferences.getBoolean("lock_screen_notification", false);
    }

    public boolean isMuteRinger() {
        return preferences.getBoolean("mute_ringer", false);
    }

    public boolean isNameRecordingManually() {
        // Defaults to true, unlike the other switches above, which default to false.
        return preferences.getBoolean("name_recording_manually", true);
    }

    public boolean isEnterAppFirst() {
        // Defaults to true until setEnterAppFirst stores otherwise.
        return preferences.getBoolean("enter_app_first", true);
    }

    public boolean isUseReceiverPlayAudio() {
        // Defaults to true when never set.
        return preferences.getBoolean("use_receiver_play_audio", true);
    }
}
