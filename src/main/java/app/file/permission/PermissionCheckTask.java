/*
 * Checks each CheckTarget in order on a worker thread and sorts it into allowed or denied lists.
 * Progress, per-item results and the final result reach the main thread as Runnables posted to a
 * main-looper Handler. When an item needs access, the worker posts a dialog and blocks on
 * permissionLatch until grantPermission or cancel opens it. That latch opens only once, so only
 * the first such item prompts; afterwards, items needing access are denied without a dialog. pause
 * and resume gate the loop through resumeLatch, and while running, the task sits in a static map
 * under taskId so getRunningTask can return it.
 */
package app.file.permission;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import app.file.model.ScanItem;
import app.file.util.FileUtils;
import app.file.util.Preferences;

import com.lb.library.CancelSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 权限校验任务
 * 扫描、校验权限、UI 交互请求授权的一个整体任务
 */
public class PermissionCheckTask implements Runnable {
    private static final String TAG = "robin_" + PermissionCheckTask.class.getSimpleName();
    private final List<CheckTarget> checkItems;
    final Context context;
    final ScanCallback listener;
    TaskDialogHandler dialogHandler;
    // 授权的路径列，表示可以使用的路径列
    final List<String> allowedPaths;
    // 不授权的路径列，表示不可以使用的路径列
    final List<String> deniedPaths;
    // 同上，带有实体信息
    final List<ScanItem> allowedItems;
    final List<ScanItem> deniedItems;
    /**
     * elapsedRealtime milliseconds cut to int; keys runningTasks and is passed to every dialog.
     */
    final int taskId;
    /**
     * Shared with ProgressUpdateTask, which drops progress updates while this is set.
     */
    final AtomicBoolean paused;
    private final Handler handler;
    private final CancelSignal cancelToken;
    private CountDownLatch permissionLatch;
    /**
     * volatile because awaitResume swaps in a new latch on the worker while resume and cancel read
     * it from other threads.
     */
    private volatile CountDownLatch resumeLatch;
    private boolean finished = true;
    /**
     * SparseArray is not thread-safe, so every access holds the class lock.
     */
    private static final SparseArray<PermissionCheckTask> runningTasks = new SparseArray<>(1);

    public PermissionCheckTask(Context context, List<CheckTarget> items, ScanCallback listener, TaskDialogHandler dialogHandler) {
        this.context = context;
        this.checkItems = items;
        this.listener = listener;
        this.dialogHandler = dialogHandler;
        allowedPaths = new ArrayList<>();
        deniedPaths = new ArrayList<>();
        allowedItems = new ArrayList<>();
        deniedItems = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
        taskId = (int) SystemClock.elapsedRealtime();
        cancelToken = new CancelSignal();
        paused = new AtomicBoolean(false);
        permissionLatch = new CountDownLatch(1);
        resumeLatch = new CountDownLatch(1);
    }

    public static PermissionCheckTask getRunningTask(int taskId) {
        synchronized (PermissionCheckTask.class) {
            return runningTasks.get(taskId);
        }
    }

    /**
     * Package-visible so the dialog tasks can post -1/-1 before opening a screen.
     */
    final void notifyProgress(final int current, final int total) {
        handler.post(new ProgressUpdateTask(this, current, total));
    }

    private void notifyItem(final int position, final ScanItem entity, final boolean passed) {
        handler.post(new ItemResultTask(this, position, entity, passed));
    }

