package app.file.util;

import android.content.Context;
import android.content.SharedPreferences;

/** What the file library remembers: how often it guided the user, and the access granted. */
public class Preferences {
    private static final Preferences instance = new Preferences();
    private SharedPreferences preferences;

    public static Preferences getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("file_manager", Context.MODE_PRIVATE);
    }

    public int getGuideCount() {
        return preferences.getInt("guide_count", 0);
    }

    public void setGuideCount(int count) {
        preferences.edit().putInt("guide_count", count).apply();
    }

    public boolean isAlwaysAllowed() {
        return preferences.getBoolean("always_allowed", false);
    }

    public String getAccessUri() {
        return preferences.getString("access_uri", null);
    }

    /** The document tree the user granted for the removable volume. */
    public void setAccessUri(String uri) {
        preferences.edit().putString("access_uri", uri).apply();
    }
}
