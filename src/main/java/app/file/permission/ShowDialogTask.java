/*
 * Opens the common dialog on the main thread. Its -1/-1 progress is posted, so it runs after the
 * dialog is launched.
 */
package app.file.permission;

class ShowDialogTask implements Runnable {
    final PermissionCheckTask scanner;

    ShowDialogTask(PermissionCheckTask scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        if (scanner.dialogHandler != null) {
            scanner.notifyProgress(-1, -1);
            scanner.dialogHandler.showCommonDialog(scanner.context, scanner.taskId);
        }
    }
}
