/*
 * Shows a horizontal strip of frequency labels from a list of Float values, in which null entries
 * are blank spacers. selectItem stores the selection, tells the listener whether a tap caused it,
 * and redraws every row, so the chosen label is drawn larger and black and the others smaller and
 * grey. A tap selects only while the RecyclerView's layout manager, an EffectCustomManager,
 * reports that it is scrollable. setValues stores the list without notifying the adapter.
 */
package com.prisario.voicerecorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.view.EffectCustomManager;
import com.lb.library.DimenUtils;

import java.util.List;

public class EqHzAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Float> values;
    private RecyclerView recyclerView;
    /**
     * Defaults to 0 and is not checked against the size of values.
     */
    private int selectedIndex;
    /**
     * Recomputed on every spacer bind from the RecyclerView's current width.
     */
    private int emptyWidth;
    private OnItemSelectListener itemSelectListener;

    public EqHzAdapter(Context mContext, RecyclerView recyclerView, OnItemSelectListener selectListener) {
        this.context = mContext;
        this.recyclerView = recyclerView;
        this.itemSelectListener = selectListener;
    }

    public List<Float> getValues() {
        return values;
    }

    public void setValues(List<Float> values) {
        this.values = values;
    }

    /**
     * Calls the listener before the redraw. All rows are redrawn because both the old and the new
     * selected label change style.
     */
    public void selectItem(int position, boolean isClick) {// isClick for listener controlled
        selectedIndex = position;
        if (itemSelectListener != null) {
            itemSelectListener.itemSelect(position, isClick);
        }
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return values == null ? 0 : values.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HzHolder hzHolder = (HzHolder) holder;
        hzHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new HzHolder(inflater.inflate(R.layout.custom_eqhz_item, parent, false));
    }

    public interface OnItemSelectListener {
        void itemSelect(int position, boolean isClick);
    }

    class HzHolder extends RecyclerView.ViewHolder {
        TextView hzText;
        FrameLayout itemLayout;

        public HzHolder(View itemView) {
            super(itemView);
            hzText = itemView.findViewById(R.id.hz_text);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }

        void bind(final int position) {
            ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
            // A null value marks a spacer rather than a frequency.
            if (values.get(position) == null) {
                // Spacers are wide enough to let the first and last real entries reach the centre.
                emptyWidth = Math.max(0, (recyclerView.getWidth() - DimenUtils.dp2px(context, 100)) / 2);
                // If the RecyclerView is 1080px wide and 100dp comes to 300px, each spacer is
                // (1080 - 300) / 2 = 390px. Before layout the width is 0, and Math.max turns the
                // negative result into 0.
                params.width = emptyWidth;
                hzText.setVisibility(View.INVISIBLE);
            } else {
                params.width = DimenUtils.dp2px(context, 100);
                hzText.setVisibility(View.VISIBLE);
                // The label uses the Float's string form, so 1000f is shown as "1000.0Hz".
                hzText.setText(String.valueOf(values.get(position)) + "Hz");
                // Selected label: 20sp black. Any other label: 16sp grey.
                if (selectedIndex == position) {
                    hzText.setTextSize(20);
                    hzText.setTextColor(0xff000000);
                } else {
                    hzText.setTextSize(16);
                    hzText.setTextColor(0xff888888);
                }
                itemLayout.setLayoutParams(params);
                itemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // call event change by itemClick and scroll
                        if (((EffectCustomManager) recyclerView.getLayoutManager()).isScrollable()) {
                            // true tells the listener that the selection came from a tap.
                            selectItem(position, true);
                        }
                    }
                });
            }
        }
    }
}
