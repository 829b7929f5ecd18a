/*
 * Turns the dialog requests of a permission check into Android UI. Each request starts an
 * activity, either the access screen or the common dialog, and passes the task id under
 * "key_task_id" so the opened screen can call PermissionCheckTask.getRunningTask. Progress updates
 * go straight to DialogProgress.
 */
package app.file.permission;

import android.content.Context;
import android.content.Intent;

import com.prisario.file.dialog.ActivityAccredit;
import com.prisario.file.dialog.DialogCommon;
import com.prisario.file.dialog.DialogProgress;

/**
 * 选择授权的 UI 组件启动处理
 */
public class DialogLauncher implements TaskDialogHandler {

    @Override
    public void openAccredit(Context context, int taskId) {
        Intent intent = new Intent(context, ActivityAccredit.class);
        intent.putExtra("key_task_id", taskId);
        // NEW_TASK lets startActivity work from a non-Activity context, such as the application
        // context the task carries.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void updateProgress(Context context, int taskId, int progress, int total) {
        // Also receives -1/-1, which is posted just before each dialog opens.
        DialogProgress.updateProgress(context, taskId, progress, total);
    }

    @Override
    public void showCommonDialog(Context context, int taskId) {
        Intent intent = new Intent(context, DialogCommon.class);
        intent.putExtra("key_show_type", 0);
        intent.putExtra("key_task_id", taskId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
