package app.recorder.popup;

import com.prisario.voicerecorder.activity.PlayActivity;

/**
 * Opens the menu's record in the play screen.
 */
class PlayRecordTask implements Runnable {
    final RecordItemMenu menu;

    PlayRecordTask(RecordItemMenu menu) {
        this.menu = menu;
    }

    /**
     * Reads the menu's activity and record when run, not when built.
     */
    @Override
    public void run() {
        PlayActivity.open(menu.activity, menu.record);
    }
}
