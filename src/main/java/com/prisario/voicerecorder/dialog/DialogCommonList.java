/*
 * Shows a single-choice list dialog for one of three recording settings, picked by an integer type
 * carried in the fragment arguments. The factory puts the type into the arguments and keeps the
 * click listener and preselected row as plain fields. onCreateView reads the type back, fills the
 * shared item list and hands it to the adapter, which colors the preselected row. Tapping a row
 * dismisses the dialog and then reports that row's position to the listener. The listener and
 * position are not in the arguments, so they exist only on the instance that create built.
 */
package com.prisario.voicerecorder.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseDialog;
import com.prisario.voicerecorder.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogCommonList extends BaseDialog {

    /**
     * Holds already resolved strings; pass -1 as summaryId for an item without a summary, which
     * yields an empty string and later hides the summary view.
     */
    public static class ListItem {
        public String title;
        public String summary;

        public ListItem(Context c, int titleId, int summaryId) {
            this.title = c.getResources().getString(titleId);
            this.summary = summaryId == -1 ? "" : c.getResources().getString(summaryId);
        }
    }

    /**
     * Receives the zero-based row index, whose meaning depends on the dialog type.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }


    private RecyclerView recyclerView;
    private ListAdapter mAdapter;
    /**
     * Reused across view creations: getDatasByType clears it before refilling, so rows are not
     * duplicated.
     */
    private List<ListItem> mDatas = new ArrayList<>();
    /**
     * 0 picks the format list, 1 the recording-type list, and any other value the quality list.
     */
    private int type;
    /**
     * Row to highlight; a value outside 0 to 2 matches no row, so nothing is highlighted.
     */
    private int mSelectPosition;

    private DialogCommonList.ItemClickListener mOnItemClickListener;

    /**
     * Only the type goes into the arguments Bundle; the listener and selected position are set
     * straight on the new instance through setData.
     */
    public static DialogCommonList create(DialogCommonList.ItemClickListener l, int selectPosition, int type) {
        DialogCommonList dialog = new DialogCommonList();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        dialog.setData(l, selectPosition);
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Each branch adds three items in a fixed order, so the position later sent to the listener
     * follows that order; with type 0, position 2 is the third entry, the wav format string.
     * Strings are resolved through mActivity, so it must be set before this runs.
     */
    public void getDatasByType() {
        mDatas.clear();
        if (type == 0) {
            mDatas.add(new ListItem(mActivity, R.string.pref_recording_format_mp3, -1));
            mDatas.add(new ListItem(mActivity, R.string.pref_recording_format_aac, -1));
            mDatas.add(new ListItem(mActivity, R.string.pref_recording_format_wav, -1));
        } else if (type == 1) {
            mDatas.add(new ListItem(mActivity, R.string.pref_recording_type_music, R.string.pref_recording_type_music_des));
            mDatas.add(new ListItem(mActivity, R.string.pref_recording_type_voice, R.string.pref_recording_type_voice_des));
            mDatas.add(new ListItem(mActivity, R.string.pref_recording_type_interview, R.string.pref_recording_type_interview_des));
        } else {
            mDatas.add(new ListItem(mActivity, R.string.pref_recording_quality_high, R.string.pref_recording_quality_high_des));
            mDatas.add(new ListItem(mActivity, R.string.pref_recording_quality_standard, R.string.pref_recording_quality_standard_des));
            mDatas.add(new ListItem(mActivity, R.string.pref_recording_quality_low, R.string.pref_recording_quality_low_des));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_common_list, container, false);
        // With no arguments the type keeps its default 0 and the format list is shown.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        getDatasByType();
        mAdapter = new ListAdapter(inflater);
        // Ids are simply the row positions, as getItemId returns them.
        mAdapter.setHasStableIds(true);

        recyclerView = contentView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);

        // setItems must come first because it also reads the theme colors that bind uses for
        // highlighting.
        mAdapter.setItems(mDatas);
        mAdapter.setSelectedPosition(mSelectPosition);
        ThemeApplier.getInstance().applyCurrentTheme(contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setData(DialogCommonList.ItemClickListener l, int position) {
        this.mOnItemClickListener = l;
        this.mSelectPosition = position;
    }

    private class ListAdapter extends RecyclerView.Adapter<CurHolder> {
        LayoutInflater inflater;
        List<ListItem> items;
        /**
         * -1 means no row is highlighted until setSelectedPosition is called.
         */
        private int selectedPosition = -1;
        int selectedColor;
        int normalColor;
        int normalSummaryColor;

        public ListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(DialogCommonList.CurHolder holder, int position) {
            holder.bind(items.get(position), position);
        }

        public void setItems(List<ListItem> list) {
            items = list;
            notifyDataSetChanged();
            selectedColor = ThemeApplier.getInstance().getCurrentTheme().getSelectedColor();
            normalColor = ThemeApplier.getInstance().getCurrentTheme().getNormalColor();
            // Unselected summaries use the theme's normal color at half opacity, so they read
            // lighter than titles.
            normalSummaryColor = ColorUtils.withAlpha(ThemeApplier.getInstance().getCurrentTheme().getNormalColor(), 0.5f);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as id; the list does not change after it is built, so each row
            // keeps its id.
            return position;
        }

        @Override
        public DialogCommonList.CurHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DialogCommonList.CurHolder(inflater.inflate(R.layout.item_dialog_common_list, parent, false));
        }
    }

    private class CurHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, summary;
        /**
         * Position of the item last bound to this holder, which onClick reports.
         */
        int position;

        public CurHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(com.google.firebase.R.id.title);
            this.summary = itemView.findViewById(R.id.summary);
            itemView.setOnClickListener(this);
            ThemeApplier.getInstance().applyCurrentTheme(itemView);
        }

        public void bind(ListItem item, int position) {
            this.position = position;
            title.setText(item.title);
            // An empty summary, as produced by summaryId -1, hides the summary view so the row
            // shows only its title.
            summary.setVisibility(item.summary != null && item.summary.length() == 0 ? View.GONE : View.VISIBLE);
            summary.setText(item.summary);
            // The selected row gets selectedColor on both title and summary.
            if (position == mAdapter.selectedPosition) {
                title.setTextColor(mAdapter.selectedColor);
                summary.setTextColor(mAdapter.selectedColor);
            } else {
                title.setTextColor(mAdapter.normalColor);
                summary.setTextColor(mAdapter.normalSummaryColor);
            }
        }

        @Override
        public void onClick(View v) {
            // Dismissal is requested before the callback runs, so the listener fires while the
            // dialog is already closing.
            dismiss();
            if(mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        }
    }

}
