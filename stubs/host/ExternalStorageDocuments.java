/*
 * Stand-in for the system's external-storage documents provider (authority
 * "com.android.externalstorage.documents"), which Robolectric lacks. It serves deletion only: a
 * document id is "<volume>:<path>", the volume being the name of the storage root that one of the
 * app's external files dirs lies on. The caller must hold a persisted write grant on the tree the
 * document is reached through, and the document must lie in that tree; the file is then deleted
 * on disk.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

import java.io.File;

public class ExternalStorageDocuments extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"android:deleteDocument".equals(method)) {
            return super.call(method, arg, extras);
        }
        Uri document = extras.getParcelable("uri");
        String treeId = DocumentsContract.getTreeDocumentId(document);
        String documentId = DocumentsContract.getDocumentId(document);
        Uri tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, treeId);
        boolean granted = false;
        for (UriPermission permission : getContext().getContentResolver().getPersistedUriPermissions()) {
            granted |= permission.getUri().equals(tree) && permission.isWritePermission();
        }
        if (!granted || !(documentId.startsWith(treeId.endsWith(":") ? treeId : treeId + "/"))) {
            throw new SecurityException("No grant for " + document);
        }
        File file = file(documentId);
        if (file == null || !file.delete()) {
            throw new IllegalStateException("Failed to delete " + document);
        }
        return null;
    }

    /** The file of a document id, on the volume root of that name, or null without such a volume. */
    private File file(String documentId) {
        int colon = documentId.indexOf(':');
        String volume = documentId.substring(0, colon);
        for (File dir : getContext().getExternalFilesDirs(null)) {
            String path = dir.getAbsolutePath();
            File root = new File(path.substring(0, Math.max(0, path.indexOf("/Android/"))));
            if (root.getName().equals(volume)) {
                return new File(root, documentId.substring(colon + 1));
            }
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
