/*
 * Builds a privacy consent bar from a layout, with a check image, a description holding a policy
 * link, and a start button, and attaches it to a container when show() is called. The check
 * image's selected state is the shared flag: clicking it toggles the flag, enables the start
 * button to match and rebuilds the button background. Clicking start while the flag is set removes
 * the bar, records acceptance through PrivacyPolicyStorage and notifies the callback. A click on
 * the link opens PrivacyPolicyActivity, but only once a callback has been given through
 * setPrivacyPolicyListener.
 */
package com.prisario.privacy;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.prisario.adv.AdvIdRes;
import com.prisario.adv.AdvLayoutRes;
import com.prisario.adv.AdvStringRes;
import com.lb.library.ColorUtils;
import com.lb.library.DimenUtils;
import com.lb.library.DrawableUtils;
import com.lb.library.ViewUtils;

public class PrivacyPolicyBottomView implements View.OnClickListener {
    private Activity mActivity;
    private ViewGroup mViewGroup;
    private PrivacyPolicyCallback mPrivacyPolicyListener;
    private View mRootView;
    private ImageView mImageView;
    private TextView mTextView;
    private TextView mStartView;
    private boolean mActivityWhite;
    private int mThemeColor;

    /**
     * Each color depends on isWhiteTheme: a dark translucent color on white themes and a light
     * translucent one otherwise. The check starts unselected, so the start background is first
     * built in its unselected form.
     */
    public PrivacyPolicyBottomView(Activity activity, ViewGroup viewGroup, boolean isWhiteTheme, int themeColor) {
        this.mActivity = activity;
        this.mThemeColor = themeColor;
        this.mActivityWhite = isWhiteTheme;
        this.mViewGroup = viewGroup;
        // Inflated with no parent, so the bar stays detached until show() adds it.
        this.mRootView = activity.getLayoutInflater().inflate(AdvLayoutRes.layout_privacy_policy_bottom, null);
        this.mImageView = mRootView.findViewById(AdvIdRes.privacy_check);
        this.mTextView = mRootView.findViewById(AdvIdRes.privacy_text);
        this.mStartView = mRootView.findViewById(AdvIdRes.privacy_start);
        this.mImageView.setSelected(false);
        this.mTextView.setText(getDescription(activity));
        this.mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The check's tint list is built from a translucent base color and the theme color, and
        // follows the check image's selected state.
        ImageViewCompat.setImageTintList(this.mImageView, ColorUtils.createSelectedColorStateList(isWhiteTheme ? 0x22000000 : 0x33ffffff, this.mThemeColor));
        resetStartViewBackground();
        mTextView.setTextColor(isWhiteTheme ? 0x8a000000 : 0xb3ffffff);
        mImageView.setOnClickListener(this);
        mStartView.setOnClickListener(this);
    }

    /**
     * Removes the root only while it is attached, so calling this before show() or a second time
     * does nothing.
     */
    private void dismiss() {
        if (this.mRootView != null && this.mRootView.getParent() != null) {
            ((ViewGroup) this.mRootView.getParent()).removeView(this.mRootView);
        }
    }

    /**
     * Joins the prefix, a space and the link text, then spans only the link part. For example, a
     * 10-character prefix plus a 14-character link spans characters 11 to 25. The span's clicks
     * come to this object's onClick and land in its last branch.
     */
    private CharSequence getDescription(Context context) {
        String prefix = context.getString(AdvStringRes.privacy_policy_agree_prefix) + " ";
        String s1 = prefix + context.getString(AdvStringRes.privacy_policy_link);
        SpannableString spannableString = new SpannableString(s1);
        // 隐私政策
        PrivacyLinkSpan linkSpan = new PrivacyLinkSpan(mThemeColor);
        linkSpan.setOnClickListener(this);
        spannableString.setSpan(linkSpan, prefix.length(), s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The background is rebuilt by hand after each selection change. Unselected, it is a single
     * translucent round rect. Selected, it is a selector of the theme color and the theme color at
     * alpha 204 of 255 (about 80% opaque).
     */
    private void resetStartViewBackground() {
        Drawable drawable;
        int radius = DimenUtils.dpToPx(mActivity, 100f);
        if (!mImageView.isSelected()) {
            drawable = DrawableUtils.createRoundRect(radius, mActivityWhite ? 0x22000000 : 0x33ffffff);
        } else {
            drawable = ColorUtils.createSelector(DrawableUtils.createRoundRect(radius, mThemeColor),
                    DrawableUtils.createRoundRect(radius, androidx.core.graphics.ColorUtils.setAlphaComponent(mThemeColor, 204)));
        }
        ViewUtils.setBackground(mStartView, drawable);
    }

    @Override
    public void onClick(View v) {
        // Toggles the flag, then keeps the start button's enabled state and background in step
        // with it.
        if (v == mImageView) {
            v.setSelected(!v.isSelected());
            mStartView.setEnabled(v.isSelected());
            resetStartViewBackground();
        } else if (v == mStartView) {
            // Start does nothing while the box is unchecked, even if the click arrives.
            if (mImageView.isSelected()) {
                // The bar is removed before acceptance is stored and the callback runs.
                dismiss();
                PrivacyPolicyStorage.setAccepted(mActivity, true);
                if (mPrivacyPolicyListener != null) {
                    mPrivacyPolicyListener.onPrivacyPolicyAccepted();
                }
            }
        } else {
            // Any other view is the link span. Without a listener the click is ignored.
            if (mPrivacyPolicyListener != null) {
                PrivacyPolicy policy = mPrivacyPolicyListener.getPrivacyPolicy();
                // A null policy from the callback is replaced by a default policy pointing at a
                // fixed URL.
                if (policy == null) {
                    policy = new PrivacyPolicy();
                    policy.setUrl("https://policy-host.example/AppPrivacy.txt");
                }
                PrivacyPolicyActivity.open(mActivity, policy);
            }
        }
    }

    public void setPrivacyPolicyListener(PrivacyPolicyCallback listener) {
        this.mPrivacyPolicyListener = listener;
    }

    /**
     * Adds the root only while it has no parent, so repeated calls do not fail in addView. With no
     * container given, it uses the activity's content view.
     */
    public void show() {
        if (mRootView.getParent() == null) {
            ViewGroup viewGroup = this.mViewGroup;
            if (viewGroup == null) {
                viewGroup = mActivity.findViewById(android.R.id.content);
            }
            viewGroup.addView(this.mRootView);
        }
    }
}
