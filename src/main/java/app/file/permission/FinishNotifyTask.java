/*
 * Runs on the main thread after the scan loop. It reports the path lists through onDenied first,
 * then the item lists through onFinished.
 */
package app.file.permission;

class FinishNotifyTask implements Runnable {
    final PermissionCheckTask scanner;

    FinishNotifyTask(PermissionCheckTask scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        if (scanner.listener != null) {
            scanner.listener.onDenied(scanner.allowedPaths, scanner.deniedPaths);
            scanner.listener.onFinished(scanner.allowedItems, scanner.deniedItems);
        }
    }
}
