/*
 * Runnable that, when run, calls notifyError on its AudioRecorder with the index captured at
 * construction.
 */
package app.audio.control;

class RecorderErrorTask implements Runnable {
    final AudioRecorder owner;
    final int index;

    RecorderErrorTask(AudioRecorder owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.notifyError(index);
    }
}
