/*
 * Builds an alert-style dialog from CommenDialogParams as a vertical column: an optional title bar
 * with divider, message text, a caller-supplied view, and a bottom row of up to two buttons. Each
 * section is added only when its text or view is non-null, always in that order, from
 * onCreateView, which the base constructor calls. showCommenDialog reuses a dialog already cached
 * under the params' tag or constructs a new one, which registers itself in the shared cache.
 * Button clicks go to the params' listeners, or dismiss the dialog when no listener is set.
 */
package com.lb.library.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.DimenUtils;

public class CommenDialog extends CommenBaseDialog {

    public static void showCommenDialog(Activity activity, CommenDialogParams params) {
        // Nothing is created or shown for an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        // The same params object with the same activity yields the same cached tag, so a second
        // call shows the existing dialog again instead of building a new one.
        CommenBaseDialog dialog = DIALOG_CACHE.get(params.buildTag(activity));
        if (dialog == null) {
            dialog = new CommenDialog(activity, params);
        }
        dialog.show();
    }

    public CommenDialog(Context context, CommenDialogParams params) {
        super(context, params);
    }

    private void setupCustomView(Context context, final CommenDialogParams params, LinearLayout root) {
        LinearLayout.LayoutParams sparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The custom view gets the text paddings as margins, so it lines up with the title and
        // message text.
        sparams.topMargin = sparams.bottomMargin = params.verticalPadding;
        sparams.rightMargin = sparams.leftMargin = params.horizontalPadding;
        root.addView(params.customView, sparams);
    }

    private void setupMsg(Context context, final CommenDialogParams params, LinearLayout root) {
        TextView text = new TextView(context);
        text.setTextColor(params.messageTextColor);
        // Sizes are read as raw pixels, so callers must convert from sp or dp themselves.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.messageTextSize);
        text.setText(params.message);
        text.setBackgroundColor(params.messageBackgroundColor);
        text.setPadding(params.horizontalPadding, params.verticalPadding, params.horizontalPadding, params.verticalPadding);
        LinearLayout.LayoutParams sparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(text, sparams);
    }

