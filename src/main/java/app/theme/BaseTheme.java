/*
 * Holds one theme's palette as plain int colour fields and returns them through the Theme getters.
 * Only getDialogBackground is left to subclasses. Concrete themes fill the fields in their
 * constructors. The getters compute nothing, except that the two drawable getters wrap
 * backgroundColor in a new ColorDrawable.
 */
package app.theme;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public abstract class BaseTheme implements Theme {

    /**
     * ThemeApplier.getThemeById returns the first listed theme with a matching id, so a duplicate
     * id makes later themes unreachable. Any field a subclass constructor leaves unset keeps
     * Java's default 0, and its getter returns that 0.
     */
    protected int themeId;
    protected int backgroundColor;
    protected int rippleColor;
    protected int accentColor;
    protected int titleBackgroundColor;
    protected int textColor;
    protected boolean light;
    protected int titleColor;
    protected int dividerColor;
    protected int primaryColor;
    protected int extraTextColor;
    protected int disabledTextColor;
    protected int offset = 0;
    protected int shadowColor;
    protected int imageBackgroundColor;

    @Override
    public int getRippleColor() {
        return rippleColor;
    }

    @Override
    public int getAccentColor() {
        return accentColor;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public boolean isLight() {
        return light;
    }

    @Override
    public int getTitleColor() {
        return titleColor;
    }

    @Override
    public Drawable getActivityBackground() {
        // A new ColorDrawable is made on every call, so a caller that tints or resizes it does not
        // change the drawable another view got.
        return new ColorDrawable(backgroundColor);
    }

    @Override
    public int getDividerColor() {
        return dividerColor;
    }

    @Override
    public int getId() {
        return themeId;
    }

    @Override
    public int getPrimaryColor() {
        return primaryColor;
    }

    @Override
    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    @Override
    public int getExtraTextColor() {
        return extraTextColor;
    }

    @Override
    public int getDisabledTextColor() {
        return disabledTextColor;
    }

    @Override
    public Drawable getBlurDrawable() {
        // Built the same way as getActivityBackground, so the blur drawable is just a fresh
        // drawable of the background colour.
        return new ColorDrawable(backgroundColor);
    }

    @Override
    public int getImageBackgroundColor() {
        return imageBackgroundColor;
    }
}
