/*
 * Robolectric tests of the player, opened by clicking the single four-second WAV record in the
 * main list. @Before waits until RecordingController reports a position past 200 ms, so each test
 * starts with playback running. Here isRecording() is read as whether the player is playing, and
 * getPosition() as its place in milliseconds. The tests cover timing and speed, tags, the
 * noisy-audio broadcast, and the playback service's notification and pause intents.
 */
package com.prisario.voicerecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.service.AudioPlayService;
import com.prisario.voicerecorder.utils.AudioFocusHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.audio.control.RecordingController;
import app.notification.PlayAction;
import database.RecordTagManager;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private PlayActivity play;

    @Before
    public void openTheRecordFromTheList() throws Exception {
        Host.setUp(440);
        Host.addRecording("Memo.wav", 4, 440);
        MainActivity main = Host.startAsUser();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        Host.idle(500);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.idle(200);
        play = Host.nextActivity(PlayActivity.class);
        assertNotNull(play);
        // The position is polled, because playback starts only after the activity opens.
        Host.waitFor(() -> position() > 200);
    }

    private static int position() {
        return RecordingController.getInstance().getPosition();
    }

    @Test
    public void playsAdvancesWithTheChosenSpeedAndStopsAtTheEnd() {
        // the WAV record's own length
        assertTrue(((TextView) play.findViewById(R.id.total_duration)).getText().toString().startsWith("00:04"));
        assertTrue(RecordingController.getInstance().isRecording());
        int start = position();
        Host.idle(1000);
        // One second of idle moves the position by 1000 ms, give or take 150.
        assertEquals(1000, position() - start, 150);

        // the speed button moves on to the next, faster speed
        play.findViewById(R.id.btn_play_speed).performClick();
        Host.idle(100);
        int before = position();
        Host.idle(1000);
        // After the speed click, one second of idle moves the position by more than 1300 ms.
        assertTrue(position() - before > 1300);

        // The four-second record reaches its end and playback stops without any click.
        Host.waitFor(() -> !RecordingController.getInstance().isRecording());
        assertFalse(RecordingController.getInstance().isRecording());
    }

    @Test
    public void aTagAddedWhilePlayingIsListedAndStored() {
        // The tag is placed 1.5 s into playback.
        Host.idle(1500);
        play.findViewById(R.id.btn_play_tag).performClick();
        Host.idle(300);
        RecyclerView tags = play.findViewById(R.id.recyclerview);
        assertEquals(1, tags.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tags.getVisibility());
        // get(0) is the one record added in @Before.
        long id = com.prisario.voicerecorder.utils.RecordManager.getInstance().getRecords().get(0).getId();
        // The tag reaches storage after a wait, so it is polled.
        Host.waitFor(() -> RecordTagManager.getInstance().getTags(id).size() == 1);
        assertEquals(1, RecordTagManager.getInstance().getTags(id).size());
    }

    @Test
    public void unpluggingTheHeadsetPauses() {
        // The noisy-audio broadcast, sent when a headset is unplugged, must pause playback.
        play.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        Host.waitFor(() -> !RecordingController.getInstance().isRecording());
        assertFalse(RecordingController.getInstance().isRecording());
    }

    /**
     * The loop pops started-service intents until it finds one for AudioPlayService. If none was
     * started, getNextStartedService gives null and the loop throws.
     */
    private static Intent playServiceStart() {
        Intent start;
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!AudioPlayService.class.getName().equals(start.getComponent().getClassName()));
        return start;
    }

    @Test
    public void thePlayingNotificationsBodyLeavesThePlayerAsItWas() throws Exception {
        Intent start = playServiceStart();
        AudioPlayService service = Robolectric.buildService(AudioPlayService.class, start).create().get();
        // Replaying the captured start intent makes the service post its foreground notification.
        service.onStartCommand(start, 0, 1);
        shadowOf(service).getLastForegroundNotification().contentIntent.send();

        PlayActivity opened = Host.nextActivity(PlayActivity.class);
        // The PlayActivity that the notification body opens finishes at once; the original player
        // stays open and keeps playing.
        assertTrue(opened.isFinishing());
        assertFalse(play.isFinishing());
        assertTrue(RecordingController.getInstance().isRecording());
    }

    @Test
    public void aPauseFromTheNotificationHoldsWhenTheAudioFocusComesBack() {
        Intent start = playServiceStart();
        AudioPlayService service = Robolectric.buildService(AudioPlayService.class, start).create().get();
        // The played Record travels in the "play_action_data" extra of the service's start intent.
        Record record = start.getParcelableExtra("play_action_data");
        // getSavedIntent takes the Intent out of the PendingIntent, so it can be handed straight
        // to onStartCommand.
        Intent pause = shadowOf(new PlayAction(record, true, true, 12306).createPlayPauseIntent(service)).getSavedIntent();
        service.onStartCommand(pause, 0, 2);
        Host.waitFor(() -> !RecordingController.getInstance().isRecording());

        // a call takes the focus for a while and gives it back
        AudioManager.OnAudioFocusChangeListener focus = AudioFocusHelper.getInstance();
        // A transient loss followed by a gain must not resume playback that the notification had
        // paused.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        Host.idle(500);
        assertFalse(RecordingController.getInstance().isRecording());
    }
}
