/*
 * Lets the user pick stored recordings and act on them from a bottom bar of five items. Item 1
 * opens a delete dialog, item 2 shares, item 3 opens a rename dialog, item 4 toggles select-all,
 * and item 5 opens a RecordEffectMenu. A boolean array kept parallel to the sorted record list
 * holds the selection. Row clicks and the select-all item flip entries in it and then call
 * onStateChanged, which recounts the selection and updates the toolbar title and the state of the
 * bar items. onRecordListChanged reloads and sorts the records, resets the selection and hands the
 * list to the adapter, and ends the screen when no records remain.
 */
package com.prisario.voicerecorder.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recorder.popup.RecordEffectMenu;
import app.theme.Theme;
import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.dialog.DialogDelete;
import com.prisario.voicerecorder.dialog.DialogRenameRecord;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.utils.ClickGuard;
import com.prisario.voicerecorder.utils.RecordManager;
import com.prisario.voicerecorder.utils.RecordSorter;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.prisario.voicerecorder.utils.RecordingPreferences;
import com.prisario.voicerecorder.view.recycle.MyRecyclerView;
import com.lb.library.AndroidUtil;
import com.lb.library.DateUtil;
import com.lb.library.ToastUtil;
import com.lb.library.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The three arrays are index-aligned: entry i of each gives the view id, label and icon of the
     * i-th bar item. bindView walks them together, and onStateChanged reaches items by index: 2
     * for the rename dialog, 3 for select-all, 4 for the effect menu.
     */
    private final int[] layoutIds = {
            R.id.down_item_1,
            R.id.down_item_2,
            R.id.down_item_3,
            R.id.down_item_4,
            R.id.down_item_5};
    private final int[] strings = {
            R.string.edit_delete,
            R.string.edit_share,
            R.string.edit_rename,
            R.string.edit_select_all,
            R.string.edit_more};
    private final int[] icons = {
            R.drawable.vector_edit_delete,
            R.drawable.vector_edit_share,
            R.drawable.vector_edit_rename,
            R.drawable.vector_edit_select_all_selector,
            R.drawable.vector_edit_more};
    private Toolbar mToolbar;
    private RecordListAdapter2 mAdapter;
    private List<Record> mRecordingList;
    /**
     * Holds one flag per entry of mRecordingList at the same index. It is replaced by an all-false
     * array on every reload, so a selection never survives one.
     */
    private boolean[] mSelectFlags;

    /**
     * Runs after each change to the selection. It counts the set flags and uses the singular title
     * for 0 and 1 and the plural for more. Select-all is lit only when every record is selected
     * and there is at least one. Items 3 and 5 act on one record, so they are enabled and opaque
     * only when exactly one is selected, and otherwise disabled at 0.3 alpha. Example: 3 of 5
     * selected gives the plural title, select-all unlit, and items 3 and 5 dimmed.
     */
    final void onStateChanged() {
        int num = 0;
        if (mSelectFlags != null) {
            for (int i = 0; i < mSelectFlags.length; i++) {
                if (mSelectFlags[i]) {
                    num++;
                }
            }
        }
        if (num < 2) {
            mToolbar.setTitle(getString(R.string.select_recording, num));
        } else {
            mToolbar.setTitle(getString(R.string.select_recordings, num));
        }
        boolean select = num == mSelectFlags.length && num != 0;
        View item4 = findViewById(layoutIds[3]);
        ImageView iconItem4 = (ImageView) item4.findViewById(R.id.edit_down_item_icon);
        TextView textItem4 = (TextView) item4.findViewById(R.id.edit_down_item_name);
        Theme currentTheme = ThemeApplier.getInstance().getCurrentTheme();
        item4.setSelected(select);
        iconItem4.setColorFilter(select ? currentTheme.getPrimaryColor() : currentTheme.getTextColor());
        textItem4.setTextColor(select ? currentTheme.getPrimaryColor() : currentTheme.getTextColor());
        // The label switches to the unselect text when everything is selected, so the same item
        // serves as select all and select none.
        textItem4.setText(getString(select ? R.string.edit_select_all_un : R.string.edit_select_all));
        View item3 = findViewById(layoutIds[2]);
        item3.setEnabled(num == 1);
        item3.setAlpha(num == 1 ? 1 : 0.3f);
        View item5 = findViewById(layoutIds[4]);
        item5.setEnabled(num == 1);
        item5.setAlpha(num == 1 ? 1 : 0.3f);
    }

    @Override
    protected void bindView(View rootView, Bundle savedInstanceState) {
        // Sets up each bar item from the parallel arrays with this activity as its click listener,
        // then builds the list. The adapter is created before onRecordListChanged runs, because
        // that method hands it the records.
        ViewUtil.applyStatusBarHeight(rootView.findViewById(R.id.status_bar_space));
        mToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.vector_edit_back);
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        for (int i = 0; i < layoutIds.length; i++) {
            View item = rootView.findViewById(layoutIds[i]);
            ImageView icon = (ImageView) item.findViewById(R.id.edit_down_item_icon);
            TextView name = (TextView) item.findViewById(R.id.edit_down_item_name);
            icon.setImageResource(icons[i]);
            name.setText(strings[i]);
            item.setOnClickListener(this);
        }

        MyRecyclerView recyclerView = (MyRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setEmptyView(findViewById(R.id.layout_list_empty));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        mAdapter = new RecordListAdapter2(this.getLayoutInflater());
        // Stable ids here are the row positions, as returned by getItemId.
        mAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mAdapter);
        this.onRecordListChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    /**
     * Collects the selected records in sorted list order. It relies on mSelectFlags having the
     * same length as mRecordingList, which onRecordListChanged ensures by sizing the flags from
     * the list.
     */
    public ArrayList<Record> getSelectRecordings() {
        ArrayList<Record> list = new ArrayList<>();
        for (int i = 0; i < mSelectFlags.length; i++) {
            if (mSelectFlags[i]) {
                list.add(mRecordingList.get(i));
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // Every action except select-all reads the current selection, and shows a toast and stops
        // when it is empty.
        switch (v.getId()) {
            case R.id.down_item_1: {
                ArrayList<Record> list = getSelectRecordings();
                if (list.isEmpty()) {
                    ToastUtil.show(this, R.string.select_recordings_is_empty);
                    return;
                }
                DialogDelete.create(list).show(getSupportFragmentManager(), null);
                break;
            }
            case R.id.down_item_2:
                // Sharing also returns without doing anything when ClickGuard refuses the click.
                if (!ClickGuard.isClickAllowed()) {
                    return;
                }
                ArrayList<Record> list = getSelectRecordings();
                if (list.isEmpty()) {
                    ToastUtil.show(this, R.string.select_recordings_is_empty);
                    return;
                }
                // Several records go to shareRecords, a single one to shareRecord.
                if (list.size() > 1) {
                    RecordUtils.shareRecords(this, list);
                } else {
                    RecordUtils.shareRecord(this, list.get(0));
                }
                break;
            case R.id.down_item_3:
                // onStateChanged enables this item only when exactly one record is selected, so
                // the first entry of the list is the record renamed.
                list = getSelectRecordings();
                if (list.isEmpty()) {
                    ToastUtil.show(this, R.string.select_recordings_is_empty);
                    return;
                }
                DialogRenameRecord.create(list.get(0)).show(getSupportFragmentManager(), null);
                break;
            case R.id.down_item_4:
                // Toggles the item and copies its new state into every flag. It then rebinds all
                // rows so their checkboxes match, and recomputes the title and bar.
                v.setSelected(!v.isSelected());
                Arrays.fill(mSelectFlags, v.isSelected());
                mAdapter.notifyDataSetChanged();
                this.onStateChanged();
                break;
            case R.id.down_item_5:
                list = getSelectRecordings();
                if (list.isEmpty()) {
                    ToastUtil.show(this, R.string.select_recordings_is_empty);
                    return;
                }
                // The menu is built for the first selected record and anchored below the parent of
                // the clicked item.
                new RecordEffectMenu(this, list.get(0)).showBelow((View) v.getParent());
                break;
        }
    }

    @Override
    public void onRecordListChanged() {
        // Reloads from RecordManager and ends the activity when there is nothing to edit.
        // Otherwise the selection resets, the list is sorted in place and passed to the adapter.
        mRecordingList = RecordManager.getInstance().getRecords();
        if (mRecordingList.size() == 0) {
            AndroidUtil.end(this);
            return;
        }
        mSelectFlags = new boolean[mRecordingList.size()];
        // The sort preference must hold two comma-separated integers, which become the first and
        // second arguments of sortRecords.
        String[] strings = RecordingPreferences.getInstance().getSortBy().split(",");
        RecordSorter.sortRecords(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), mRecordingList);
        mAdapter.setRecords(mRecordingList);
        // Title and bar refresh go through runOnUiThread with EditStateChangedTask.
        runOnUiThread(new EditStateChangedTask(this));
    }

    /**
     * Adapter over the activity's record list. Bound rows read the enclosing activity's
     * mSelectFlags.
     */
    private class RecordListAdapter2 extends RecyclerView.Adapter<CurHolder> {
        private List<Record> records;
        private LayoutInflater inflater;

        public RecordListAdapter2(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public void onBindViewHolder(CurHolder holder, int position) {
            holder.bind(records.get(position), position);
        }

        public void setRecords(List<Record> records) {
            this.records = records;
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return records != null ? records.size() : 0;
        }

        @Override
        public long getItemId(int i) {
            // Ids are positions, so a row's id matches its record only while the list order stays
            // the same.
            return i;
        }

        @Override
        public CurHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CurHolder(this.inflater.inflate(R.layout.item_activity_edit, viewGroup, false));
        }
    }

    /**
     * Row holder that keeps its bound position, so a click flips the matching flag.
     */
    private class CurHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView title;
        TextView extra;
        TextView duration;
        ImageView checkbox;
        int position;

        public CurHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.item_image);
            title = (TextView) view.findViewById(R.id.item_title);
            extra = (TextView) view.findViewById(R.id.item_extra);
            duration = (TextView) view.findViewById(R.id.item_duration);
            checkbox = (ImageView) view.findViewById(R.id.item_checkbox);
            // The play icon variant is chosen once, at creation, from whether the current theme is
            // dark.
            image.setImageResource(ThemeApplier.getInstance().getCurrentTheme().isDark() ? R.drawable.vector_item_play_white : R.drawable.vector_item_play_black);
            view.setOnClickListener(this);
            ThemeApplier.getInstance().applyCurrentTheme(view);
        }

        public void bind(Record item, int position) {
            this.position = position;
            title.setText(item.getTitle());
            extra.setText(DateUtil.format(item.getDate(), "MM/dd/yyyy"));
            duration.setText(RecordUtils.formatHms(item.getDuration()));
            // The checkbox reflects the flag at this position, so reused rows show the right
            // selection.
            checkbox.setSelected(mSelectFlags[position]);
        }

        @Override
        public void onClick(View v) {
            // Toggles the checkbox, stores the value at this row's index, and recomputes the title
            // and bar. Only this row's view changes, so no adapter refresh is made.
            checkbox.setSelected(!checkbox.isSelected());
            mSelectFlags[position] = checkbox.isSelected();
            onStateChanged();
        }
    }
}
