package app.file.util;

import com.prisario.voicerecorder.utils.StoragePaths;

import java.io.File;

public class PathUtils {

    /** The app's own storage, its recordings folder, needs no further grant. */
    public static boolean isAllowedPath(String path) {
        return path != null && path.startsWith(StoragePaths.rootDir + File.separator);
    }
}
