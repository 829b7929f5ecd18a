package app.file.permission;

import android.content.Context;

import app.file.model.ScanItem;
import app.file.util.EncryptionUtils;

import com.lb.library.ContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A scan that deletes files: each item that passed the check has its file deleted before the
 * result is handed on, and an item whose file could not be deleted is reported as denied. A file
 * on the removable volume, where the app can't write, is deleted through the granted document
 * tree.
 */
public abstract class ScanCallback extends PermissionCheckTask.ScanCallback {
    private final List<String> failedPaths = new ArrayList<>();

    @Override
    public void onItemResult(int position, ScanItem entity, boolean passed) {
        if (passed && entity != null && entity.path != null) {
            File file = new File(entity.path);
            Context context = ContextHolder.getInstance().getContext();
            boolean onGrantedVolume = EncryptionUtils.hasAccess(context, entity.path);
            if (file.exists() && !(onGrantedVolume ? EncryptionUtils.delete(context, entity.path) : file.delete())) {
                failedPaths.add(entity.path);
            }
        }
        super.onItemResult(position, entity, passed);
    }

    /** allowed loses, and denied gains, the paths whose files could not be deleted. */
    @Override
    public void onDenied(List<String> allowed, List<String> denied) {
        allowed.removeAll(failedPaths);
        denied.addAll(failedPaths);
        super.onDenied(allowed, denied);
    }
}
