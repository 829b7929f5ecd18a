/*
 * Decides for one ScanItem whether its path may be used, returning 0 (pass), 1 (fail) or 2 (access
 * must be requested). PermissionCheckTask calls it once per item, and again with aloneCheck false
 * after the user answers a dialog.
 */
package app.file.permission;

import android.content.Context;
import android.text.TextUtils;

import app.file.model.ScanItem;
import app.file.util.EncryptionUtils;
import app.file.util.FileUtils;
import app.file.util.PathUtils;
import app.file.util.Preferences;

import java.util.List;

/**
 * 校验目标
 */
public class FileCheckItem implements CheckTarget {
    private static final String TAG = "robin_" + FileCheckItem.class.getSimpleName();
    private ScanItem entity;
    private Context context;

    FileCheckItem(Context context, ScanItem entity) {
        this.context = context;
        this.entity = entity;
    }

    /**
     * @param aloneCheck true，未获授权时立即返回 2 以申请授权；false，未获授权时返回 1
     * @return 0 校验通过，1 校验不通过，2 需要授权
     */
    @Override
    public int checkStatus(boolean aloneCheck) {
        // An absent entity or an empty path fails at once, before any storage lookup.
        if (entity == null || TextUtils.isEmpty(entity.path)) {
            FileUtils.log(TAG, "参数异常");
            return 1;
        }
        if (PathUtils.isAllowedPath(entity.path)) {
            return 0;
        }
        // At least two root paths are needed. Outside the allowed paths, only a path under the
        // root at index 1 can be granted access; any other path fails.
        List<String> hiddenDirs = FileUtils.getRootPaths(context);
        if (hiddenDirs.isEmpty() || hiddenDirs.size() < 2) {
            // 异常
            return 1;
        }
        String hiddenPath = hiddenDirs.get(1);
        if (!entity.path.startsWith(hiddenPath)) {
            return 1;
        }
        if (!FileUtils.isAccessSupported()) {
            return 1;
        }
        // With no stored access URI, it asks for access whatever aloneCheck is.
        if (TextUtils.isEmpty(Preferences.getInstance().getAccessUri())) {
            return 2;
        }
        boolean accredit = EncryptionUtils.hasAccess(context, entity.path);
        // Here a URI is stored but does not cover this path. aloneCheck picks between asking again
        // (2) and failing (1), so a recheck with false gives 1.
        if (!accredit) {
            if (aloneCheck) { // 立即请求授权
                return 2;
            }
        }
        return accredit ? 0 : 1;
    }

    @Override
    public ScanItem getEntity() {
        return entity;
    }

    @Override
    public String getPath() {
        return entity != null ? entity.path : null;
    }

}
