/*
 * Builds the popup for a single record with play or pause, rename, delete, edit content, effect,
 * details and ringtone items. A click closes the popup and dispatches on the clicked view's id.
 * Play requests go to an optional listener, and dialogs open through the activity's fragment
 * manager. The effect and edit actions pause any playback, reject short records and set an exit-ad
 * flag before leaving the screen. The record field is package-visible so PlayRecordTask can read
 * it.
 */
package app.recorder.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.BaseEffectActivity;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.activity.base.PopupMenu;
import com.prisario.voicerecorder.dialog.DialogDelete;
import com.prisario.voicerecorder.dialog.DialogDetails;
import com.prisario.voicerecorder.dialog.DialogRenameRecord;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.utils.AdHelper;
import com.prisario.voicerecorder.utils.RecordPlayManager;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.lb.library.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordItemMenu extends PopupMenu implements AdapterView.OnItemClickListener {
    Record record;
    private RecordPlayListener playListener;

    public interface RecordPlayListener {
        void onPlayRequested(Record record);
    }

    /**
     * Without a play listener, choosing play or pause does nothing beyond the duration check.
     */
    public RecordItemMenu(BaseActivity baseActivity, Record record) {
        super(baseActivity);
        // Assigned before initMenu because getMenuItems reads this field to choose between play
        // and pause.
        this.record = record;
        initMenu();
    }

    public RecordItemMenu(BaseActivity baseActivity, Record record, RecordPlayListener playListener) {
        super(baseActivity);
        this.record = record;
        this.playListener = playListener;
        initMenu();
    }

    @Override
    protected void onBindItem(int menuId, TextView menuTextView, int menuViewIndex) {
        super.onBindItem(menuId, menuTextView, menuViewIndex);
        // Only the sort-by item shows an arrow, and every other item is bound with it hidden.
        boolean showArrow = menuId == R.string.dlg_sort_by;
        setArrowIndicator(menuTextView, showArrow, menuViewIndex);
    }

    @Override
    protected List<Integer> getMenuItems() {
        List<Integer> dataList = new ArrayList<>();
        // Pause appears only when the shared player is playing and its record id equals this
        // record's id. Playing record 7 while this menu holds record 9 still gives play, and so
        // does a null record.
        dataList.add(RecordPlayManager.getInstance().isPlaying() && this.record != null && RecordPlayManager.getInstance().getRecordId() == this.record.getId() ? R.string.dlg_pause : R.string.dlg_play);
        dataList.add(R.string.dlg_rename);
        dataList.add(R.string.dlg_delete);
        dataList.add(R.string.dlg_edit_content);
        dataList.add(R.string.dlg_effect);
        dataList.add(R.string.dlg_details);
        dataList.add(R.string.dlg_set_as_ringtone);
        return dataList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Dismissing first closes the popup even when a branch below returns early after its
        // toast.
        dismiss();
        if (view.getId() == R.string.dlg_details) {
            DialogDetails.create(this.record).show(this.activity.getSupportFragmentManager(), null);
        } else if (view.getId() == R.string.dlg_delete) {
            DialogDelete.create(this.record).show(this.activity.getSupportFragmentManager(), null);
        } else if (view.getId() == R.string.dlg_rename) {
            DialogRenameRecord.create(this.record).show(this.activity.getSupportFragmentManager(), null);
        } else if (view.getId() == R.string.dlg_effect) {
            // Playback is paused before the duration check, so it stays paused even if the record
            // is then rejected.
            if (RecordPlayManager.getInstance().isPlaying()) {
                RecordPlayManager.getInstance().pause();
            }
            // Records with a duration of 1 or less are refused with a toast. The same check guards
            // edit content, play or pause, and ringtone, but not details, delete or rename.
            if (record.getDuration() <= 1) {
                ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.record_file_not_valid));
                return;
            }
            AdHelper.setExitAdPending(true);
            BaseEffectActivity.open(this.activity, this.record, 0);
        } else if (view.getId() == R.string.dlg_edit_content) {
            if (RecordPlayManager.getInstance().isPlaying()) {
                RecordPlayManager.getInstance().pause();
            }
            if (record.getDuration() <= 1) {
                ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.record_file_not_valid));
                return;
            }
            AdHelper.setExitAdPending(true);
            // The ad helper runs PlayRecordTask after its interstitial step, which opens the play
            // screen for this record.
            AdHelper.showFeatureInterstitialThen(this.activity, true, new PlayRecordTask(this));
        } else if (view.getId() == R.string.dlg_pause || view.getId() == R.string.dlg_play) {
            if (record.getDuration() <= 1) {
                ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.record_file_not_valid));
                return;
            }
            if (this.playListener != null) {
                this.playListener.onPlayRequested(this.record);
            }
        } else if (view.getId() == R.string.dlg_set_as_ringtone) {
            if (record.getDuration() <= 1) {
                ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.record_file_not_valid));
                return;
            }
            RecordUtils.setRecordAsRingtone(this.activity, this.record);
        }
    }
}
