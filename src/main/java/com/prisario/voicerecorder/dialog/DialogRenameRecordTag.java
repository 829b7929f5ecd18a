/*
 * Shows a dialog for renaming one tag of a recording, and reads that tag from the fragment
 * arguments under the key "recordingTag". onCreateView fills the edit field with the current
 * title, fully selected, and loads the tags of the same recording for the duplicate check. On OK
 * the entered name is rejected when it is empty, repeats a tag title or is unchanged. Otherwise it
 * goes to the static RenameCallback if create set one, or else it is written through
 * RecordTagManager and announced to every registered RecordPlaybackListener. Build the dialog with
 * create, because onCreateView throws without the argument.
 */
package com.prisario.voicerecorder.dialog;

import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.audio.control.ListenerBroadcaster;
import database.RecordTagManager;
import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseDialog;
import com.prisario.voicerecorder.activity.base.RecordPlaybackListener;
import com.prisario.voicerecorder.entity.RecordTag;
import com.lb.library.EditTextUtil;
import com.lb.library.KeyboardUtil;
import com.lb.library.ToastUtil;

import java.util.List;

public class DialogRenameRecordTag extends BaseDialog implements View.OnClickListener {

    private EditText mRenameEidt;
    private RecordTag mRecordTag;
    /**
     * Tags of the same recording, loaded in onCreateView; while this is still null, hasRepeatName
     * reports no duplicate.
     */
    private List<RecordTag> datas;
    /**
     * This field is static, so every create call replaces the callback for all instances. The
     * one-argument create clears it, which selects the database-update path. It is also cleared
     * when the dialog is destroyed, unless only for a configuration change.
     */
    private static RenameCallback clipTagRename;

    public static DialogRenameRecordTag create(RecordTag recordTag) {
        // Passes a null callback, which clears any earlier static callback so that OK updates the
        // database directly.
        return create(recordTag, null);
    }

    public static DialogRenameRecordTag create(RecordTag recordTag, RenameCallback callback) {
        // This is set before the dialog exists, so the most recent create call decides which path
        // OK takes for whichever instance is shown.
        clipTagRename = callback;
        Bundle bundle = new Bundle();
        bundle.putParcelable("recordingTag", recordTag);
        DialogRenameRecordTag dialog = new DialogRenameRecordTag();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRecordTag = bundle.getParcelable("recordingTag");
        }
        // Fails fast when the arguments or the parcel hold no tag, because every later step reads
        // mRecordTag.
        if (mRecordTag == null) throw new IllegalArgumentException();
        View contentView = inflater.inflate(R.layout.dialog_rename, container, false);
        contentView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        mRenameEidt = (EditText) contentView.findViewById(R.id.rename_edittext);
        // Caps input at 120 characters, and the title is then preselected so that typing replaces
        // it whole.
        EditTextUtil.setMaxLength(mRenameEidt, 120);
        mRenameEidt.setText(mRecordTag.getTitle());
        Selection.selectAll(mRenameEidt.getText());
        KeyboardUtil.showSoftInput(mRenameEidt, this.mActivity);

        ThemeApplier.getInstance().applyEditTextCursorTheme(mRenameEidt,ThemeApplier.getInstance().getCurrentTheme());
        ThemeApplier.getInstance().applyCurrentTheme(contentView);
        // Looked up by record id, so the duplicate check covers only the tags of this recording.
        datas = RecordTagManager.getInstance().getTags(mRecordTag.getRecordId());
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!mActivity.isChangingConfigurations()) {
            clipTagRename = null;
        }
    }

    /**
     * Does a linear scan for an exact, case-sensitive title match and skips null entries. Example:
     * with tags "Intro" and "Chorus", "intro" returns false and "Chorus" returns true.
     */
    public boolean hasRepeatName(String name) {
        if (datas == null)
            return false;
        boolean isRepeat = false;
        for (RecordTag recordTag : datas) {
            if (recordTag != null && name.equals(recordTag.getTitle())) {
                isRepeat = true;
                break;
            }
        }
        return isRepeat;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_ok: {
                String newName = EditTextUtil.getText(mRenameEidt, false);
                if (TextUtils.isEmpty(newName)) {
                    ToastUtil.showShortToast(mActivity, R.string.edit_input_not_empty);
                    return;
                }

                // An unchanged title is refused with the same repeat message as a duplicate of
                // another tag.
                if (hasRepeatName(newName) || newName.equals(mRecordTag.getTitle())) {
                    ToastUtil.showShortToast(mActivity, R.string.edit_input_name_repeat);
                    return;
                }

                // When a callback is set, the caller owns the rename, so no database write or
                // broadcast happens here.
                if (clipTagRename != null) {
                    clipTagRename.onRename(newName);
                    dismiss();
                    return;
                }
                // The tag row is found by record id plus play position; a result of -1 marks
                // failure.
                int renameResult = RecordTagManager.getInstance().updateTagTitle(newName, mRecordTag.getRecordId(), mRecordTag.getPlayPosition());
                if (renameResult != -1) {
                    ToastUtil.showToast(this.mActivity, R.string.audio_detail_rename_success);
                    // Listeners are told only on success, so a failed write triggers no reload.
                    for (RecordPlaybackListener listener : ListenerBroadcaster.getInstance().getListeners()) {
                        listener.onRecordTagListChanged();
                    }
                } else {
                    ToastUtil.showToast(this.mActivity, R.string.audio_detail_rename_error);
                }
            }
            // OK reaches this case with no break, so both success and failure of the database
            // write end by dismissing the dialog.
            case R.id.dialog_button_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface RenameCallback {
        void onRename(String newName);
    }
}
