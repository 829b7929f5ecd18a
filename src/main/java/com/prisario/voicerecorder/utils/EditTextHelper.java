/*
 * Styles EditText fields from the current theme: a selection highlight in the primary color at 30%
 * alpha, and a background tint that is present only while the field has focus.
 */
package com.prisario.voicerecorder.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import app.theme.ThemeApplier;

public class EditTextHelper {
    public static void applyHighlightTheme(EditText editText) {
        setHighlightColorWithAlpha(editText, ThemeApplier.getInstance().getCurrentTheme().getPrimaryColor(), 0.3f);
    }

    public static void setFocusBackgroundTint(EditText editText, final int color) {
        // Setting this listener replaces any focus listener already on the field.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                try {
                    Drawable background = view.getBackground();
                    if (hasFocus) {
                        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        background.clearColorFilter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void setHighlightColorWithAlpha(EditText editText, int i, float f) {
        if (f < 0.0f) {
            f = 0.0f;
        }
        if (f > 1.0f) {
            f = 1.0f;
        }
        // Same math as ColorUtils.withAlpha, so 0.3 gives alpha 76.
        editText.setHighlightColor((i & 16777215) | (((int) (f * 255.0f)) << 24));
    }
}
