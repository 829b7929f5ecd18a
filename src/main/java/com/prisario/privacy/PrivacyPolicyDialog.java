/*
 * Shows a modal consent dialog with agree and disagree buttons and a message whose link opens
 * PrivacyPolicyActivity. showDialog creates and shows an instance and stores it in a static field
 * so dismissAll can close it from elsewhere. onDismiss clears that field only while it still
 * points to this dialog. Either button dismisses the dialog, stores the choice through
 * PrivacyPolicyStorage and then notifies the callback, while a failure during creation or show
 * reports a decline. The overridden show() sizes the window after super.show(), picking a width
 * fraction from the screen's physical width and orientation.
 */
package com.prisario.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prisario.adv.AdvDrawableRes;
import com.prisario.adv.AdvIdRes;
import com.prisario.adv.AdvLayoutRes;
import com.prisario.adv.AdvStringRes;

public class PrivacyPolicyDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Holds only the dialog most recently created by showDialog, so dismissAll reaches that one
     * alone.
     */
    private static PrivacyPolicyDialog sPrivacyPolicyDialog;

    private PrivacyPolicyCallback mPrivacyPolicyListener;

    public PrivacyPolicyDialog(Context context, PrivacyPolicyCallback listener) {
        // The theme's window background is replaced with the library drawable in setupWindow.
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        mPrivacyPolicyListener = listener;
        View contentView = LayoutInflater.from(context).inflate(AdvLayoutRes.dialog_privacy_policy, null);
        TextView textView = contentView.findViewById(AdvIdRes.privacy_dialog_text);
        textView.setText(getDescription());
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.findViewById(AdvIdRes.privacy_dialog_agree).setOnClickListener(this);
        contentView.findViewById(AdvIdRes.privacy_dialog_disagree).setOnClickListener(this);
        // Neither the back button nor an outside tap closes the dialog, so the user has to press
        // one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
        setOnDismissListener(this);
    }

    /**
     * Dismiss errors are caught and printed. If dismiss throws, the static field stays set.
     */
    public static void dismissAll() {
        if (sPrivacyPolicyDialog != null) {
            try {
                sPrivacyPolicyDialog.dismiss();
                sPrivacyPolicyDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The link span covers the last occurrence of the link string inside the message. For example,
     * in "Read our Privacy Policy to continue" with the link "Privacy Policy", index is 9 and the
     * span runs from 9 to 23. The link color is a fixed teal, not a theme color.
     */
    private CharSequence getDescription() {
        String s1 = getContext().getString(AdvStringRes.privacy_policy_dialog_message);
        SpannableString spannableString = new SpannableString(s1);
        PrivacyLinkSpan linkSpan = new PrivacyLinkSpan(0xff009688);
        linkSpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the bottom bar, this link works without a listener and falls back to the
                // default policy.
                PrivacyPolicy policy = null;
                if (mPrivacyPolicyListener != null) {
                    policy = mPrivacyPolicyListener.getPrivacyPolicy();
                }
                if (policy == null) {
                    policy = new PrivacyPolicy();
                    policy.setUrl("https://policy-host.example/AppPrivacy.txt");
                }

                PrivacyPolicyActivity.open(getContext(), policy);
            }
        });
        String s2 = getContext().getString(AdvStringRes.privacy_policy_dialog_link);
        int index = s1.lastIndexOf(s2);
        spannableString.setSpan(linkSpan, index, index + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Divides the pixel width by the density to get the width in inches, then takes a fraction of
     * the pixel width. For example, 1080 px at 420 dpi is about 2.57 inches, which falls in the
     * at-most-3.75 band. In portrait that gives 0.80, so the result is 864 px.
     */
    private int getDialogWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // screen width in inches
        float dpiX = (float) displayMetrics.widthPixels / displayMetrics.densityDpi;
        boolean landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        float percent;
        // Wider screens get a smaller fraction, and landscape is always narrower than portrait in
        // the same band.
        if (dpiX <= 2) {
            percent = landscape ? 0.70f : 0.9f;
        } else if (dpiX <= 2.25f) {
            percent = landscape ? 0.68f : 0.88f;
        } else if (dpiX <= 3.75f) {
            percent = landscape ? 0.62f : 0.80f;
        } else if (dpiX <= 4.8f) {
            percent = landscape ? 0.60f : 0.7f;
        } else {
            percent = landscape ? 0.50f : 0.6f;
        }
        // The cast truncates the fractional pixel.
        return (int) (displayMetrics.widthPixels * percent);
    }

    /**
     * Sets a fixed width, a height that wraps the content and a half-strength dim behind the
     * dialog.
     */
    private void setupWindow(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getDialogWidth();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.horizontalMargin = 0;
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(AdvDrawableRes.dialog_background);
    }

    /**
     * A null context returns without calling the listener. Any exception while creating or showing
     * is printed and reported as a decline, and the static field may still hold the failed
     * instance.
     */
    public static void showDialog(Context context, PrivacyPolicyCallback listener) {
        if (context == null) {
            return;
        }
        try {
            sPrivacyPolicyDialog = new PrivacyPolicyDialog(context, listener);
            sPrivacyPolicyDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onPrivacyPolicyDeclined();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first lets onDismiss clear the static field before the choice is stored and
        // the callback runs. A click from any other id only dismisses.
        dismiss();
        if (v.getId() == AdvIdRes.privacy_dialog_agree) {
            PrivacyPolicyStorage.setAccepted(getContext(), true);
            if (mPrivacyPolicyListener != null) {
                mPrivacyPolicyListener.onPrivacyPolicyAccepted();
            }
        } else if (v.getId() == AdvIdRes.privacy_dialog_disagree) {
            PrivacyPolicyStorage.setAccepted(getContext(), false);
            if (mPrivacyPolicyListener != null) {
                mPrivacyPolicyListener.onPrivacyPolicyDeclined();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the static reference, when it is this dialog, however the dialog closes.
        if (sPrivacyPolicyDialog == this) {
            sPrivacyPolicyDialog = null;
        }
    }

    @Override
    public void show() {
        super.show();
        // Window sizing runs after super.show() and is skipped when there is no window.
        if (getWindow() != null) {
            setupWindow(getWindow());
        }
    }
}
