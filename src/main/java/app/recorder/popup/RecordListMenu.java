/*
 * Shows the overflow popup for the recordings list. Batch edit and sort appear only when the
 * record manager holds at least one record, and settings appears always. A click dismisses the
 * popup, then starts the edit or settings screen or shows the sort dialog.
 */
package app.recorder.popup;

import android.view.View;
import android.widget.AdapterView;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.EditActivity;
import com.prisario.voicerecorder.activity.SettingActivity;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.activity.base.PopupMenu;
import com.prisario.voicerecorder.dialog.DialogSortBy;
import com.prisario.voicerecorder.utils.RecordManager;
import com.lb.library.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordListMenu extends PopupMenu implements AdapterView.OnItemClickListener {
    public RecordListMenu(BaseActivity baseActivity) {
        super(baseActivity);
        initMenu();
    }

    @Override
    protected List<Integer> getMenuItems() {
        List<Integer> dataList = new ArrayList<>();
        // With no records the menu holds settings alone, so editing and sorting cannot be opened
        // on an empty list.
        if (RecordManager.getInstance().getRecords().size() > 0) {
            dataList.add(R.string.dlg_batch_edit);
            dataList.add(R.string.dlg_sort_by);
        }
        dataList.add(R.string.dlg_setting);
        return dataList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        dismiss();
        int id2 = view.getId();
        // The nested negations dispatch three ways: batch edit opens EditActivity, settings opens
        // SettingActivity, and sort-by shows the sort dialog. Any other id does nothing.
        if (id2 != R.string.dlg_batch_edit) {
            if (id2 != R.string.dlg_setting) {
                if (id2 == R.string.dlg_sort_by) {
                    new DialogSortBy().show(this.activity.getSupportFragmentManager(), null);
                }
            } else {
                AndroidUtil.start((BaseActivity) this.activity, SettingActivity.class);
            }
        } else {
            AndroidUtil.start((BaseActivity) this.activity, EditActivity.class);
        }
    }
}
