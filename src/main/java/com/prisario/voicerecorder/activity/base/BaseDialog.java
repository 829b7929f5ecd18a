/*
 * Dialog base whose subclasses tune the window through getters they can override. onStart applies
 * gravity, size, dim, animation, background and outside-touch cancelling to the dialog window, and
 * onConfigurationChanged reapplies only width and height. The host must be a BaseActivity, because
 * onAttach casts the activity to it. An optional dismiss listener runs after the fragment's own
 * dismiss handling.
 */
package com.prisario.voicerecorder.activity.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.dialog.DialogCommonList;
import com.lb.library.ScreenUtil;

import java.util.List;

public abstract class BaseDialog extends DialogFragment {
    /**
     * Set in onAttach; getWidth and getActivityFragmentManager read it, so they need the dialog to
     * be attached first.
     */
    protected BaseActivity mActivity;
    private DialogInterface.OnDismissListener listener;

    protected Drawable createBackgroundDrawable() {
        return ThemeApplier.getInstance().getCurrentTheme().getDialogBackground();
    }

    protected float getDimAmount() {
        return 0.5f;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getWindowAnimations() {
        return R.style.dialog_anim_scale_style;
    }

    /**
     * The default width comes from ScreenUtil.getScreenWidth with the activity and factor 0.9.
     */
    protected int getWidth() {
        return ScreenUtil.getScreenWidth(mActivity, 0.9f);
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected FragmentManager getActivityFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // getActivity is cast to BaseActivity, so attaching to any other activity type throws
        // ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets no title bar and the Holo light dialog theme as the base; onStart then overrides
        // the window attributes.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
        setShowsDialog(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attributes are read, changed and written back as one set, and horizontalMargin is forced
        // to 0 whatever the subclass wants.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = getGravity();
        params.width = getWidth();
        params.height = getHeight();
        params.horizontalMargin = 0;
        params.dimAmount = getDimAmount();
        params.windowAnimations = getWindowAnimations();
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(createBackgroundDrawable());
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
    }

    /**
     * No-op here; subclasses may override it.
     */
    protected void updateAdapter(List<DialogCommonList.ListItem> items, int adapterType) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, the width and height getters are asked again, so a
        // screen-relative width follows the new screen size; gravity and the other attributes keep
        // their onStart values.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = getWidth();
        params.height = getHeight();
        getDialog().getWindow().setAttributes(params);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs after DialogFragment's own dismiss handling, and only if one was set.
        if (listener != null) {
            listener.onDismiss(dialog);
        }

    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null removes it.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }
}
