/*
 * Builds and shows a loading dialog: a rounded translucent panel holding a spinning
 * CommenProgressView and an optional white message line. showProgressDialog shows a dialog that
 * DIALOG_CACHE returns for a tag built from the params and the activity, and constructs a new one
 * only when the lookup gives null. onCreateView builds the view tree from the ProgressParams given
 * to the constructor. createDefault fills those params with density-scaled sizes, an 800 ms
 * rotation and both cancel options off.
 */
package com.lb.library.progress;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.DimenUtils;
import com.lb.library.dialog.CommenBaseDialog;

@SuppressWarnings("deprecation")
public class CommenProgressDialog extends CommenBaseDialog {

    /**
     * Starts from createDefault for this activity and replaces only the message; a null msg leaves
     * the dialog with no text line.
     */
    public static void showProgressDialog(
            Activity activity, String msg) {
        ProgressParams params = ProgressParams.createDefault(activity);
        params.message = msg;
        showProgressDialog(activity, params);
    }

    public static void showProgressDialog(
        Activity activity, ProgressParams params) {
        // A finishing activity gets no dialog: nothing is looked up, created or shown.
        if (activity.isFinishing()) {
            return;
        }
        // The cache is queried with the tag derived from these params, so a call whose tag is
        // already present shows that dialog instead of building another.
        CommenBaseDialog dialog = DIALOG_CACHE.get(params.buildTag(activity));
        if (dialog == null) {
            dialog = new CommenProgressDialog(activity, params);
        }
        dialog.show();
    }

    /**
     * Params of the built view, cast from the ones handed to onCreateView.
     */
    private ProgressParams mParams;

    public CommenProgressDialog(Context context,
                                ProgressParams aDialogParams) {
        super(context, aDialogParams);
    }


    @Override
    protected View onCreateView(Context context, DialogParams dialogParams) {
        // Any DialogParams that is not a ProgressParams would throw ClassCastException here.
        mParams = (ProgressParams) dialogParams;

        // When not focusable, FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach
        // the windows behind it. createDefault sets focusable to true, so this is skipped unless a
        // caller changes it.
        if(!mParams.focusable) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }

        FrameLayout rootLayout = new FrameLayout(context);
        // setBackgroundDrawable is deprecated on View; the class-level suppression covers it.
        rootLayout.setBackgroundDrawable(mParams.background);

        LinearLayout rootContentLayout = new LinearLayout(context);
        rootContentLayout.setOrientation(LinearLayout.VERTICAL);
        rootContentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootContentLayout.setPadding(
                mParams.paddingLeft,
                mParams.paddingTop,
                mParams.paddingRight,
                mParams.paddingBottom);

        // These setters run before the view is laid out, so its width and height are still 0 and
        // each setupAnimation call returns early. The rotation is actually built in onSizeChanged
        // from the stored values.
        CommenProgressView progressView = new CommenProgressView(context);
        progressView.setAnimationDuration(mParams.animationDuration);
        progressView.setAnimationInterpolator(mParams.animationInterpolator);
        progressView.setAnimationRepeatMode(mParams.animationRepeatMode);
        progressView.setProgressDrawable(mParams.progressDrawable);
        // The spinner is a square of params.size pixels on each side, centered in the column.
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                mParams.size, mParams.size);
        progressParams.gravity = Gravity.CENTER_HORIZONTAL;
        rootContentLayout.addView(progressView, progressParams);

        if (mParams.message != null) {
            TextView progressMsgView = new TextView(context);
            // createDefault stores the result of sp2px, so the size is applied as raw pixels with
            // COMPLEX_UNIT_PX rather than scaled again as sp.
            progressMsgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mParams.messageTextSize);
            progressMsgView.setText(mParams.message);
            progressMsgView.setTextColor(Color.WHITE);
            progressMsgView.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams progressMsgParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressMsgParams.gravity = Gravity.CENTER_HORIZONTAL;
            progressMsgParams.topMargin = mParams.messageTopMargin;
            rootContentLayout.addView(progressMsgView, progressMsgParams);
        }

        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayoutParams.gravity = Gravity.CENTER;
        rootLayout.addView(rootContentLayout, rootLayoutParams);

        return rootLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Settings for this dialog on top of the base DialogParams. A fresh instance has zero size,
     * zero duration and a null message and drawable, so createDefault is the usual starting point.
     */
    public static class ProgressParams extends DialogParams {
        public int size;
        public String message;
        public float messageTextSize;
        public int messageTopMargin;
        public Drawable progressDrawable;

        public int animationDuration;
        public int animationRepeatMode;
        public boolean focusable;
        public Interpolator animationInterpolator;

        /**
         * If dp2px(56) yields 168, the dialog is 504 px wide (3 × 168) and as tall as its content.
         * It has 12 dp padding on every side and 12 dp between spinner and text. progressDrawable
         * stays null, so CommenProgressView builds its own ProgressDrawable once it is sized.
         */
        public static ProgressParams createDefault(Context context) {
            ProgressParams params = new ProgressParams();
            params.size = DimenUtils.dp2px(context, 56.0F);
            params.width = 3 * params.size;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(DimenUtils.dp2px(context, 8.0F));
            // The ARGB value has alpha 0x40 out of 0xFF: a translucent black fill behind the white
            // text.
            background.setColor(0x40000000);
            params.background = background;
            params.focusable = true;

            params.messageTextSize = DimenUtils.sp2px(context, 18.0F);
            int padding = DimenUtils.dp2px(context, 12.0F);
            params.paddingLeft = params.paddingRight = params.paddingTop = params.paddingBottom = padding;
            params.messageTopMargin = padding;

            // One rotation lasts this many milliseconds, and RESTART begins each repeat again from
            // 0 degrees.
            params.animationDuration = 800;
            params.animationInterpolator = new AccelerateDecelerateInterpolator();
            params.animationRepeatMode = Animation.RESTART;

            // Both cancel options start off; callers that want a dismissible spinner must turn
            // them on.
            params.cancelable = false;
            params.canceledOnTouchOutside = false;
            return params;
        }

        @Override
        public int hashCode() {
            // Starts from the base params' hash and folds in message, top margin, size and text
            // size with the multiplier 31; a null message adds 0. Drawable, animation settings and
            // focusable are left out, so params that differ only in those hash alike.
            int result = super.hashCode();
            result = 31 * result + (message == null ? 0 : message.hashCode());
            result = 31 * result + messageTopMargin;
            result = 31 * result + size;
            result = 31 * result + Float.floatToIntBits(messageTextSize);
            return result;
        }
    }
}