    private void setupButton(Context context, final CommenDialogParams params, LinearLayout root) {
        View decorator = new View(context);
        decorator.setBackgroundColor(params.dividerColor);
        // A 1-pixel horizontal line separates the content above from the button row.
        int decoratorHeight = 1;
        LinearLayout.LayoutParams decoratorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, decoratorHeight);
        root.addView(decorator, decoratorParams);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 makes the buttons share the row equally: one button fills it,
        // and two split it in half.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonLayoutParams.weight = 1;
        TextView text = null;
        if (params.leftButtonText != null) {
            text = new TextView(context);
            text.setTextColor(params.leftButtonTextColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.buttonTextSize);
            // allCaps uppercases the label with toUpperCase(), which uses the default locale.
            text.setText(params.allCaps ? params.leftButtonText.toUpperCase() : params.leftButtonText);
            text.setSingleLine();
            text.setBackgroundDrawable(params.leftButtonBackground);
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A set listener replaces the default dismiss, so it must dismiss the dialog
                    // itself if wanted; it receives BUTTON_POSITIVE.
                    if (params.leftButtonListener != null) {
                        params.leftButtonListener.onClick(CommenDialog.this, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dismiss();
                    }
                }
            });
            container.addView(text, buttonLayoutParams);
        }

        // The 1-pixel vertical divider appears only when both buttons exist.
        if (params.rightButtonText != null && params.leftButtonText != null) {
            View point = new View(context);
            point.setBackgroundColor(params.dividerColor);
            LinearLayout.LayoutParams buttonPointLayoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            container.addView(point, buttonPointLayoutParams);
        }
        if (params.rightButtonText != null) {
            text = new TextView(context);
            text.setTextColor(params.rightButtonTextColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.buttonTextSize);
            text.setText(params.allCaps ? params.rightButtonText.toUpperCase() : params.rightButtonText);
            text.setSingleLine();
            text.setBackgroundDrawable(params.rightButtonBackground);
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (params.rightButtonListener != null) {
                        // The right button also reports BUTTON_POSITIVE, so a listener shared by
                        // both buttons cannot tell them apart by the which argument.
                        params.rightButtonListener.onClick(CommenDialog.this, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dismiss();
                    }
                }
            });
            container.addView(text, buttonLayoutParams);
        }
        // The button row has a fixed 46dp height regardless of text size.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(context, 46.0f));
        root.addView(container, containerParams);
    }

    @Override
    protected View onCreateView(Context context, CommenBaseDialog.DialogParams prm) {
        // The base constructor hands over the params it was given; anything other than
        // CommenDialogParams throws ClassCastException here.
        CommenDialogParams params = (CommenDialogParams) prm;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(params.paddingLeft, params.paddingTop, params.paddingRight, params.paddingBottom);
        if (params.title != null) {
            setupTitle(context, params, content);
        }
        if (params.message != null) {
            setupMsg(context, params, content);
        }
        if (params.customView != null) {
            // A View can have only one parent, so a custom view still attached from an earlier
            // dialog built with these params is detached before it is added again.
            if (params.customView.getParent() != null) {
                ((ViewGroup) params.customView.getParent()).removeView(params.customView);
            }
            setupCustomView(context, params, content);
        }
        // The button row is built if either label is non-null; a missing side is simply left out.
        if (params.rightButtonText != null || params.leftButtonText != null) {
            setupButton(context, params, content);
        }
        return content;
    }

    /**
     * The title is a single line in a fixed 50dp-high bar, vertically centred with horizontal
     * padding only, followed by a 1dp divider in titleDividerColor.
     */
    public void setupTitle(Context context, final CommenDialogParams params, LinearLayout linearLayout) {
        TextView text = new TextView(context);
        text.setTextColor(params.titleTextColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.titleTextSize);
        text.setText(params.title);
        text.setSingleLine();
        text.setBackgroundColor(params.titleBackgroundColor);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setPadding(params.horizontalPadding, 0, params.horizontalPadding, 0);
        LinearLayout.LayoutParams sparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtils.dp2px(context, 50.0f));
        linearLayout.addView(text, sparams);

        View point = new View(context);
        point.setBackgroundColor(params.titleDividerColor);
        LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtils.dp2px(context, 1.0f));
        linearLayout.addView(point, pointParams);
    }

    public static class CommenDialogParams extends CommenBaseDialog.DialogParams {
        public String rightButtonText;
        public String leftButtonText;
        public Drawable rightButtonBackground;
        public Drawable leftButtonBackground;
        public int rightButtonTextColor;
        public int leftButtonTextColor;
        public DialogInterface.OnClickListener rightButtonListener;
        public DialogInterface.OnClickListener leftButtonListener;
        public int titleTextColor;
        public int titleBackgroundColor;
        public int titleDividerColor;
        public int titleTextSize;
        public int messageTextColor;
        public int messageBackgroundColor;
        public float messageTextSize;
        public int horizontalPadding;
        public int verticalPadding;
        public float buttonTextSize;
        public String message;
        public int dividerColor;
        public View customView;
        public String title;

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = super.hashCode();
            result = prime * result + ((message == null) ? 0 : message.hashCode());
            result = prime * result + messageBackgroundColor;
            result = prime * result + messageTextColor;
            result = prime * result + ((leftButtonText == null) ? 0 : leftButtonText.hashCode());
            result = prime * result + ((customView == null) ? 0 : customView.hashCode());
            result = prime * result + leftButtonTextColor;
            result = prime * result + titleDividerColor;
            result = prime * result + dividerColor;
            result = prime * result + ((rightButtonText == null) ? 0 : rightButtonText.hashCode());
            result = prime * result + rightButtonTextColor;
            result = prime * result + ((title == null) ? 0 : title.hashCode());
            result = prime * result + titleBackgroundColor;
            result = prime * result + titleTextColor;
            return result;
        }
    }
}
