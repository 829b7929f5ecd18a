package app.file.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lb.library.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    public static void log(String tag, String message) {
        if (Logger.debug) {
            Log.d(tag, message);
        }
    }

    /**
     * The storage roots the app can reach: the primary one first, then each removable volume.
     */
    public static List<String> getRootPaths(Context context) {
        List<String> roots = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int android = path.indexOf("/Android/");
            roots.add(android > 0 ? path.substring(0, android) : path);
        }
        return roots;
    }

    /** Access to a removable volume is granted through the document tree from Lollipop on. */
    public static boolean isAccessSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
