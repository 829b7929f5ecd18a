/*
 * Dialog base that docks at the bottom at full width, slides in with the translate animation and
 * fills its background with the theme's accent color; every other window setting comes from
 * BaseDialog.
 */
package com.prisario.voicerecorder.activity.base;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;

import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;

public abstract class BaseBottomDialog extends BaseDialog {

    @Override
    protected Drawable createBackgroundDrawable() {
        return new ColorDrawable(ThemeApplier.getInstance().getCurrentTheme().getAccentColor());
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.dialog_anim_translate_style;
    }
}
