/*
 * Builds the content view of a material-style alert in code and hands the params to
 * CommenBaseDialog. DialogListener carries the texts, colors, typeface, button backgrounds and
 * click listeners, and create gives its defaults. onCreateView stacks the title, the message and a
 * button row in a vertical LinearLayout. addButton wires each button so that a listener, when one
 * is set, decides whether the dialog closes.
 */
package com.lb.library.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.DimenUtils;
import com.lb.library.ViewUtils;

/**
 * Material alert: an optional title, the message, and a right-aligned row of the negative and
 * positive buttons. A button without a listener dismisses the dialog.
 */
public class CommenMaterialDialog extends CommenBaseDialog {

    /**
     * Extends DialogParams with the alert's texts, colors, typeface, button backgrounds and button
     * listeners. The permission classes fill its empty fields or set its listeners before it is
     * shown.
     */
    public static class DialogListener extends DialogParams {
        public int titleColor, messageColor, positiveColor, negativeColor, neutralColor;
        public Drawable positiveBackground, negativeBackground;
        public Typeface typeface;
        public String title;
        public String message;
        public String positiveButtonText;
        public String negativeButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public DialogInterface.OnClickListener negativeButtonListener;

        /** 90 % of the screen wide, dimmed behind, cancelable, black text and buttons. */
        public static DialogListener create(Context context) {
            DialogListener params = new DialogListener();
            params.width = -10;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            params.cancelable = true;
            params.canceledOnTouchOutside = true;
            // The chained assignment gives all five color fields the same black.
            params.titleColor = params.messageColor = params.positiveColor = params.negativeColor = params.neutralColor = Color.BLACK;
            return params;
        }
    }

    /** The same params on the same activity reuse the dialog that is already shown. */
    public static void showCommenDialog(Activity activity, DialogListener params) {
        // Nothing is shown on a finishing activity, whose window is going away.
        if (activity.isFinishing()) {
            return;
        }
        // Lookup is by params.buildTag(activity). On a miss a fresh dialog is built from the
        // params, and in both cases show() is called.
        CommenBaseDialog dialog = DIALOG_CACHE.get(params.buildTag(activity));
        if (dialog == null) {
            dialog = new CommenMaterialDialog(activity, params);
        }
        dialog.show();
    }

    public CommenMaterialDialog(Context context, DialogListener params) {
        super(context, params);
    }

    @Override
    protected View onCreateView(Context context, DialogParams p) {
        // The cast assumes the DialogParams passed in are the DialogListener this dialog was
        // constructed with.
        DialogListener params = (DialogListener) p;
        // 24 dp is the top and side inset, and the title's bottom gap is half of it, 12 dp.
        int padding = DimenUtils.dpToPx(context, 24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, padding, 0, 0);
        // A null or empty title or message adds no view. A message-only dialog therefore starts
        // with the message directly under the 24 dp top padding.
        if (!TextUtils.isEmpty(params.title)) {
            TextView title = createText(context, params.title, params.titleColor, 20, params.typeface);
            title.setPadding(padding, 0, padding, padding / 2);
            root.addView(title);
        }
        if (!TextUtils.isEmpty(params.message)) {
            TextView message = createText(context, params.message, params.messageColor, 16, params.typeface);
            message.setPadding(padding, 0, padding, 0);
            root.addView(message);
        }
        LinearLayout buttons = new LinearLayout(context);
        // Right gravity packs the buttons at the end of the row; the negative one is added first,
        // so it sits left of the positive one.
        buttons.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        int margin = DimenUtils.dpToPx(context, 8);
        buttons.setPadding(margin, margin, margin, margin);
        addButton(buttons, params, params.negativeButtonText, params.negativeColor, params.negativeBackground,
                params.negativeButtonListener, DialogInterface.BUTTON_NEGATIVE);
        addButton(buttons, params, params.positiveButtonText, params.positiveColor, params.positiveBackground,
                params.positiveButtonListener, DialogInterface.BUTTON_POSITIVE);
        // MATCH_PARENT width is what lets the row's right gravity reach the dialog's right edge.
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private static TextView createText(Context context, String text, int color, int sp, Typeface typeface) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        return view;
    }

    private void addButton(LinearLayout buttons, DialogListener params, String text, int color, Drawable background,
                           final DialogInterface.OnClickListener listener, final int which) {
        // Only a null text skips the button. An empty string still adds an empty, clickable button
        // at least 64 dp wide.
        if (text == null) {
            return;
        }
        Context context = buttons.getContext();
        // allCaps comes from DialogParams, and toUpperCase() with no argument uses the default
        // locale.
        TextView button = createText(context, params.allCaps ? text.toUpperCase() : text, color, 14, params.typeface);
        int padding = DimenUtils.dpToPx(context, 8);
        button.setPadding(padding, padding, padding, padding);
        button.setMinWidth(DimenUtils.dpToPx(context, 64));
        button.setGravity(Gravity.CENTER);
        if (background != null) {
            ViewUtils.setBackground(button, background);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open unless the listener dismisses it, as
                // the permission listeners do.
                if (listener != null) {
                    // which is the BUTTON_NEGATIVE or BUTTON_POSITIVE passed to addButton, so one
                    // listener can tell the two buttons apart.
                    listener.onClick(CommenMaterialDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(button);
    }
}
