/*
 * An ImageView that spins its drawable endlessly with a RotateAnimation about its center. Setters
 * store the animation settings and rebuild the rotation on every call and every size change, but
 * only once the view has a nonzero size. onSizeChanged also creates a sized ProgressDrawable when
 * no drawable was given.
 */
package com.lb.library.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lb.library.DimenUtils;

public class CommenProgressView extends ImageView {

    public CommenProgressView(Context context) {
        this(context, null);
    }

    public CommenProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommenProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CENTER_INSIDE keeps the drawable within the view's bounds and never enlarges it.
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    private int mAnimationDuration;
    private Interpolator mAnimationInterpolator;
    private int mAnimationRepeatMode;
    private RotateAnimation mRotateAnimation;
    private Drawable mProgressDrawable;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // && binds tighter than ||, so a new ProgressDrawable is made when none is set, or when
        // the current one is a ProgressDrawable whose needsResize is true for the new size. Any
        // other drawable passed to setProgressDrawable is kept as it is.
        if (mProgressDrawable == null || mProgressDrawable instanceof ProgressDrawable
                && ((ProgressDrawable) mProgressDrawable).needsResize(w, h)) {
            mProgressDrawable = new ProgressDrawable(w, h, DimenUtils.dp2px(getContext(), 4.0F));
            setImageDrawable(mProgressDrawable);
        }

        setupAnimation(w, h);
    }

    private void setupAnimation(int w, int h) {
        // Before layout the size is 0, so setters called early only store values; the first
        // onSizeChanged with a real size starts the rotation.
        if (w == 0 || h == 0) {
            return;
        }

        // The pivot is in absolute pixels at the center, using integer halves: a 169×169 view
        // pivots at (84, 84).
        mRotateAnimation = new RotateAnimation(0, 359, w / 2, h / 2);
        mRotateAnimation.setDuration(mAnimationDuration);
        mRotateAnimation.setInterpolator(mAnimationInterpolator);
        mRotateAnimation.setFillAfter(false);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(mAnimationRepeatMode);

        // The previous rotation is cleared before the rebuilt one starts, so the view always runs
        // with the newest settings.
        clearAnimation();
        startAnimation(mRotateAnimation);
    }

    public void setAnimationDuration(int animationDuration) {
        mAnimationDuration = animationDuration;
        setupAnimation(getWidth(), getHeight());
    }

    public void setAnimationInterpolator(Interpolator animationInterpolator) {
        mAnimationInterpolator = animationInterpolator;
        setupAnimation(getWidth(), getHeight());
    }

    public void setAnimationRepeatMode(int animationRepeatMode) {
        mAnimationRepeatMode = animationRepeatMode;
        setupAnimation(getWidth(), getHeight());
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        mProgressDrawable = progressDrawable;
        setImageDrawable(mProgressDrawable);
    }

    /**
     * A rotation set here replaces the built one. The next setter call or size change with a
     * nonzero size rebuilds the rotation from the stored settings and discards this one.
     */
    public void setRotateAnimation(RotateAnimation aRotateAnimation) {
        mRotateAnimation = aRotateAnimation;
        clearAnimation();
        startAnimation(mRotateAnimation);
    }
}
