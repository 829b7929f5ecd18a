/*
 * Hosts the main screen in one fragment container and passes audio events on to the FragmentMain
 * it holds. On a fresh start it adds FragmentMain, shows an interstitial and requests audio focus.
 * After recreation it finds the fragment by its class-name tag instead. Focus, headset and
 * Bluetooth changes, and list play or tag commands, go through RecordPlayManager and are then
 * shown in the fragment's speaker and play-state controls. startFragment swaps other fragments
 * into the same container. Back with an empty back stack goes through an exit interstitial.
 */
package com.prisario.voicerecorder.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.activity.base.BaseFragment;
import com.prisario.voicerecorder.activity.fragment.FragmentMain;
import com.prisario.voicerecorder.utils.AdHelper;
import com.prisario.voicerecorder.utils.AudioFocusHelper;
import com.prisario.voicerecorder.utils.AudioModeHelper;
import com.prisario.voicerecorder.utils.RecordPlayManager;
import com.prisario.voicerecorder.utils.RecordingPreferences;

public class MainActivity extends BaseActivity {
    /**
     * Holds the FragmentMain from bindView. Each use casts it after a null check.
     */
    private Fragment fragmentMain;
    public void setv() {
        // Makes this activity's hardware volume keys adjust the voice call stream.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }
    @Override
    public void audioFocusChange(boolean hasAudioFocus) {
        super.audioFocusChange(hasAudioFocus);
        // Losing focus pauses playback. The speaker control is enabled only while focus is held.
        if (!hasAudioFocus) {
            RecordPlayManager.getInstance().pause();
        }
        if (fragmentMain != null) {
            ((FragmentMain) fragmentMain).enableOpenSpeak(hasAudioFocus);
        }
    }

    @Override
    protected void bindView(View rootView, Bundle savedInstanceState) {
        // The tag used in replace is the class simple name, which the lookup after recreation
        // depends on.
        fragmentMain = savedInstanceState == null ? FragmentMain.create()
                : getSupportFragmentManager().findFragmentByTag(FragmentMain.class.getSimpleName());
        // Only a fresh start commits the transaction, shows the ad and requests focus. After
        // recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.main_fragment_container, fragmentMain, FragmentMain.class.getSimpleName());
            transaction.commit();
            AdHelper.showMainInterstitial(this);
            AudioFocusHelper.getInstance().requestFocus();
        }
    }

    public BaseFragment getCurrentFragment() {
        try {
            // A container holding something other than a BaseFragment makes the cast fail, and the
            // catch turns that into null.
            return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void listAddAudioTag() {
        super.listAddAudioTag();
        // With no record loaded, the fragment gets updatePlayState(true) and no tag is added.
        // Otherwise a tag is added and the fragment gets false.
        if (RecordPlayManager.getInstance().getRecord() == null) {
            if (fragmentMain != null) {
                ((FragmentMain) this.fragmentMain).updatePlayState(true);
            }
            return;
        }
        RecordPlayManager.getInstance().addTag();
        if (fragmentMain != null) {
            ((FragmentMain) this.fragmentMain).updatePlayState(false);
        }
    }

    @Override
    public void listPlayAndPauseAudio() {
        super.listPlayAndPauseAudio();
        // Same pattern as listAddAudioTag: with no record the fragment gets true, otherwise
        // playback toggles and it gets false.
        if (RecordPlayManager.getInstance().getRecord() == null) {
            if (fragmentMain != null) {
                ((FragmentMain) this.fragmentMain).updatePlayState(true);
            }
            return;
        }
        RecordPlayManager.getInstance().togglePlayPause(this);
        if (fragmentMain != null) {
            ((FragmentMain) this.fragmentMain).updatePlayState(false);
        }
    }

    @Override
    public void notifyHeadSetState(boolean isIn) {
        super.notifyHeadSetState(isIn);
        if (fragmentMain != null) {
            // Plugging in a headset while playing pauses playback. The speaker control is enabled
            // only when the saved headset state is 0, and routing follows the receiver-playback
            // preference.
            if (isIn && RecordPlayManager.getInstance().isPlaying()) {
                RecordPlayManager.getInstance().pause();
            }
            ((FragmentMain) fragmentMain).enableOpenSpeak(RecordingPreferences.getInstance().getHeadsetState() == 0);
            AudioModeHelper.routeAudioToSpeaker(RecordingPreferences.getInstance().isUseReceiverPlayAudio());
        }
    }

    @Override
    public void notifyBluetoothDeviceState(boolean isAdd) {
        super.notifyBluetoothDeviceState(isAdd);
        if (fragmentMain != null) {
            ((FragmentMain) fragmentMain).enableOpenSpeak(isAdd);
        }
    }

    @Override
    public void onBackPressed() {
        // With entries on the back stack, back pops normally. At the root it shows the exit
        // interstitial, passing it a MainAppInitTask.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            AdHelper.showExitInterstitial(this, new MainAppInitTask(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown unregisters receivers, resets the player and calls routeAudioToSpeaker with
        // true.
        unRegisterReceiver();
        RecordPlayManager.getInstance().reset();
        AudioModeHelper.routeAudioToSpeaker(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The play receiver is registered on every resume, and a pending exit interstitial gets
        // its chance to show.
        registerPlayReceiver();
        AdHelper.showPendingExitInterstitial(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the activity stops with a record loaded but paused, the fragment hides its seek
        // bar.
        if (fragmentMain != null && RecordPlayManager.getInstance().hasPlayback() && !RecordPlayManager.getInstance().isPlaying()) {
            ((FragmentMain) fragmentMain).hideSeekBar(true);
        }
    }

    @Override
    public void startFragment(BaseFragment fragment, boolean show_separately) {
        BaseFragment currentFragment = getCurrentFragment();
        // Nothing is replaced when the container already shows a fragment of the same class,
        // compared by simple name, so repeated requests do not stack. Only show_separately puts
        // the swap on the back stack, so back returns to the previous fragment.
        if (currentFragment == null || !currentFragment.getClass().getSimpleName().equals(fragment.getClass().getSimpleName())) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
            transaction.replace(R.id.main_fragment_container, fragment, fragment.getClass().getSimpleName());
            if (show_separately) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }
    }
}
