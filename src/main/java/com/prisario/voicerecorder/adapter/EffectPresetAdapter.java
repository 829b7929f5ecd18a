/*
 * Shows effect presets as icon-and-title rows and marks one selected row with a visible check
 * image. setPresets supplies the list and redraws every row, and each holder's bind fills its row
 * from the list and installs a click handler. A click on a different row redraws the old and new
 * rows, informs the registered listener, and then stores the new selection, so the check moves
 * when those rows rebind. While no listener is set, clicks change nothing.
 */
package com.prisario.voicerecorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.entity.EffectPreset;

import java.util.List;

public class EffectPresetAdapter extends RecyclerView.Adapter {
    private List<EffectPreset> presets;
    private Context context;
    /**
     * Starts at 0, so the first preset shows its check before any click; -1 means no selection,
     * and then no old row is redrawn.
     */
    private int selectedIndex = 0;
    private OnPresetClickListener clickListener;

    public EffectPresetAdapter(Context mContext) {
        this.context = mContext;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Stores the index without redrawing, so rows show the change only when they are next bound.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnPresetClickListener(OnPresetClickListener listener) {
        this.clickListener = listener;
    }

    public void setPresets(List<EffectPreset> presets) {
        this.presets = presets;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty until setPresets supplies one.
        return presets != null ? presets.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PresetHolder presetHolder = (PresetHolder) holder;
        presetHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new PresetHolder(inflater.inflate(R.layout.effect_item, parent, false));
    }

    public interface OnPresetClickListener {
        void itemClick(EffectPreset preset, int position);
    }

    class PresetHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView check;
        TextView nameText;
        View itemView;

        public PresetHolder(View view) {
            super(view);
            this.itemView = view;
            icon = view.findViewById(R.id.effect_icon);
            check = view.findViewById(R.id.effect_check);
            nameText = view.findViewById(R.id.effect_name);
        }

        public void bind(final int position) {
            EffectPreset effectPreset = presets.get(position);
            icon.setImageResource(effectPreset.getImgRes());
            nameText.setText(effectPreset.getTitle());
            check.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the row that is already selected is ignored, so the listener
                    // fires only when the selection changes.
                    if (selectedIndex == position) {
                        return;
                    }
                    if (clickListener != null && selectedIndex != position) {
                        if (selectedIndex != -1) {
                            // notifyItemChanged only schedules a rebind, so by the time the rows
                            // redraw, selectedIndex already holds the new value set below.
                            notifyItemChanged(selectedIndex);
                        }
                        notifyItemChanged(position);
                        clickListener.itemClick(presets.get(position), position);
                        // This is assigned after the listener runs, so during itemClick
                        // getSelectedIndex still returns the previous selection.
                        selectedIndex = position;
                    }
                }
            });
        }
    }
}
