package app.file.permission;

import app.file.model.ScanItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A scan that deletes files: each item that passed the check has its file deleted before the
 * result is handed on, and an item whose file could not be deleted is reported as denied.
 */
public abstract class ScanCallback extends PermissionCheckTask.ScanCallback {
    private final List<String> failedPaths = new ArrayList<>();

    @Override
    public void onItemResult(int position, ScanItem entity, boolean isBlocked) {
        if (isBlocked && entity != null && entity.path != null) {
            File file = new File(entity.path);
            if (file.exists() && !file.delete()) {
                failedPaths.add(entity.path);
            }
        }
        super.onItemResult(position, entity, isBlocked);
    }

    /** allowed loses, and denied gains, the paths whose files could not be deleted. */
    @Override
    public void onDenied(List<String> allowed, List<String> denied) {
        allowed.removeAll(failedPaths);
        denied.addAll(failedPaths);
        super.onDenied(allowed, denied);
    }
}
