/*
 * Walks a view hierarchy and restyles each view according to its string tag, using one Theme's
 * colours. applyThemeTree visits a view, passes any tag to applyTagged, then recurses into the
 * children. applyTagged hands toolbars and tab layouts to their own methods and sends unknown tags
 * to an optional ThemeViewCallback. The default theme is resolved once from SharedPreferences
 * against ThemeManager's list and cached in the singleton.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.tabs.TabLayout;
import com.prisario.voicerecorder.utils.EditTextHelper;
import com.prisario.voicerecorder.view.index.RecyclerIndexBar;
import com.lb.library.ColorUtils;
import com.lb.library.ContextHolder;
import com.lb.library.DimenUtils;
import com.lb.library.DrawableUtils;
import com.lb.library.ViewUtils;

import java.util.List;

public class ThemeApplier {
    /**
     * volatile lets the unlocked first null check in getInstance see an instance fully built
     * inside the lock.
     */
    private static volatile ThemeApplier instance;
    private Theme currentTheme;

    private ThemeApplier() {

    }

    /**
     * The inner check stops two threads that both saw null from each creating an instance.
     * Construction also runs the preferences field initializer, so ContextHolder must hold a
     * context by then.
     */
    public static ThemeApplier getInstance() {
        if (instance == null) {
            synchronized (ThemeApplier.class) {
                if (instance == null) {
                    instance = new ThemeApplier();
                }
            }
        }
        return instance;
    }

    /**
     * Linear search of ThemeManager's list, where the first match wins. For example, id 1 returns
     * the shared NightTheme, while an unknown id such as 7 returns a new DayTheme rather than the
     * listed one.
     */
    public Theme getThemeById(int themeId) {
        List<Theme> themes = ThemeManager.getInstance().getThemes();
        for (Theme theme : themes) {
            if (themeId == theme.getId()) {
                return theme;
            }
        }
        return new DayTheme();
    }

    public void applyCurrentTheme(View view) {
        applyThemeTree(view, getCurrentTheme(), null);
    }

    /**
     * Pre-order, so a view's own tag is applied before its children's. A null view is a no-op,
     * which lets callers pass a view that may be absent.
     */
    public void applyThemeTree(View view, Theme theme, ThemeViewCallback themeViewCallback) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        if ("ignore".equals(tag)) { // 如果标记为ignore，不修改主题色
            // Returning here also skips the whole subtree below the ignored view.
            return;
        }
        if (tag != null) {
            applyTagged(view, theme, themeViewCallback, tag);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                applyThemeTree(viewGroup.getChildAt(i), theme, themeViewCallback);
            }
        }
    }

    /**
     * Tags are matched by String equality, so a non-String tag matches no case and only reaches
     * the callback. Some branches cast without checking: toolbar needs a ViewGroup, tabLayout a
     * TabLayout and emptyButton a TextView, or a ClassCastException is thrown.
     */
    private void applyTagged(View view, Theme theme, ThemeViewCallback themeViewCallback, Object tag) {
        if ("activityBackgroundColor".equals(tag)) {
            ViewUtils.setBackground(view, theme.getActivityBackground());
        } else if ("activityBlurDrawable".equals(tag)) {
            ViewUtils.setBackground(view, theme.getBlurDrawable());
        } else if ("dialogBackgroundDrawable".equals(tag)) {
            ViewUtils.setBackground(view, theme.getDialogBackground());
        } else if ("titleBackgroundColor".equals(tag)) {
            view.setBackgroundColor(theme.getTitleBackgroundColor());
        } else if ("toolbar".equals(tag)) {
            // applyThemeTree still walks this toolbar's children afterwards, so tagged children
            // are styled twice, the second time with the callback available.
            applyGroupTheme((ViewGroup) view, theme);
        } else if ("tabLayout".equals(tag)) {
            applyTabLayoutTheme((TabLayout) view, theme);
        } else if ("imageButton".equals(tag)) {
            // Oval and rect image buttons both get a ripple background. Only an ImageView also
            // gets an image tint of the text colour; any other view keeps just the background.
            ViewUtils.setBackground(view, DrawableUtils.createOvalBackground(0, theme.getRippleColor()));
            if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(theme.getTextColor()));
            }
        } else if ("imageButtonRect".equals(tag)) {
            ViewUtils.setBackground(view, DrawableUtils.createRectBackground(0, theme.getRippleColor()));
            if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(theme.getTextColor()));
            }
        } else if (tag.equals("itemBackground")) {
            ViewUtils.setBackground(view, DrawableUtils.createRectBackground(0, theme.getRippleColor()));
        } else if ("titleColor".equals(tag)) {
            // For the colour tags, a TextView takes the colour as text colour and an ImageView as
            // a colour filter. Any other view is left unchanged.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.getTitleColor());
            } else if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(theme.getTitleColor());
            }
        } else if ("itemTextColor".equals(tag)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.getTextColor());
            } else if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(theme.getTextColor());
            }
        } else if ("itemTextExtraColor".equals(tag)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.getExtraTextColor());
            } else if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(theme.getExtraTextColor());
            }
        } else if ("itemTextDisableColor".equals(tag)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.getDisabledTextColor());
            } else if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(theme.getDisabledTextColor());
            }
        } else if ("itemImageBackgroundColor".equals(tag)) {
            view.setBackgroundColor(theme.getImageBackgroundColor());
        } else if ("recyclerIndexBar".equals(tag)) {
            // Only a RecyclerIndexBar is styled. Its existing background is tinted rather than
            // replaced, and a view with no background keeps none.
            if (view instanceof RecyclerIndexBar) {
                ((RecyclerIndexBar) view).setTextColor(theme.getPrimaryColor(), theme.getTitleColor());
                Drawable drawable = view.getBackground();
                if (drawable != null) {
                    drawable.setColorFilter(new LightingColorFilter(androidx.core.graphics.ColorUtils.setAlphaComponent(theme.getTextColor(), 13), 0x00000001));
                    ViewUtils.setBackground(view, drawable);
                }
            }
        } else if ("recyclerDividerColor".equals(tag)) {
            view.setBackgroundColor(theme.getDividerColor());
        } else if ("themeColor".equals(tag)) {
            if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(theme.getPrimaryColor());
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.getPrimaryColor());
            }
        } else if ("selectBox".equals(tag)) {
            if (view instanceof ImageView) {
                // Three colours go to ColorUtils.createColorStateList. Only the first depends on
                // the light flag, the second is the primary colour and the third is fixed.
                ImageViewCompat.setImageTintList((ImageView) view, ColorUtils.createColorStateList(theme.isLight() ? 0x3D000000 : 0x3DFFFFFF, theme.getPrimaryColor(), 0x4DFFFFFF));
            }
        } else if ("emptyButton".equals(tag)) {
            // Both sizes are given in dp and converted with the view's context, so the outline
            // scales with screen density.
            ViewUtils.setBackground(view, DrawableUtils.createStrokeBackground(DimenUtils.dp2px(view.getContext(), 4.0f), DimenUtils.dp2px(view.getContext(), 1.0f), theme.getTextColor(), 0x33000000));
            ((TextView) view).setTextColor(theme.getTextColor());
        } else if ("bottomControlBg".equals(tag)) {
            view.setBackgroundColor(theme.isLight() ? -0x50506 : -0xe5e5e6);
        } else if (themeViewCallback != null) {
            // tags unknown here are handed to the caller
            themeViewCallback.applyExtra(theme, tag, view);
        }
    }

    public void applyWithCallback(View view, ThemeViewCallback themeViewCallback) {
        applyThemeTree(view, getCurrentTheme(), themeViewCallback);
    }

    /**
     * Styles only the direct children and, for untagged ones, their descendants. A tagged child
     * goes to applyTagged without the callback, and its own children are not visited here.
     */
    public void applyGroupTheme(ViewGroup viewGroup, Theme theme) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            if (view.getTag() != null) {
                applyTagged(view, theme, null, view.getTag());
            } else {
                // ActionMenuItemView is a TextView subclass, so its branch must come before the
                // plain TextView branch or its icon would not be tinted.
                if (view instanceof ImageView) {
                    ViewUtils.setBackground(view, DrawableUtils.createOvalBackground(0, 0x33FFFFFF));
                    ((ImageView) view).setColorFilter(theme.getTitleColor(), PorterDuff.Mode.SRC_ATOP);
                } else if (view instanceof ActionMenuItemView) {
                    ViewUtils.setBackground(view, DrawableUtils.createOvalBackground(0, 0x33FFFFFF));
                    ActionMenuItemView actionMenuItemView = (ActionMenuItemView) view;
                    actionMenuItemView.setTextColor(theme.getTitleColor());
                    // Index 0 of getCompoundDrawables is the left drawable. Setting it back makes
                    // the filter show, and it also clears any top, right and bottom drawables.
                    Drawable left = actionMenuItemView.getCompoundDrawables()[0];
                    if (left != null) {
                        left.setColorFilter(new LightingColorFilter(theme.getTitleColor(), 0x00000001));
                        actionMenuItemView.setCompoundDrawables(left, null, null, null);
                    }
                } else if (view instanceof TextView) {
                    ViewUtils.setBackground(view, DrawableUtils.createOvalBackground(0, 0x33FFFFFF));
                    ((TextView) view).setTextColor(theme.getTitleColor());
                }
                if (view instanceof ViewGroup) {
                    applyGroupTheme((ViewGroup) view, theme);
                }
            }
        }
    }

    public void applyEditTextTheme(EditText editText, Theme theme) {
        editText.setTextColor(theme.getTextColor());
        editText.setHintTextColor(com.prisario.voicerecorder.utils.ColorUtils.withAlpha(theme.getTextColor(), 0.5f));
        EditTextHelper.applyHighlightTheme(editText);
    }

    public void applyEditTextCursorTheme(EditText editText, Theme theme) {
        applyEditTextTheme(editText, theme);
        EditTextHelper.setFocusBackgroundTint(editText, theme.getPrimaryColor());
    }

    public void applyTabLayoutTheme(TabLayout tabLayout, Theme theme) {
        int primaryColor = theme.getPrimaryColor();
        tabLayout.setTabTextColors(theme.getTitleColor(), primaryColor);
        tabLayout.setSelectedTabIndicatorColor(primaryColor);
        // The TabLayout's first child is treated as the container of the tab views, and each tab
        // gets a rect ripple background. With no child yet, only the text and indicator colours
        // change.
        View tabs = tabLayout.getChildAt(0);
        if (tabs != null && tabs instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) tabs;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                ViewUtils.setBackground(viewGroup.getChildAt(i), DrawableUtils.createRectBackground(0, theme.getRippleColor()));
            }
        }
    }

    public Theme getCurrentTheme() {
        if (currentTheme == null) {
            // Reads theme_id with a default of 0, so with nothing stored the result is DayTheme.
            // The value is read only once, and later changes to the stored id are not picked up by
            // this instance.
            currentTheme = getThemeById(this.preferences.getInt("theme_id", 0));
        }
        return currentTheme;
    }

    /**
     * This initializer runs when the singleton is constructed, taking its context from
     * ContextHolder; getCurrentTheme depends on it.
     */
    private SharedPreferences preferences = ContextHolder.getInstance().getContext().getSharedPreferences("theme_cache_file", Context.MODE_PRIVATE);

    /**
     * Receives the theme, the tag and the view when applyTagged meets a tag it does not match and
     * a callback was passed, so callers can add their own tags.
     */
    public interface ThemeViewCallback {
        void applyExtra(Theme currentTheme, Object tag, View view);
    }
}
