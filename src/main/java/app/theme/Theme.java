/*
 * Contract each theme exposes to ThemeApplier: colours as ints, backgrounds as Drawables, an id
 * for lookup and a light flag. The default methods are aliases that forward to those getters, so
 * an implementation only has to supply the abstract ones.
 */
package app.theme;

import android.graphics.drawable.Drawable;

public interface Theme {

    int getRippleColor();

    int getAccentColor();

    int getTextColor();

    boolean isLight();

    int getTitleColor();

    Drawable getActivityBackground();

    int getDividerColor();

    int getId();

    int getPrimaryColor();

    int getTitleBackgroundColor();

    int getExtraTextColor();

    int getDisabledTextColor();

    Drawable getBlurDrawable();

    Drawable getDialogBackground();

    int getImageBackgroundColor();


    /**
     * Both dark checks simply negate isLight.
     */
    default boolean isDark() {
        return !isLight();
    }

    default boolean isDarkTheme() {
        return !isLight();
    }

    /**
     * This alias, getSelectedColor and getIconSelectedColor all resolve to getPrimaryColor, so
     * overriding that one method changes all three together.
     */
    default int getThemeColor() {
        return getPrimaryColor();
    }

    default int getSelectedColor() {
        return getPrimaryColor();
    }

    default int getNormalColor() {
        return getTextColor();
    }

    default int getIconColor() {
        return getTitleColor();
    }

    default int getIconSelectedColor() {
        return getPrimaryColor();
    }
}
