/*
 * Offers delete and rename for one record tag. With a TagCallback, delete goes straight to the
 * callback, and rename shows the rename dialog wired to forward the new name to it. Without one,
 * both actions open their tag dialogs on their own.
 */
package app.recorder.popup;

import android.view.View;
import android.widget.AdapterView;

import callback.TagCallback;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.activity.base.PopupMenu;
import com.prisario.voicerecorder.dialog.DialogDeleteTag;
import com.prisario.voicerecorder.dialog.DialogRenameRecordTag;
import com.prisario.voicerecorder.entity.RecordTag;

import java.util.ArrayList;
import java.util.List;

public class RecordTagMenu extends PopupMenu implements AdapterView.OnItemClickListener {
    /**
     * Package-visible so TagRenameCallback can reach it. It may be null, which selects the
     * dialog-only paths.
     */
    TagCallback listener;
    private RecordTag tag;

    public RecordTagMenu(BaseActivity baseActivity, RecordTag recordTag, TagCallback tagCallback) {
        super(baseActivity);
        this.listener = tagCallback;
        this.tag = recordTag;
        initMenu();
    }

    @Override
    protected List<Integer> getMenuItems() {
        List<Integer> dataList = new ArrayList<>();
        dataList.add(R.string.dlg_delete);
        dataList.add(R.string.dlg_rename);
        return dataList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        dismiss();
        if (view.getId() == R.string.dlg_delete) {
            // When a callback is set, no delete dialog is shown here and the callback alone
            // handles deletion.
            if (this.listener != null) {
                this.listener.delectTag();
            } else {
                DialogDeleteTag.create(this.tag).show(this.activity.getSupportFragmentManager(), null);
            }
        } else if (view.getId() == R.string.dlg_rename) {
            if (this.listener == null) {
                DialogRenameRecordTag.create(this.tag).show(this.activity.getSupportFragmentManager(), null);
            } else {
                // TagRenameCallback passes the entered name on to the listener's renameTag.
                DialogRenameRecordTag.create(this.tag, new TagRenameCallback(this)).show(this.activity.getSupportFragmentManager(), null);
            }
        }
    }
}
