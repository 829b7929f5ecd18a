/*
 * Gives a popup of share, ringtone, rename, delete and details actions for one record. Each action
 * works on the record fixed at construction. Share and ringtone call RecordUtils directly, while
 * the others open a dialog through the activity's fragment manager once the popup is dismissed.
 */
package app.recorder.popup;

import android.view.View;
import android.widget.AdapterView;

import callback.MarkerCallback;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.activity.base.PopupMenu;
import com.prisario.voicerecorder.dialog.DialogDelete;
import com.prisario.voicerecorder.dialog.DialogDetails;
import com.prisario.voicerecorder.dialog.DialogRenameRecord;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.utils.RecordUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordShareMenu extends PopupMenu implements AdapterView.OnItemClickListener, MarkerCallback {
    private Record record;

    public RecordShareMenu(BaseActivity baseActivity, Record record2) {
        super(baseActivity);
        this.record = record2;
        initMenu();
    }

    @Override
    protected List<Integer> getMenuItems() {
        // The click handler matches by id and ignores position, so reordering this list does not
        // change what each item does.
        List<Integer> dataList = new ArrayList<>();
        dataList.add(R.string.dlg_share);
        dataList.add(R.string.dlg_set_as_ringtone);
        dataList.add(R.string.dlg_rename);
        dataList.add(R.string.dlg_delete);
        dataList.add(R.string.dlg_details);
        return dataList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        dismiss();
        // Unlike the record item menu, no duration check runs before any of these actions.
        if (view.getId() == R.string.dlg_delete) {
            DialogDelete.create(this.record).show(this.activity.getSupportFragmentManager(), null);
        } else if (view.getId() == R.string.dlg_rename) {
            DialogRenameRecord.create(this.record).show(this.activity.getSupportFragmentManager(), null);
        } else if (view.getId() == R.string.dlg_share) {
            RecordUtils.shareRecord(this.activity, this.record);
        } else if (view.getId() == R.string.dlg_details) {
            DialogDetails.create(this.record).show(this.activity.getSupportFragmentManager(), null);
        } else if (view.getId() == R.string.dlg_set_as_ringtone) {
            RecordUtils.setRecordAsRingtone(this.activity, this.record);
        }
    }
}
