/*
 * Callbacks that PermissionCheckTask invokes on the main thread, each keyed by the task id.
 */
package app.file.permission;

import android.content.Context;

/**
 * 任务弹框处理
 */
public interface TaskDialogHandler {
    void openAccredit(Context context, int taskId);
    void updateProgress(Context context, int taskId, int progress, int total);
    void showCommonDialog(Context context, int taskId);
}
