/*
 * Base for the app's screens. If the app context has not started, onCreate redirects to
 * WelcomeActivity; otherwise it inflates the subclass layout, binds views, applies the theme and
 * registers the headset and Bluetooth receivers. Broadcasts from the headset, custom play actions
 * and Bluetooth go to empty hook methods that subclasses override. Registration flags keep each
 * receiver registered at most once and limit unregistering to what was registered. The play
 * receiver and screen monitor are opt-in through registerPlayReceiver, and only unRegisterReceiver
 * releases them; onDestroy does not.
 */
package com.prisario.voicerecorder.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import callback.AudioFocusCallback;
import app.audio.control.ListenerBroadcaster;
import app.theme.Theme;
import app.theme.ThemeApplier;

import com.prisario.voicerecorder.activity.WelcomeActivity;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.utils.AdHelper;
import com.prisario.voicerecorder.utils.AudioFocusHelper;
import com.prisario.voicerecorder.utils.AudioModeHelper;
import com.prisario.voicerecorder.utils.RecordingPreferences;
import com.prisario.voicerecorder.utils.ScreenStateMonitor;
import com.lb.library.ContextHolder;
import com.lb.library.ViewUtil;
import com.lb.library.permission.PermissionUtil;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements RecordPlaybackListener, PermissionUtil.PermissionCallback, ScreenStateMonitor.ScreenListener,
        AudioFocusCallback {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Root view inflated in onCreate; it stays null if onCreate redirected or was intercepted, and
     * getContentView and onThemeChanged then see null.
     */
    private View mContentView;
    /**
     * Created on the first registerScreenStateReceiver call and reused afterwards.
     */
    private ScreenStateMonitor screenLockListener;

    /**
     * Layout resource that onCreate inflates and sets as the content view.
     */
    protected abstract int getLayoutId();

    /**
     * Called once, right after setContentView, with the inflated root; savedInstanceState is
     * passed through unchanged.
     */
    protected abstract void bindView(View view, Bundle savedInstanceState);

    /**
     * Registered by registerHeadRev for headset plug and audio-becoming-noisy broadcasts.
     */
    class HeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
                // A plug broadcast without the state extra is ignored; state 1 is stored as 1 and
                // any other value as 0, then notifyHeadSetState gets false.
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    RecordingPreferences.getInstance().setHeadsetState(state == 1 ? 1 : 0);
                    notifyHeadSetState(false);
                }
            }
            // Becoming noisy calls notifyHeadSetState with true and leaves the stored headset
            // state unchanged.
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                notifyHeadSetState(true);
            }
        }
    }

    /**
     * The hooks below are no-ops here; each subclass overrides the ones its screen reacts to.
     */
    public void notifyHeadSetState(boolean isCallPluggedOut) {

    }

    public void notifyBluetoothDeviceState(boolean connected) {

    }

    public void addAudioTag() {

    }

    public void insertAtRecording() {
    }

    public void listAddAudioTag() {
    }

    public void listPlayAndPauseAudio() {
    }

    public void playAndPauseAudio() {
    }

    /**
     * Maps each custom action string to one hook; an intent with no action is dropped before any
     * comparison.
     */
    class PlayPauseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            if ("play_pause_action".equals(action)) {
                playAndPauseAudio();
            }
            if ("play_tag_action".equals(action)) {
                addAudioTag();
            }
            if ("record_action".equals(action)) {
                insertAtRecording();
            }
            if ("list_play_tag_action".equals(action)) {
                listAddAudioTag();
            }
            if ("list_play_pause_action".equals(action)) {
                listPlayAndPauseAudio();
            }
        }
    }

    /**
     * Created on the first registerPlayReceiver call and kept for later registrations.
     */
    private BaseActivity.PlayPauseReceiver playPauseReceiver;
    private HeadsetReceiver headsetReceiver;

    /**
     * Built with this activity when the activity is constructed; only registerBluetooth registers
     * it.
     */
    private final BroadcastReceiver mReceiver = new BluetoothReceiver(this);
    /**
     * Together with headRegised, records which receivers are currently registered, so registration
     * isn't repeated and onDestroy unregisters only those.
     */
    private boolean bluetoothRegistered;
    private boolean headRegised;

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // keep the system font scale from resizing the layouts
        if (resources.getConfiguration().fontScale != 1) {
            // setToDefaults gives a font scale of 1, and updateConfiguration applies it with the
            // current display metrics, so later calls skip this branch; a scale of 1 returns the
            // resources untouched.
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextHolder.getInstance().init(getApplication());
        // A non-first activity opened before the app has started goes to WelcomeActivity in a new
        // task with the original intent's data, and this activity finishes without inflating
        // anything.
        if (!isFirstActivity() && !ContextHolder.getInstance().isStarted()) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getIntent() != null) {
                intent.setData(getIntent().getData());
            }
            startActivity(intent);
            finish();
            return;
        }
        // A subclass that returns true stops onCreate here, before the listener, layout, theme and
        // receivers are set up.
        if (interceptBeforeSetContentView(savedInstanceState)) {
            return;
        }
        // Paired with removeListener in onDestroy.
        ListenerBroadcaster.getInstance().addListener(this);
        if (isTranslucentStatusStyle()) {
            ViewUtil.setTranslucentStatusBar(this, ThemeApplier.getInstance().getCurrentTheme().isDark());
        }
        // Inflated with no parent, then set as content and passed to bindView.
        mContentView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(mContentView);
        bindView(mContentView, savedInstanceState);
        // The theme is applied to the new content view only when isShowSkin is true, which is the
        // default.
        if (isShowSkin()) {
            onThemeChanged(ThemeApplier.getInstance().getCurrentTheme());
        }
        registerHeadRev();
        registerBluetooth();
    }

    protected boolean interceptBeforeSetContentView(Bundle savedInstanceState) {
        return false;
    }

    protected boolean isShowSkin() {
        return true;
    }

    /**
     * Returning true skips the WelcomeActivity redirect in onCreate.
     */
    protected boolean isFirstActivity() {
        return false;
    }

    protected boolean isTranslucentStatusStyle() {
        return true;
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed to PermissionUtil with this activity as the callback.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    public void startFragment(BaseFragment baseFragment, boolean addStack) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PopupMenu.dismissMenusOf(this);
        if (newConfig.fontScale != 1) {
            getResources();
        }
    }

    public void audioFocusChange(boolean focusChange) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered with the focus helper on every resume; onPause leaves it in place.
        AudioFocusHelper.getInstance().setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ListenerBroadcaster.getInstance().removeListener(this);
        if (mReceiver != null && bluetoothRegistered) {
            unregisterReceiver(mReceiver);
            bluetoothRegistered = false;
        }
        if (headsetReceiver != null && headRegised) {
            unregisterReceiver(headsetReceiver);
            headRegised = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the music stream one step up or down, show the system volume UI and
        // are consumed; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            int flag = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1;
            final AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            manager.adjustStreamVolume(AudioManager.STREAM_MUSIC, flag, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getAudioFocus(boolean b) {
        if (!b) {
            AudioModeHelper.restoreNormalAudio();
        }
        audioFocusChange(b);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is passed to AdHelper.showAdOnViewIntent before the default handling
        // runs.
        AdHelper.showAdOnViewIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Applies the current theme to the whole content view; the Theme argument is not read.
     */
    public void onThemeChanged(Theme theme) {
        ThemeApplier.getInstance().applyCurrentTheme(mContentView);
    }

    @Override
    public void onRecordingChanged(Record record) {

    }

    @Override
    public void onRecordListChanged() {

    }

    @Override
    public void onRecordTagListChanged() {

    }

    @Override
    public void onPlayProgressChanged(int progress) {

    }

    @Override
    public void onPlayStateChanged(boolean playing) {

    }

    /**
     * A second call while registered does nothing; the receiver instance is reused across
     * registrations.
     */
    public void registerHeadRev() {
        if (!headRegised) {
            if (headsetReceiver == null) {
                headsetReceiver = new BaseActivity.HeadsetReceiver();
            }
            IntentFilter headfilter = new IntentFilter();
            headfilter.addAction("android.intent.action.HEADSET_PLUG");
            headfilter.addAction("android.media.AUDIO_BECOMING_NOISY");
            registerReceiver(headsetReceiver, headfilter);
            headRegised = true;
        }
    }

    /**
     * Listens for ACL connected, disconnect-requested and disconnected broadcasts, guarded by
     * bluetoothRegistered like the headset receiver.
     */
    public void registerBluetooth() {
        if (!bluetoothRegistered) {
            final IntentFilter intent = new IntentFilter();
            intent.addAction("android.bluetooth.device.action.ACL_CONNECTED");
            intent.addAction("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
            intent.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            registerReceiver(mReceiver, intent);
            bluetoothRegistered = true;
        }
    }

    /**
     * The filter is rebuilt on every call but used only when nothing is registered yet;
     * registering also starts the screen monitor, and hasRegistered covers both.
     */
    public void registerPlayReceiver() {
        if (playPauseReceiver == null) {
            playPauseReceiver = new PlayPauseReceiver();
        }
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("play_pause_action");
        intentFilter.addAction("play_tag_action");
        intentFilter.addAction("record_action");
        intentFilter.addAction("list_play_tag_action");
        intentFilter.addAction("list_play_pause_action");
        if (!hasRegistered) {
            registerReceiver(playPauseReceiver, intentFilter);
            registerScreenStateReceiver();
            hasRegistered = true;
        }
    }

    /**
     * Unregisters the play receiver and stops the screen monitor together, only if
     * registerPlayReceiver registered them; a second call does nothing.
     */
    public void unRegisterReceiver() {
        if (hasRegistered) {
            if (playPauseReceiver != null) {
                unregisterReceiver(playPauseReceiver);
            }
            if (screenLockListener != null) {
                screenLockListener.unregister();
            }
            hasRegistered = false;
        }
    }

    /**
     * The monitor is built once with this activity and started on every call.
     */
    public void registerScreenStateReceiver() {
        if (screenLockListener == null) {
            screenLockListener = new ScreenStateMonitor(this);
        }
        screenLockListener.start(this);
    }

    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onUserPresent() {

    }

    /**
     * Set when the play receiver and screen monitor are registered; unRegisterReceiver clears it.
     */
    private boolean hasRegistered;
}
