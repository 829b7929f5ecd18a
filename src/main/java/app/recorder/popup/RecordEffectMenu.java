/*
 * Offers effect, set-as-ringtone and details actions for one record in a popup drawn above its
 * anchor. Each click dismisses the popup, matches the clicked view's id against the string ids
 * from getMenuItems, and runs that one action on the stored record.
 */
package app.recorder.popup;

import android.view.View;
import android.widget.AdapterView;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.BaseEffectActivity;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.activity.base.PopupMenu;
import com.prisario.voicerecorder.dialog.DialogDetails;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.lb.library.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordEffectMenu extends PopupMenu implements AdapterView.OnItemClickListener {
    private Record record;

    public RecordEffectMenu(BaseActivity baseActivity, Record record2) {
        super(baseActivity);
        this.record = record2;
        initMenu();
    }

    @Override
    public void showBelow(View view) {
        this.anchorView = view;
        int[] iArr = new int[2];
        this.anchorView.getLocationOnScreen(iArr);
        // Placed by screen coordinates rather than as a drop-down. The y value is the anchor's top
        // minus the popup height minus half the status bar, so an anchor at y 800 with content 300
        // and a 60 status bar gives 470, just above the anchor.
        showAtLocation(view, 53, 0, (iArr[1] - this.contentHeight) - (ScreenUtil.getStatusBarHeight(this.activity) / 2));
    }

    @Override
    protected List<Integer> getMenuItems() {
        List<Integer> dataList = new ArrayList<>();
        dataList.add(R.string.dlg_effect);
        dataList.add(R.string.dlg_set_as_ringtone);
        dataList.add(R.string.dlg_details);
        return dataList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        dismiss();
        if (view.getId() == R.string.dlg_details) {
            DialogDetails.create(this.record).show(this.activity.getSupportFragmentManager(), null);
        } else if (view.getId() == R.string.dlg_effect) {
            // The last argument is 1 here, while the record item menu opens the same screen with
            // 0.
            BaseEffectActivity.open(this.activity, this.record, 1);
        } else if (view.getId() == R.string.dlg_set_as_ringtone) {
            RecordUtils.setRecordAsRingtone(this.activity, this.record);
        }
    }
}