    /**
     * 等待用户授权
     */
    private boolean waitForPermission() {
        try {
            if (permissionLatch.getCount() > 0) {
                // Counts 0 to 3 open the access screen and raise the count. From count 4 on, the
                // common dialog is shown if isAlwaysAllowed is set; otherwise the access screen
                // opens again. Example: count 3 gives the access screen and stores 4. The next
                // prompt then branches on isAlwaysAllowed.
                int times = Preferences.getInstance().getGuideCount();
                FileUtils.log(TAG, "------->>>授权引导次数：" + times);
                if (times < 4) {
                    // 引导授权
                    showAccreditDialog();
                    Preferences.getInstance().setGuideCount(times + 1);
                } else if (Preferences.getInstance().isAlwaysAllowed()) {
                    showCommonDialog();
                } else {
                    showAccreditDialog();
                    Preferences.getInstance().setGuideCount(times + 1);
                }
                // Blocks the worker until grantPermission or cancel, even when dialogHandler is
                // null.
                permissionLatch.await();
                // Returns true after a grant or a cancel alike, so the caller rechecks the item in
                // both cases.
                return true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // False when the latch was already open or the wait was interrupted; the item then keeps
        // state 2 and is denied.
        return false;
    }

    /**
     * A still-closed latch is simply waited on. A latch already opened by an earlier resume or
     * cancel is replaced with a closed one, and the worker waits only if still paused, so the next
     * resume has a latch to open.
     */
    private void awaitResume() {
        try {
            if (resumeLatch.getCount() > 0) {
                resumeLatch.await();
            } else {
                resumeLatch = new CountDownLatch(1);
                if (paused.get()) {
                    resumeLatch.await();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void notifyFinished() {
        handler.post(new FinishNotifyTask(this));
    }

    private void checkPaused() {
        if (paused.get()) {
            awaitResume();
        }
    }

    private void showAccreditDialog() {
        handler.post(new StartDialogTask(this));
    }

    private void showCommonDialog() {
        handler.post(new ShowDialogTask(this));
    }

    private void releaseResume() {
        resumeLatch.countDown();
    }

    /**
     * Clears paused first so awaitResume does not block again, then opens both latches to free a
     * blocked worker. Items not yet reached go to denied without being checked.
     */
    public void cancel() {
        paused.set(false);
        cancelToken.cancel();
        releaseResume();
        permissionLatch.countDown();
    }

    public void pause() {
        // Takes effect at the next checkPaused; a checkStatus call already running is not stopped.
        paused.set(true);
    }

    public void resume() {
        paused.set(false);
        releaseResume();
    }

    public void grantPermission() {
        permissionLatch.countDown();
    }

    @Override
    public void run() {
        finished = false;
        synchronized (PermissionCheckTask.class) {
            runningTasks.put(taskId, this);
        }
        // Progress runs 0, then each zero-based index, then size. Example: three items post 0, 0,
        // 1, 2, 3.
        notifyProgress(0, checkItems.size());
        for (int i = 0, size = checkItems.size(), state; i < size; i++) {
            CheckTarget item = checkItems.get(i);
            if (cancelToken.isCancelled()) { // 扫描取消了，算授权验证不通过
                deniedPaths.add(item.getPath());
                deniedItems.add(item.getEntity());
                continue;
            }
            checkPaused();
            state = item.checkStatus(permissionLatch.getCount() > 0); // 单文件校验，如果弹窗还没操作过就直接给弹框
            notifyProgress(i, checkItems.size());
            checkPaused();
            if (2 == state) {
                // 有需要授权的就给弹框，等待授权
                if (waitForPermission()) {
                    // 等待后，重新获取授权状态
                    checkPaused();
                    notifyProgress(i, checkItems.size());
                    // With aloneCheck false, a grant that is still missing gives 1. Only an empty
                    // access URI gives 2 again, and that also ends in denied.
                    state = item.checkStatus(false);
                }
            }
            if (state == 0) { // 校验通过
                allowedPaths.add(item.getPath());
                allowedItems.add(item.getEntity());
            } else {
                deniedPaths.add(item.getPath());
                deniedItems.add(item.getEntity());
            }
            notifyItem(i, item.getEntity(), state == 0);
        }
        notifyProgress(checkItems.size(), checkItems.size());
        // The Handler runs posts in order, so the listener sees every item result before the
        // finish callbacks.
        notifyFinished();
        synchronized (PermissionCheckTask.class) {
            runningTasks.remove(taskId);
        }
        finished = true;
    }

    /**
     * Empty defaults let callers override only the callbacks they need; all of them run on the
     * main thread.
     */
    public abstract static class ScanCallback {

        public void onItemResult(int position, ScanItem entity, boolean passed) {

        }

        /**
         * 重要的，扫描完成后的回调
         *
         * @param allowedItems 通过校验（允许通过）的文件实体列
         * @param deniedItems  不通过校验（不允许通过）的文件实体列
         */
        public void onFinished(List<ScanItem> allowedItems, List<ScanItem> deniedItems) {

        }

        /**
         * @param allowed  授权的路径列，表示这些路径允许使用
         * @param denied 不授权的路径列，表示这些路径不允许使用
         */
        public void onDenied(List<String> allowed, List<String> denied) {

        }
    }

}
