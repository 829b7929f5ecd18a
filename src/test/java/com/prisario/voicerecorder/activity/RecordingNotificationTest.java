/*
 * Drives the app through Host from the main screen's record button into RecordingActivity, then
 * runs RecordService by hand with the intent the screen started. It checks that the service's
 * foreground notification is ongoing and that the tag intent built by RecordAction, sent to the
 * same service, adds one tag to the screen's list.
 */
package com.prisario.voicerecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.service.RecordService;
import com.prisario.voicerecorder.utils.RecordingPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.notification.RecordAction;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class RecordingNotificationTest {

    @Test
    public void theRecordingNotificationsTagButtonAddsATag() {
        // The AudioRecord source set up here plays a 1000 Hz tone, so the recording has sound to
        // take in.
        Host.setUp(1000);
        RecordingPreferences.getInstance().setRecordFormat(2);
        MainActivity main = Host.startAsUser();
        main.findViewById(R.id.btn_record).performClick();
        Host.idle(200);
        RecordingActivity recording = Host.nextActivity(RecordingActivity.class);
        // The pause lets the recording screen start the service before its intent is read.
        Host.idle(1500);
        // the service the screen started shows the notification
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records the started service's intent, so the test builds the service
        // from that intent itself.
        RecordService service = Robolectric.buildService(RecordService.class, start).create().get();
        // Start id 1 here and 2 for the tag tap keep the two commands distinct, as two real starts
        // would be.
        service.onStartCommand(start, 0, 1);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        // it can't be swiped away while recording
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // the notification's tag button
        Intent tap = shadowOf(new RecordAction(1500, true, true).createTagIntent(service)).getSavedIntent();
        service.onStartCommand(tap, 0, 2);
        Host.idle(300);
        assertEquals(1, recording.recordTagList.size());
    }
}
