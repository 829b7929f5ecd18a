/*
 * Lets the user pick both a sort field and a sort direction for the recording list from one
 * six-row list. Rows 0 to 3 are the fields (date, name, duration, size) and rows 4 and 5 are the
 * directions. The adapter holds one selected row index for each group, seeded from the "key,order"
 * preference string. Tapping a row updates its group and rebinds all rows. OK writes the pair
 * back, tells every registered listener that the record list changed and dismisses; Cancel
 * dismisses without saving.
 */
package com.prisario.voicerecorder.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.control.ListenerBroadcaster;
import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseDialog;
import com.prisario.voicerecorder.activity.base.RecordPlaybackListener;
import com.prisario.voicerecorder.utils.RecordingPreferences;
import com.prisario.voicerecorder.view.recycle.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DialogSortBy extends BaseDialog implements View.OnClickListener {

    private SortByAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_sort_by, container, false);
        contentView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        MyRecyclerView mRecyclerView = (MyRecyclerView) contentView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new SortByAdapter(inflater);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        // The row order is the contract with sortKey and sortOrder: a stored value is a row index
        // here, so reordering these lines changes what saved settings mean.
        List<Integer> strings = new ArrayList<>();
        strings.add(R.string.sort_date);
        strings.add(R.string.sort_name);
        strings.add(R.string.sort_duration);
        strings.add(R.string.sort_size);
        strings.add(R.string.sort_ascending);
        strings.add(R.string.sort_dscending);
        mAdapter.setItems(strings);
        // Expects at least two comma-separated integers. For example, "1,5" selects the name row
        // and the descending row.
        String[] sortBySetting = RecordingPreferences.getInstance().getSortBy().split(",");

        mAdapter.setSortKeyAndOrder(Integer.parseInt(sortBySetting[0]), Integer.parseInt(sortBySetting[1]));
        ThemeApplier.getInstance().applyCurrentTheme(contentView);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Saves the key and then the order, the layout onCreateView parses, and then notifies
            // the listeners that are not null.
            case R.id.dialog_button_ok:
                // save sort by
                RecordingPreferences.getInstance().setSortBy(mAdapter.sortKey + "," + mAdapter.sortOrder);
                for (RecordPlaybackListener listener : ListenerBroadcaster.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onRecordListChanged();
                    }
                }
            // OK falls through into this case, so saving also dismisses the dialog.
            case R.id.dialog_button_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private class SortByAdapter extends RecyclerView.Adapter<SortByHolder> {
        List<Integer> items;
        /**
         * Index of the selected field row, 0 to 3; the default 0 is date.
         */
        private int sortKey = 0;
        /**
         * Index of the selected direction row, 4 or 5; it holds the row index, not 0 or 1.
         */
        private int sortOrder = 4;
        LayoutInflater inflater;

        public SortByAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        /**
         * Routes a tapped row to its group by index. Tapping row 2 sets sortKey to 2, and tapping
         * row 5 sets sortOrder to 5, while the other group keeps its value. A full refresh is used
         * because the previously checked row must be rebound too.
         */
        public void setSortKey(int key) {
            if (key < 4)
                this.sortKey = key;
            else
                this.sortOrder = key;
            notifyDataSetChanged();
        }

        public void setSortKeyAndOrder(int key, int order) {
            this.sortKey = key;
            this.sortOrder = order;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(SortByHolder holder, int position) {
            holder.bind(items.get(position), position);

        }

        public void setItems(List<Integer> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, which is safe because the six rows are set once and never
            // move.
            return position;
        }

        @Override
        public SortByHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SortByHolder(inflater.inflate(R.layout.item_dialog_sort_by, parent, false));
        }
    }

    class SortByHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View headLayout;
        TextView type;
        int position;
        ImageView checkbox;

        public SortByHolder(View itemView) {
            super(itemView);
            headLayout = itemView.findViewById(R.id.head_layout);
            checkbox = (ImageView) itemView.findViewById(R.id.checkbox);
            type = (TextView) itemView.findViewById(R.id.type);
            itemView.setOnClickListener(this);
            // The styler colours the theme-tagged divider views of each row.
            ThemeApplier.getInstance().applyWithCallback(itemView, new SortByItemStyler(this, DialogSortBy.this));
        }

        public void bind(int strId, int position) {
            this.position = position;
            type.setText(strId);
            checkbox.setSelected(
                    position < 4 ? position == mAdapter.sortKey : position == mAdapter.sortOrder);
            // The head layout appears only on row 4, the first direction row, which marks where
            // the direction group starts.
            headLayout.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {
            mAdapter.setSortKey(position);
        }
    }
}
