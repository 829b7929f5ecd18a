package app.file.util;

import android.content.Context;

import java.io.File;

public class EncryptionUtils {

    /** Whether the file can be changed with the access the app holds. */
    public static boolean hasAccess(Context context, String path) {
        File file = new File(path);
        return file.exists() && file.canWrite();
    }
}
