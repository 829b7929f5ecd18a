/*
 * Forwards one progress value to the dialog handler on the main thread. It skips the update when
 * no handler is set or the task is paused when it runs.
 */
package app.file.permission;

class ProgressUpdateTask implements Runnable {
    final PermissionCheckTask scanner;
    final int current;
    final int total;

    ProgressUpdateTask(PermissionCheckTask scanner, int current, int total) {
        this.scanner = scanner;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        if (scanner.dialogHandler != null && !scanner.paused.get()) {
            scanner.dialogHandler.updateProgress(scanner.context, scanner.taskId, current, total);
        }
    }
}
