/*
 * Defers RecordingController.onComplete when completion arrives off the main thread; it carries no
 * data.
 */
package app.audio.control;

class RecordingStopTask implements Runnable {
    final RecordingController owner;

    RecordingStopTask(RecordingController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onComplete();
    }
}
