package com.prisario.file.dialog;

import android.content.Context;

import app.file.util.FileUtils;

/** Progress of a permission scan; the scans the app runs are short, so it is only logged. */
public class DialogProgress {

    public static void updateProgress(Context context, int taskId, int progress, int total) {
        FileUtils.log("DialogProgress", "task " + taskId + ": " + progress + "/" + total);
    }
}
