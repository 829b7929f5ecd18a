/*
 * Dark palette with id 1, listed second by ThemeManager, so getThemeById(1) returns this shared
 * instance rather than a new object.
 */
package app.theme;

import android.graphics.drawable.Drawable;

import com.audio.voicerecorder.R;
import com.lb.library.ContextHolder;

public class NightTheme extends BaseTheme {
    public NightTheme() {
        themeId = 1;
        light = false;
        primaryColor = 0xff007cff;
        backgroundColor = 0xff000000;
        accentColor = 0xff1a1a1a;
        titleColor = 0xffA9A9A9;
        textColor = 0xffA8A8A8;
        extraTextColor = 0xff808080;
        dividerColor = 0xff1E1E1E;
        shadowColor = 0x00000000;
        rippleColor = 0x33FFFFFF;
    }

    @Override
    public Drawable getDialogBackground() {
        // Same lookup as DayTheme's dialog background with the night resource, giving a new
        // drawable on each call.
        return ContextHolder.getInstance().getContext().getResources().getDrawable(R.drawable.popup_menu_night_bg);
    }
}
