/*
 * Shows a preference row made of a title and a summary, inflated from preference_item_1 into this
 * frame. Every constructor runs init, which wires the two text views and blanks them. When the
 * view comes from XML, init then fills them from prefTitle and prefSummary. Callers change the
 * texts later through the setters.
 */
package com.prisario.voicerecorder.view.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.audio.voicerecorder.R;

public class PreferenceItem1 extends FrameLayout {
    private TextView mTitleView;
    private TextView mSummaryView;

    public PreferenceItem1(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public PreferenceItem1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PreferenceItem1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Both texts are blanked before the attributes are read, so an attribute left out in XML
     * yields an empty line rather than the layout file's text. A null AttributeSet skips the
     * attribute lookup entirely.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        // Passing this as root attaches the inflated layout as a child, so view is this frame and
        // both lookups search the inflated tree.
        View view = inflate(context, R.layout.preference_item_1, this);
        mTitleView = view.findViewById(com.google.firebase.R.id.title);
        mSummaryView = view.findViewById(R.id.summary);

        mTitleView.setText("");
        mSummaryView.setText("");

        if (attrs != null) {
            // Indices follow the order of R.styleable.PreferenceItem: 2 is the title and 1 is the
            // summary.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreferenceItem);
            String title = typedArray.getString(R.styleable.PreferenceItem_prefTitle);
            if (title != null) {
                mTitleView.setText(title);
            }
            String summary = typedArray.getString(R.styleable.PreferenceItem_prefSummary);
            if (summary != null) {
                mSummaryView.setText(summary);
            }
            typedArray.recycle();
        }
    }

    /**
     * Only dims the title to half opacity when disabled; click handling and the summary are left
     * as they were.
     */
    public void setClickEnable(boolean enable) {
        mTitleView.setAlpha(enable ? 1f : 0.5f);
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
