/*
 * Carries one item's verdict from the worker thread to the listener. passed is true only when
 * checkStatus finally returned 0, and position is the item's index in the check list.
 */
package app.file.permission;

import app.file.model.ScanItem;

class ItemResultTask implements Runnable {
    final PermissionCheckTask scanner;
    final int position;
    final ScanItem entity;
    final boolean passed;

    ItemResultTask(PermissionCheckTask scanner, int position, ScanItem entity, boolean passed) {
        this.scanner = scanner;
        this.position = position;
        this.entity = entity;
        this.passed = passed;
    }

    @Override
    public void run() {
        // Runs on the main thread once per item.
        if (scanner.listener != null) {
            scanner.listener.onItemResult(position, entity, passed);
        }
    }
}
