/*
 * Process-wide singleton that holds UI defaults (icon, colors, default drawable) and starts
 * permission scans on a fixed pool of ten threads. init must run before startScan, because
 * startScan hands appContext to every FileCheckItem and to the PermissionCheckTask, and that
 * context is null until init. startScan wraps each ScanItem in a FileCheckItem and runs one
 * PermissionCheckTask per call on the executor.
 */
package app.file.permission;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import app.file.R;
import app.file.core.AppInitializer;
import app.file.model.ScanItem;
import app.file.util.Preferences;

import com.lb.library.ContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FileManagerConfig {

    /**
     * 隐藏文件根路径
     */
    public static String hiddenDir = Environment.getExternalStorageDirectory() + "/FileManager/HiddenFile";

    public static String hiddenFileName = ".hiddenFile";

    /**
     * Takes the reference hiddenDir holds when the class loads; assigning hiddenDir later does not
     * change activeDir.
     */
    public static String activeDir = hiddenDir;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile FileManagerConfig instance;

    private Context appContext;
    private PermissionCheckTask scanTask;
    private int defaultIconRes;
    private int textColor, subTextColor, accentColor;
    private Executor executor;
    private Drawable defaultDrawable;
    private List<String> cachedPaths;

    private FileManagerConfig() {
        cachedPaths = new ArrayList<>();
        defaultIconRes = R.drawable.file_icon_type_unknow;
        textColor = Color.BLACK;
        subTextColor = 0xFF666666;
        accentColor = 0xFF007AFF;
        // The pool makes threads as tasks arrive. Each scan occupies one thread for its whole run,
        // so at most ten scans run at once and further ones queue.
        executor = Executors.newFixedThreadPool(10);
    }

    public static FileManagerConfig getInstance() {
        if (instance == null) {
            synchronized (FileManagerConfig.class) {
                if (instance == null) {
                    instance = new FileManagerConfig();
                }
            }
        }
        return instance;
    }

    public int getDefaultIconRes() {
        return defaultIconRes;
    }

    public FileManagerConfig init(Context context) {
        // The cast needs getApplicationContext to return an Application. The method returns the
        // singleton so calls can be chained.
        ContextHolder.getInstance().init((Application) context.getApplicationContext());
        appContext = context.getApplicationContext();
        defaultDrawable = context.getResources().getDrawable(R.drawable.file_icon_default);
        Preferences.getInstance().init(context);
        AppInitializer.getInstance().init(context);
        return instance;
    }

    public void startScan(List<ScanItem> itemList, PermissionCheckTask.ScanCallback callback, TaskDialogHandler dialogHandler) {
        // An empty or null list returns without starting a task, so no callback fires at all.
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        List<CheckTarget> list = new ArrayList<>();
        for (ScanItem item : itemList) {
            list.add(new FileCheckItem(appContext, item));
        }
        // Each call replaces scanTask; an earlier task keeps running on the pool.
        scanTask = new PermissionCheckTask(appContext, list, callback, dialogHandler);
        executor.execute(scanTask);
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getSubTextColor() {
        return subTextColor;
    }

    public Drawable getDefaultDrawable() {
        return defaultDrawable;
    }

    public int getTextColor() {
        return textColor;
    }
}
