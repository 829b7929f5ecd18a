/*
 * A collapsible panel with a header (icon, title, reset button, switch) and a container for views
 * supplied by the caller. The open state follows both the switch and header taps. Checking the
 * switch opens the panel and unchecking closes it; a header tap toggles it without touching the
 * switch. animateToggle tints the icon, then either runs a height animator when viewHeight is
 * known or posts EffectCustomLayoutMeasurer and shows or hides the container directly. Events are
 * reported to the CustomSetListener given in setContent.
 */
package com.prisario.voicerecorder.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.audio.voicerecorder.R;

public class EffectCustomLayout extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CustomSetListener customSetListener;
    FrameLayout customContainer;
    private TextView title;
    private ImageView titleIcon;
    private ImageView resetBtn;
    private boolean opened;
    private SwitchCompat switchBtn;
    /**
     * Zero means no height is known yet; animateToggle then skips the animator and just toggles
     * visibility.
     */
    float viewHeight;

    /**
     * Lets the first setOpened run even when the requested state equals the default false, so the
     * initial icon tint and visibility are applied.
     */
    private boolean init = true;

    public EffectCustomLayout(Context context) {
        super(context);
        initView();
    }

    public EffectCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EffectCustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void animateToggle() {
        titleIcon.setColorFilter(opened ? getContext().getResources().getColor(R.color.theme_color) :
                getContext().getResources().getColor(R.color.title_text_color));
        if (viewHeight == 0) {
            setViewDimensions();
            customContainer.setVisibility(opened ? VISIBLE : GONE);
        } else {
            ValueAnimator animator;
            // Animates over 200 ms after a 20 ms delay, upward when opening and downward when
            // closing; each frame goes to EffectCustomLayoutAnimListener.
            if (opened) animator = ValueAnimator.ofFloat(0, viewHeight);
            else animator = ValueAnimator.ofFloat(viewHeight, 0);
            animator.setDuration(200);
            animator.setStartDelay(20);
            animator.addUpdateListener(new EffectCustomLayoutAnimListener(this));
            animator.start();
        }
    }

    private void setViewDimensions() {
        customContainer.post(new EffectCustomLayoutMeasurer(this));
    }

    /**
     * The view must already have layout params, since their height is written directly before
     * requesting layout.
     */
    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.requestLayout();
    }

    public void addContainerView(View view){
        customContainer.addView(view);
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.effect_custom_layout, this);
        customContainer = view.findViewById(R.id.custom_container);
        title = view.findViewById(R.id.effect_title);
        titleIcon = view.findViewById(R.id.title_icon);
        resetBtn = view.findViewById(R.id.reset_btn);
        switchBtn = view.findViewById(R.id.switch_btn);
        switchBtn.setOnCheckedChangeListener(this);
        resetBtn.setOnClickListener(this);
        view.findViewById(R.id.top_layout).setOnClickListener(this);
    }

    public boolean isChecked(){
        return switchBtn.isChecked();
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The guard stops a second toggle when setOpened has already updated opened before calling
        // setChecked. switchListener is still notified on every change.
        if (opened != isChecked) {
            opened = isChecked;
            animateToggle();
        }
        if (customSetListener != null) customSetListener.switchListener(this, isChecked);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reset_btn) {
            if (customSetListener != null) customSetListener.resetListener(this);
        } else {
            // A header tap flips only opened. The reset button is shown only when the panel ends
            // up open and the switch is checked.
            opened = !opened;
            animateToggle();
            resetBtn.setVisibility(opened && switchBtn.isChecked() ? VISIBLE : GONE);
            if (customSetListener != null) customSetListener.openOffListener(this, opened);
        }
    }

    /**
     * setOpened(true) already checks the switch, so the following setChecked(true) does not change
     * it again.
     */
    public void reset() {
        setOpened(true);
        setChecked(true);
        setResetVisible(true);
    }

    public void setChecked(boolean checked) {
        switchBtn.setChecked(checked);
    }

    /**
     * The listener is assigned before setChecked, so a change in checked state here reaches
     * switchListener and may open or close the panel.
     */
    public void setContent(String text, int resId, boolean resetV, CustomSetListener listener) {
        title.setText(text);
        titleIcon.setImageResource(resId);
        resetBtn.setVisibility(resetV ? View.VISIBLE : GONE);
        customSetListener = listener;
        switchBtn.setChecked(resetV);
    }

    public void setOpened(boolean opened) {
        if (this.opened == opened && !init) return;
        init = false;
        this.opened = opened;
        switchBtn.setChecked(opened);
        animateToggle();
    }

    public void setResetVisible(boolean switchBtnChecked) {
        resetBtn.setVisibility(switchBtnChecked ? View.VISIBLE : GONE);
    }

    public interface CustomSetListener {
        void openOffListener(View view, boolean opened);

        void resetListener(View view);

        void switchListener(View view, boolean checked);
    }
}
