package app.file.permission;

import app.file.model.ScanItem;

class ItemResultTask implements Runnable {
    final PermissionCheckTask scanner;
    final int position;
    final ScanItem entity;
    final boolean isBlocked;

    ItemResultTask(PermissionCheckTask scanner, int position, ScanItem entity, boolean isBlocked) {
        this.scanner = scanner;
        this.position = position;
        this.entity = entity;
        this.isBlocked = isBlocked;
    }

    @Override
    public void run() {
        // Runs on the main thread once per item; isBlocked is true when the item passed the check.
        if (scanner.listener != null) {
            scanner.listener.onItemResult(position, entity, isBlocked);
        }
    }
}
