/*
 * Lazily builds and holds the one list of themes that ThemeApplier searches by id, with day first
 * and night second.
 */
package app.theme;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {
    private static ThemeManager instance;
    private List<Theme> themes;

    private ThemeManager() {

    }

    public static ThemeManager getInstance() {
        // Every call takes the class lock, not only the first.
        synchronized (ThemeManager.class) {
            if (instance == null) {
                instance = new ThemeManager();
            }
        }
        return instance;
    }

    public List<Theme> getThemes() {
        // The list is built once and returned itself, so any change a caller makes to it affects
        // later lookups.
        if (themes == null) {
            themes = new ArrayList<>();
            themes.add(new DayTheme());
            themes.add(new NightTheme());
        }
        return themes;
    }
}
