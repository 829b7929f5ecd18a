/*
 * Supplies the extra theme styling for sort-by rows that the generic theme pass leaves to a
 * callback, chosen by the view's tag. The first divider tag gets the theme text colour at 20%
 * alpha as its text colour, and the second gets it at 15% alpha as its background.
 */
package com.prisario.voicerecorder.dialog;

import android.view.View;
import android.widget.TextView;

import app.theme.Theme;
import app.theme.ThemeApplier;

import com.prisario.voicerecorder.utils.ColorUtils;

class SortByItemStyler implements ThemeApplier.ThemeViewCallback {
    final DialogSortBy.SortByHolder holder;
    final DialogSortBy dialog;

    SortByItemStyler(DialogSortBy.SortByHolder holder, DialogSortBy dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void applyExtra(Theme theme, Object originTag, View view) {
        if (originTag.equals("sortby_divider_1")) {
            ((TextView) view).setTextColor(ColorUtils.withAlpha(theme.getTextColor(), 20 / 100f));
        } else if (originTag.equals("sortby_divider_2")) {
            view.setBackgroundColor(ColorUtils.withAlpha(theme.getTextColor(), 15 / 100f));
        }
    }
}
