/*
 * Shows the same title-and-summary row as the first preference item, inflated from
 * preference_item_2, plus a checkbox image whose checked state is the ImageView's selected flag.
 * init wires the three views, resets them to blank and unchecked, then applies prefTitle,
 * prefSummary and prefChecked from XML. isCheckboxChecked and setCheckboxChecked read and write
 * that same flag, and nothing here toggles it on a click.
 */
package com.prisario.voicerecorder.view.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.audio.voicerecorder.R;

public class PreferenceItem2 extends FrameLayout {
    private TextView mTitleView;
    private TextView mSummaryView;
    private ImageView mCheckboxView;

    public PreferenceItem2(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public PreferenceItem2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PreferenceItem2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Resetting first means a row declared without these attributes, or built with a null
     * AttributeSet, starts blank and unchecked whatever the layout file holds.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        View view = inflate(context, R.layout.preference_item_2, this);
        mTitleView = view.findViewById(com.google.firebase.R.id.title);
        mSummaryView = view.findViewById(R.id.summary);
        mCheckboxView = view.findViewById(R.id.checkbox);

        mTitleView.setText("");
        mSummaryView.setText("");
        mCheckboxView.setSelected(false);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreferenceItem);
            String title = typedArray.getString(R.styleable.PreferenceItem_prefTitle);
            if (title != null) {
                mTitleView.setText(title);
            }
            String summary = typedArray.getString(R.styleable.PreferenceItem_prefSummary);
            if (summary != null) {
                mSummaryView.setText(summary);
            }
            // A missing prefChecked falls back to false, matching the reset above.
            boolean checked = typedArray.getBoolean(R.styleable.PreferenceItem_prefChecked, false);
            mCheckboxView.setSelected(checked);
            typedArray.recycle();
        }
    }

    /**
     * Returns the selected flag, which holds the XML value until setCheckboxChecked changes it.
     */
    public boolean isCheckboxChecked() {
        return mCheckboxView.isSelected();
    }

    public void setCheckboxChecked(boolean checked) {
        mCheckboxView.setSelected(checked);
    }

    public void setSummary(int resId) {
        mSummaryView.setText(resId);
    }

    public void setSummary(String summary) {
        mSummaryView.setText(summary);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }
}
