package app.file.core;

import android.content.Context;

/** Keeps the application context for the file library. */
public class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();
    private Context context;

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
