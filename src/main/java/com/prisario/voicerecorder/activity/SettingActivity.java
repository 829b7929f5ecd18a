/*
 * Settings screen built from seven preference rows: the first three open list dialogs for
 * recording format, quality and type, and the other four are checkboxes saved to
 * RecordingPreferences. Rows are enabled or dimmed from shared state: quality only when the format
 * is 0, type only when the headset state is 0, and the receiver-playback row from headset state,
 * audio focus and Bluetooth callbacks overridden from BaseActivity. The ringer-mute and
 * lock-screen-notification toggles may detour through system settings and apply their flip in
 * onActivityResult under request codes 19 and 17.
 */
package com.prisario.voicerecorder.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.activity.base.BaseDialog;
import com.prisario.voicerecorder.dialog.DialogCommonList;
import com.prisario.voicerecorder.dialog.DialogNotific;
import com.prisario.voicerecorder.utils.AudioFocusHelper;
import com.prisario.voicerecorder.utils.AudioModeHelper;
import com.prisario.voicerecorder.utils.DeviceInfo;
import com.prisario.voicerecorder.utils.RecordPlayManager;
import com.prisario.voicerecorder.utils.RecordingPreferences;
import com.prisario.voicerecorder.view.preference.PreferenceItem1;
import com.prisario.voicerecorder.view.preference.PreferenceItem2;
import com.lb.library.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    PreferenceItem1 mPrefItem2;
    private PreferenceItem1 mPrefItem1, mPrefItem3;
    private PreferenceItem2 mPrefItem4, mPrefItem5, mPrefItem6, mPrefItem7;
    /**
     * recordTypeDialog is kept so notifyHeadSetState can dismiss it; each field is replaced by a
     * new dialog on every click of its row.
     */
    private BaseDialog recordFormatDialog, recordQualityDialog, recordTypeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void bindView(View rootView, Bundle savedInstanceState) {
        com.lb.library.ViewUtil.fitStatusBarHeight(rootView.findViewById(R.id.status_bar_space));
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.dlg_setting));
        toolbar.setNavigationIcon(R.drawable.vector_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mPrefItem1 = (PreferenceItem1) rootView.findViewById(R.id.pref_item_1);
        mPrefItem2 = (PreferenceItem1) rootView.findViewById(R.id.pref_item_2);
        mPrefItem3 = (PreferenceItem1) rootView.findViewById(R.id.pref_item_3);
        mPrefItem4 = (PreferenceItem2) rootView.findViewById(R.id.pref_item_4);
        mPrefItem5 = (PreferenceItem2) rootView.findViewById(R.id.pref_item_5);
        mPrefItem6 = (PreferenceItem2) rootView.findViewById(R.id.pref_item_6);
        mPrefItem7 = (PreferenceItem2) rootView.findViewById(R.id.pref_item_7);

        mPrefItem1.setOnClickListener(this);
        mPrefItem2.setOnClickListener(this);
        mPrefItem3.setOnClickListener(this);
        mPrefItem4.setOnClickListener(this);
        mPrefItem5.setOnClickListener(this);
        mPrefItem6.setOnClickListener(this);
        mPrefItem7.setOnClickListener(this);
        // The notification row is visible only above API 21; at 21 and below it is removed from
        // the layout.
        findViewById(R.id.notify_layout).setVisibility(Build.VERSION.SDK_INT > 21 ? View.VISIBLE : View.GONE);
        // Summaries and checkbox states are filled from the stored preferences, so the screen
        // shows the saved values each time it is created.
        updateRecordingFormat(RecordingPreferences.getInstance().getRecordFormat());
        updateRecordingQuality(RecordingPreferences.getInstance().getRecordQuality());
        updateRecordingType(RecordingPreferences.getInstance().getRecordType());
        mPrefItem4.setCheckboxChecked(RecordingPreferences.getInstance().isUseReceiverPlayAudio());
        mPrefItem5.setCheckboxChecked(RecordingPreferences.getInstance().isMuteRinger());
        mPrefItem6.setCheckboxChecked(RecordingPreferences.getInstance().isNameRecordingManually());
        mPrefItem7.setCheckboxChecked(RecordingPreferences.getInstance().isLockScreenNotification());
        // The type row is usable only with headset state 0, and the quality row only with format 0
        // (mp3 in updateRecordingFormat's mapping); both clickability and enabled state are set.
        mPrefItem3.setClickEnable(RecordingPreferences.getInstance().getHeadsetState() == 0);
        mPrefItem3.setEnabled(RecordingPreferences.getInstance().getHeadsetState() == 0);
        mPrefItem2.setClickEnable(RecordingPreferences.getInstance().getRecordFormat() == 0);
        mPrefItem2.setEnabled(RecordingPreferences.getInstance().getRecordFormat() == 0);
        // The receiver-playback row starts at half opacity and disabled unless AudioFocusHelper
        // reports auto-play on focus.
        mPrefItem4.setAlpha(AudioFocusHelper.getInstance().isAutoPlayIfFocus() ? 1.0f : 0.5f);
        mPrefItem4.setEnabled(AudioFocusHelper.getInstance().isAutoPlayIfFocus());

    }

    /**
     * Updates the recording format
     *
     * @param i 0: mp3 1: aac 2: wav
     */
    final void updateRecordingFormat(int i) {
        // The stored index picks the summary in list order, e.g. 1 shows the aac string; a value
        // outside 0..2 makes List.get throw IndexOutOfBoundsException.
        List<Integer> summaries = new ArrayList<Integer>(3);
        summaries.add(R.string.pref_recording_format_mp3);
        summaries.add(R.string.pref_recording_format_aac);
        summaries.add(R.string.pref_recording_format_wav);
        mPrefItem1.setSummary(summaries.get(i));
    }

    /**
     * Updates the recording quality
     *
     * @param i 0: high 1: standard 2:low
     */
    final void updateRecordingQuality(int i) {
        // Same index lookup as the format row: 0 high, 1 standard, 2 low, so a stored 2 shows the
        // low string.
        List<Integer> qualityList = new ArrayList<Integer>(3);
        qualityList.add(R.string.pref_recording_quality_high);
        qualityList.add(R.string.pref_recording_quality_standard);
        qualityList.add(R.string.pref_recording_quality_low);
        mPrefItem2.setSummary(qualityList.get(i));
    }

    /**
     * Shows the recording-type summary: 0 music, 1 voice, 2 interview; any other value throws from
     * List.get.
     */
    final void updateRecordingType(int i) {
        List<Integer> sourceList = new ArrayList<Integer>(3);
        sourceList.add(R.string.pref_recording_type_music);
        sourceList.add(R.string.pref_recording_type_voice);
        sourceList.add(R.string.pref_recording_type_interview);
        mPrefItem3.setSummary(sourceList.get(i));
    }

    @Override
    public void audioFocusChange(boolean hasFocus) {
        super.audioFocusChange(hasFocus);
        // Losing focus pauses playback if a clip is playing; gaining focus resumes nothing here.
        if (RecordPlayManager.getInstance().isPlaying() && !hasFocus) {
            RecordPlayManager.getInstance().pause();
        }
        // Here the receiver row follows the passed focus flag rather than isAutoPlayIfFocus:
        // headset state 0 with focus lost gives alpha 0.5 and a disabled row.
        mPrefItem4.setAlpha(RecordingPreferences.getInstance().getHeadsetState() == 0 && hasFocus ? 1.0f : 0.5f);
        mPrefItem4.setEnabled(RecordingPreferences.getInstance().getHeadsetState() == 0 && hasFocus);
    }

    @Override
    public void listPlayAndPauseAudio() {
        // After the base play/pause toggle, the receiver row is re-derived from headset state
        // alone, ignoring focus.
        super.playAndPauseAudio();
        mPrefItem4.setAlpha(RecordingPreferences.getInstance().getHeadsetState() == 0 ? 1.0f : 0.5f);
        mPrefItem4.setEnabled(RecordingPreferences.getInstance().getHeadsetState() == 0);
    }

    @Override
    public void notifyHeadSetState(boolean headSetState) {
        super.notifyHeadSetState(headSetState);
        // Headset changes re-evaluate the type row and the receiver row, which needs both headset
        // state 0 and auto-play on focus.
        mPrefItem3.setClickEnable(RecordingPreferences.getInstance().getHeadsetState() == 0);
        mPrefItem3.setEnabled(RecordingPreferences.getInstance().getHeadsetState() == 0);
        mPrefItem4.setAlpha(RecordingPreferences.getInstance().getHeadsetState() == 0 && AudioFocusHelper.getInstance().isAutoPlayIfFocus() ? 1.0f : 0.5f);
        mPrefItem4.setEnabled(RecordingPreferences.getInstance().getHeadsetState() == 0 && AudioFocusHelper.getInstance().isAutoPlayIfFocus());
        // A visible type list is closed because its row may have just become disabled.
        if (recordTypeDialog != null && recordTypeDialog.isVisible()) {
            recordTypeDialog.dismiss();
        }
    }

    @Override
    public void notifyBluetoothDeviceState(boolean state) {
        super.notifyBluetoothDeviceState(state);
        // All three must hold: headset state 0, no Bluetooth device (state false) and auto-play on
        // focus; e.g. a connected Bluetooth device alone dims the row to 0.5.
        boolean checkEnable = RecordingPreferences.getInstance().getHeadsetState() == 0 && !state && AudioFocusHelper.getInstance().isAutoPlayIfFocus();
        mPrefItem4.setAlpha(checkEnable ? 1 : 0.5f);
        mPrefItem4.setEnabled(checkEnable);
    }

    @Override
    public void onClick(View view) {
        // Only the three list rows assign dialog, each a fresh DialogCommonList seeded with the
        // stored choice; toggle rows leave it null so the show call at the end is skipped.
        BaseDialog dialog = null;
        switch (view.getId()) {
            case R.id.pref_item_1:
                dialog = recordFormatDialog = DialogCommonList.create(new RecordingFormatListener(this),
                        RecordingPreferences.getInstance().getRecordFormat(), 0);
                break;
            case R.id.pref_item_2:
                dialog = recordQualityDialog = DialogCommonList.create(new RecordingQualityListener(this),
                        RecordingPreferences.getInstance().getRecordQuality(), 2);
                break;
            case R.id.pref_item_3:
                dialog = recordTypeDialog = DialogCommonList.create(new RecordingTypeListener(this),
                        RecordingPreferences.getInstance().getRecordType(), 1);
                break;
            case R.id.pref_item_4:
                // The checkbox flips first, then its new value drives speaker routing and is
                // persisted, so view, audio route and preference agree.
                mPrefItem4.setCheckboxChecked(!mPrefItem4.isCheckboxChecked());
                AudioModeHelper.routeAudioToSpeaker(mPrefItem4.isCheckboxChecked());
                RecordingPreferences.getInstance().setUseReceiverPlayAudio(mPrefItem4.isCheckboxChecked());
                break;
            case R.id.pref_item_5:
                // The mute toggle may need Do Not Disturb policy access, so flipping it is left to
                // requestSilencePermissions or to the settings round-trip.
                requestSilencePermissions();
                break;
            case R.id.pref_item_6:
                // Plain toggle: flipped in the view and saved with no permission check.
                mPrefItem6.setCheckboxChecked(!mPrefItem6.isCheckboxChecked());
                RecordingPreferences.getInstance().setNameRecordingManually(mPrefItem6.isCheckboxChecked());
                break;
            case R.id.pref_item_7:
                // The lock-screen toggle is not flipped in checkNotificationPermission itself; the
                // flip shown here happens in onActivityResult for request 17.
                checkNotificationPermission();
                break;
        }

        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    private void requestSilencePermissions() {
        try {
            // Below API 23 the toggle flips directly; from 23 the work moves to getDoNotDisturb,
            // and a SecurityException from either path is swallowed.
            if (Build.VERSION.SDK_INT < 23) {
                mPrefItem5.setCheckboxChecked(!mPrefItem5.isCheckboxChecked());
                RecordingPreferences.getInstance().setMuteRinger(mPrefItem5.isCheckboxChecked());
            } else if (Build.VERSION.SDK_INT >= 23) {
                //marshmallow does
                getDoNotDisturb();
            }
        } catch (SecurityException e) {
            // Ignored
        }
    }

    private void getDoNotDisturb() {
        // On API 23 the toggle flips without checking policy access; from API 24, missing access
        // opens the policy-access settings with request 19 and the flip waits for
        // onActivityResult.
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Check if the notification policy access has been granted for the app.
        if (Build.VERSION.SDK_INT >= 24 && !nm.isNotificationPolicyAccessGranted()) {
            startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), 19);
        } else {
            mPrefItem5.setCheckboxChecked(!mPrefItem5.isCheckboxChecked());
            RecordingPreferences.getInstance().setMuteRinger(mPrefItem5.isCheckboxChecked());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 17 returns from a notification settings screen: if notifications are now enabled
        // the lock-screen toggle flips, otherwise it is forced off, and the result is saved either
        // way.
        if (requestCode == 17) {
            mPrefItem7.setCheckboxChecked(NotificationManagerCompat.from(this).areNotificationsEnabled() ? !mPrefItem7.isCheckboxChecked() : false);
            RecordingPreferences.getInstance().setLockScreenNotification(mPrefItem7.isCheckboxChecked());
        }
        if (requestCode == 19) {
            // Request 19 returns from policy-access settings: granted access flips the mute toggle
            // and saves it, otherwise a tip toast shows and nothing changes.
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm.isNotificationPolicyAccessGranted()) {
                mPrefItem5.setCheckboxChecked(!mPrefItem5.isCheckboxChecked());
                RecordingPreferences.getInstance().setMuteRinger(mPrefItem5.isCheckboxChecked());
            } else {
                ToastUtil.show(this, getString(R.string.silence_tip));
            }
        }

    }

    /**
     * Opens notification settings when notifications are off; when they are on, isEnterAppFirst
     * true shows DialogNotific, while false opens settings, writes false to the flag and shows the
     * lock-screen tip toast.
     */
    public void checkNotificationPermission() {
        // Get an instance of NotificationManagerCompat
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        //Whether notifications are enabled for this app
        boolean isOpened = manager.areNotificationsEnabled();

        if (!isOpened) {
            //If it is not turned on, go to the setting page and turn on the notification permission for our application
            enterNotifyManager();
        } else {
            //Manually opened hint toast
            if (RecordingPreferences.getInstance().isEnterAppFirst()) {
                DialogNotific dialog = new DialogNotific(new NotificationPermissionListener(this));
                dialog.show(getSupportFragmentManager(), null);
            } else {
                enterNotifyManager();
                RecordingPreferences.getInstance().setEnterAppFirst(false);
                ToastUtil.show(this, getResources().getString(R.string.notify_lock_tip));
            }
        }
    }

    public void enterNotifyManager() {
        // From API 26 the app notification settings open, except on devices whose brand lowercases
        // to honor, which get the app-details page; both use request 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0
            Intent intent = new Intent();
            //Determine whether it is Honor phone
            if (DeviceInfo.getBrand().toLowerCase().equals("honor")) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
            }
            startActivityForResult(intent, 17);
        } else {
            // Below Android 8.0, enter the application settings interface
            try {
                // Below API 26 the InstalledAppDetails component is tried first; if starting it
                // throws, API 22 and below fall back to general settings, higher levels to app
                // details and then general settings.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                startActivityForResult(intent, 17);
            } catch (Exception e) {
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                    //Android 5.1 and below
                    try {
                        openSettingView();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                } else {
                    try {
                        openApplicationDetailView();
                    } catch (Exception eee) {
                        eee.printStackTrace();
                        try {
                            openSettingView();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens this package's system app-details page; like every settings launch here it uses
     * request 17, so onActivityResult re-reads the notification state on return.
     */
    public void openApplicationDetailView() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 17);
    }

    /**
     * Last-resort general settings screen, also under request 17.
     */
    public void openSettingView() {
        Intent settingIntent = new Intent(Settings.ACTION_SETTINGS);
        startActivityForResult(settingIntent, 17);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerPlayReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

}
