/*
 * Builds a CommenMaterialDialog listener whose background, text and button colors come from the
 * current theme, read once when the method runs.
 */
package com.prisario.voicerecorder.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.audio.voicerecorder.R;
import app.theme.Theme;
import app.theme.ThemeApplier;
import com.lb.library.dialog.CommenMaterialDialog;

public class DialogThemer {
    public static CommenMaterialDialog.DialogListener createThemedDialog(Context context) {
        Theme currentTheme = ThemeApplier.getInstance().getCurrentTheme();
        Resources resources = context.getResources();
        CommenMaterialDialog.DialogListener commenMaterialDialog = CommenMaterialDialog.DialogListener.create(context);
        commenMaterialDialog.background = (currentTheme.getDialogBackground());
        commenMaterialDialog.titleColor = (currentTheme.getTitleColor());
        // The message uses the theme's text color at half alpha through ColorUtils, which gives an
        // alpha byte of 127.
        commenMaterialDialog.messageColor = (ColorUtils.withAlpha(currentTheme.getTextColor(), 0.5f));
        // All three buttons share the primary color; only the positive and negative buttons get
        // the item selector background.
        commenMaterialDialog.positiveColor = (currentTheme.getPrimaryColor());
        commenMaterialDialog.negativeColor = (currentTheme.getPrimaryColor());
        commenMaterialDialog.neutralColor = (currentTheme.getPrimaryColor());
        commenMaterialDialog.positiveBackground = (resources.getDrawable(R.drawable.selector_item_bg));
        commenMaterialDialog.negativeBackground = (resources.getDrawable(R.drawable.selector_item_bg));
        // Touches outside do not dismiss the dialog, while cancelable stays true.
        commenMaterialDialog.canceledOnTouchOutside = false;
        commenMaterialDialog.typeface = Typeface.DEFAULT;
        commenMaterialDialog.cancelable = true;
        return commenMaterialDialog;
    }
}
