/*
 * A collapsible section whose header (icon, title, arrow) shows or hides a three-column grid of
 * EffectPreset items. initView inflates the layout, attaches an EffectPresetAdapter with a
 * non-scrolling grid manager, and registers this view for header and item clicks. A header tap
 * flips opened and plays the arrow animation. It then tints the icon and either animates the grid
 * height or, while viewHeight is 0, posts EffectLinearLayoutMeasurer and shows or hides the grid.
 * Item clicks are forwarded to EffectListener; clearState and resetState move the adapter's
 * selection.
 */
package com.prisario.voicerecorder.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.adapter.EffectPresetAdapter;
import com.prisario.voicerecorder.entity.EffectPreset;

import java.util.List;

public class EffectLinearLayout extends LinearLayout implements View.OnClickListener, EffectPresetAdapter.OnPresetClickListener {

    private ImageView effectArrow;
    private TextView effectTitle;
    private LinearLayout topLayout;
    RecyclerView effectRecycle;
    private boolean opened;
    private List<EffectPreset> effectDatas;
    private Animation openAnimation;
    private Animation closeAnimation;
    /**
     * Zero until a height is known; while zero, toggling changes visibility instead of animating.
     */
    int viewHeight;
    private ImageView titleIcon;
    private EffectPresetAdapter effectAdapter;
    private EffectListener mEffectListener;
    private TitleClickListener mITitleClickListener;

    public EffectLinearLayout(Context context) {
        super(context);
        initView();
    }

    public EffectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EffectLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void animateToggle() {
        titleIcon.setColorFilter(opened ? getContext().getResources().getColor(R.color.theme_color) :
                getContext().getResources().getColor(R.color.title_text_color));
        if (viewHeight == 0) {
            setViewDimensions();
            effectRecycle.setVisibility(opened ? VISIBLE : GONE);
        } else {
            ValueAnimator animator;
            if (opened) animator = ValueAnimator.ofFloat(0, viewHeight);
            else animator = ValueAnimator.ofFloat(viewHeight, 0);
            // Runs 160 ms after a 20 ms delay; each frame goes to EffectLinearLayoutAnimListener.
            animator.setDuration(160);
            animator.setStartDelay(20);
            animator.addUpdateListener(new EffectLinearLayoutAnimListener(this));
            animator.start();
        }
    }

    private void setViewDimensions() {
        effectRecycle.post(new EffectLinearLayoutMeasurer(this));
    }

    /**
     * The view must already have layout params, since their height is written directly.
     */
    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.requestLayout();
    }

    public void clearState() {
        if (effectAdapter == null) return;
        // -1 means no selection. The adapter is rebound only when a selection actually exists, so
        // repeated calls cost nothing.
        if (effectAdapter.getSelectedIndex() != -1) {
            effectAdapter.setSelectedIndex(-1);
            effectAdapter.notifyDataSetChanged();
        }
    }

    public void initView() {
        openAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_up);
        closeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_down);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.effect_layout_item, this);

        topLayout = view.findViewById(R.id.top_layout);
        topLayout.setOnClickListener(this);

        effectArrow = view.findViewById(R.id.effect_arrow);
        effectRecycle = view.findViewById(R.id.effect_recycle);
        titleIcon = view.findViewById(R.id.title_icon);
        effectTitle = view.findViewById(R.id.effect_title);

        // With nested scrolling off and a grid manager that cannot scroll vertically, vertical
        // drags on the grid are left to the enclosing scroll container.
        effectRecycle.setNestedScrollingEnabled(false);
        effectAdapter = new EffectPresetAdapter(getContext());
        effectAdapter.setOnPresetClickListener(this);
        effectRecycle.setAdapter(effectAdapter);
        // Three columns per row.
        effectRecycle.setLayoutManager(new EffectLayoutManager(getContext(), 3));
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public void itemClick(EffectPreset preset, int index) {
        if (mEffectListener != null) mEffectListener.onEffectSelected(preset, index);
    }

    @Override
    public void onClick(View view) {
        // Each header tap toggles and then notifies TitleClickListener, whatever the new state.
        opened = !opened;
        effectArrow.startAnimation(opened ? openAnimation : closeAnimation);
        animateToggle();
        if (mITitleClickListener != null) mITitleClickListener.titleClick();
    }

    public void resetState() {
        if (effectAdapter == null) return;
        // Selects the first preset and always rebinds, even if index 0 was already selected.
        effectAdapter.setSelectedIndex(0);
        effectAdapter.notifyDataSetChanged();
    }

    /**
     * The list is stored even if the adapter is missing. The measurer is posted again after new
     * presets are set.
     */
    public void setEffectDatas(List<EffectPreset> list) {
        effectDatas = list;
        if (effectAdapter == null) return;
        effectAdapter.setPresets(effectDatas);
        setViewDimensions();
    }

    public void setEffectListener(EffectListener listener) {
        mEffectListener = listener;
    }

    public void setITitleClickListener(TitleClickListener listener) {
        mITitleClickListener = listener;
    }

    /**
     * Does not compare o with the current state, so the arrow animation and toggle run on every
     * call, even with an unchanged value.
     */
    public void setOpened(boolean o) {
        opened = o;
        effectArrow.startAnimation(opened ? openAnimation : closeAnimation);
        animateToggle();
    }

    public void setTitle(String text, int resId) {
        effectTitle.setText(text);
        titleIcon.setImageResource(resId);
    }

    public interface EffectListener {
        void onEffectSelected(EffectPreset preset, int position);
    }

    public interface TitleClickListener {
        void titleClick();
    }
}
