/*
 * Opens the access screen on the main thread. Its -1/-1 progress is posted, so it runs after the
 * screen is launched.
 */
package app.file.permission;

class StartDialogTask implements Runnable {
    final PermissionCheckTask scanner;

    StartDialogTask(PermissionCheckTask scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        if (scanner.dialogHandler != null) {
            scanner.notifyProgress(-1, -1);
            scanner.dialogHandler.openAccredit(scanner.context, scanner.taskId);
        }
    }
}
