package app.file.util;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class EncryptionUtils {

    /** Whether the file lies on the volume whose document tree was granted, and the grant is still held. */
    public static boolean hasAccess(Context context, String path) {
        return documentUri(context, path) != null;
    }

    /** Deletes the file through the granted document tree; false when the provider refuses or fails. */
    public static boolean delete(Context context, String path) {
        Uri document = documentUri(context, path);
        try {
            return document != null && DocumentsContract.deleteDocument(context.getContentResolver(), document);
        } catch (FileNotFoundException | RuntimeException e) {
            return false;
        }
    }

    /** The file's document in the granted tree, or null when no held grant covers it. */
    private static Uri documentUri(Context context, String path) {
        String access = Preferences.getInstance().getAccessUri();
        if (TextUtils.isEmpty(access)) {
            return null;
        }
        Uri tree = Uri.parse(access);
        boolean held = false;
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            held |= permission.getUri().equals(tree) && permission.isWritePermission();
        }
        if (!held) {
            return null;
        }
        // A tree's document id is "<volume>:<folder>"; the volume's root path ends with its name.
        String treeId = DocumentsContract.getTreeDocumentId(tree);
        int colon = treeId.indexOf(':');
        String volume = treeId.substring(0, colon);
        String folder = treeId.substring(colon + 1);
        for (String root : FileUtils.getRootPaths(context)) {
            if (root.endsWith(File.separator + volume) && path.startsWith(root + File.separator)) {
                String relative = path.substring(root.length() + 1);
                if (folder.isEmpty() || relative.startsWith(folder + File.separator)) {
                    return DocumentsContract.buildDocumentUriUsingTree(tree, volume + ":" + relative);
                }
            }
        }
        return null;
    }
}
