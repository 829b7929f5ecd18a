/*
 * Light palette with id 0. That is the id getCurrentTheme falls back to when none is stored, and
 * getThemeById builds a new DayTheme when an id has no match.
 */
package app.theme;

import android.graphics.drawable.Drawable;

import com.audio.voicerecorder.R;
import com.lb.library.ContextHolder;

public class DayTheme extends BaseTheme {

    public DayTheme() {
        themeId = 0;
        light = true;
        primaryColor = 0xff007cff;
        backgroundColor = 0xffffffff;
        accentColor = 0xffffffff;
        titleColor = 0xff000000;
        textColor = 0xDE000000;
        extraTextColor = 0x8A000000;
        dividerColor = 0x0D000000;
        shadowColor = 0x00000000;
        rippleColor = 0x33000000;
    }

    @Override
    public Drawable getDialogBackground() {
        // Loads the drawable afresh on each call through the context ContextHolder holds, which
        // must already be set.
        return ContextHolder.getInstance().getContext().getResources().getDrawable(R.drawable.popup_menu_day_bg);
    }
}
