/*
 * Lets the user rename a recording by editing its title and writing the new title to the record's
 * MediaStore audio entry. On OK the text is checked for being empty or already taken, the
 * MediaStore row is updated, and on success RecordManager renames the in-memory record too. The
 * record comes from the arguments, and onCreateView throws when it is absent.
 */
package com.prisario.voicerecorder.dialog;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseDialog;
import com.prisario.voicerecorder.activity.base.MyApplication;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.utils.RecordManager;
import com.lb.library.AndroidUtil;
import com.lb.library.EditTextUtil;
import com.lb.library.KeyboardUtil;
import com.lb.library.Logger;
import com.lb.library.ToastUtil;

public class DialogRenameRecord extends BaseDialog implements View.OnClickListener {

    private Record mRecord;
    private EditText mRenameEidt;

    public DialogRenameRecord() {
    }

    public static DialogRenameRecord create(Record record) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("record", record);
        DialogRenameRecord dialog = new DialogRenameRecord();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Builds the content URI from the record's id; any exception during the update is logged and
     * leaves the count at 0, so failure shows the error toast instead of propagating.
     */
    private void renameTo(String newName) {
        int updated = 0;
        try {
            ContentValues values = new ContentValues();
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mRecord.getId());
            ContentResolver contentResolver = MyApplication.appContext.getContentResolver();
            // API level 29 is where MediaStore's is_pending column exists, so older devices update
            // the title directly.
            if (AndroidUtil.isAtLeast(29)) {
                // Mark the entry pending first, then clear the flag together with the new title
                values.put("is_pending", 1);
                contentResolver.update(uri, values, null, null);
                values.put("is_pending", 0);
                values.put("title", newName);
                // Only this second update's row count is kept, and it alone decides success.
                updated = contentResolver.update(uri, values, null, null);
            } else {
                values.put("title", newName);
                updated = contentResolver.update(uri, values, null, null);
            }
        } catch (Exception e) {
            Logger.error("DialogRename", e);
        }
        // RecordManager is told about the new name only after the provider reports a changed row,
        // so the in-memory title matches what MediaStore holds.
        if (updated > 0) {
            ToastUtil.show(mActivity, R.string.audio_detail_rename_success);
            RecordManager.getInstance().rename(mRecord, newName);
        } else {
            ToastUtil.show(mActivity, R.string.audio_detail_rename_error);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_ok :
                String newName = EditTextUtil.getText(mRenameEidt, false);
                if (TextUtils.isEmpty(newName)) {
                    ToastUtil.showWarning(mActivity, R.string.edit_input_not_empty);
                    return;
                }
                // A name that RecordManager already knows, or that equals the current title, is
                // rejected with a warning and the dialog stays open.
                if (RecordManager.getInstance().containsTitle(newName) || newName.equals(mRecord.getTitle())) {
                    ToastUtil.showWarning(mActivity, R.string.edit_input_name_repeat);
                    return;
                }
                if (!mRecord.getTitle().equals(newName)) {
                    renameTo(newName);
                }
                // The dialog closes after a rename attempt whether it succeeded or failed; the
                // toast reports the outcome.
                dismiss();
                return;
            case R.id.dialog_button_cancel :
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mRecord = getArguments().getParcelable("record");
        }
        if (mRecord == null) {
            throw new IllegalArgumentException();
        }

        View contentView = inflater.inflate(R.layout.dialog_rename, container, false);
        contentView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);

        mRenameEidt = contentView.findViewById(R.id.rename_edittext);
        // Input is capped at 120 characters.
        EditTextUtil.setMaxLength(mRenameEidt, 120);
        mRenameEidt.setText(mRecord.getTitle());
        // The whole current title starts selected, so typing replaces it at once.
        Selection.selectAll(mRenameEidt.getText());
        KeyboardUtil.showSoftInput(mRenameEidt, mActivity);
        ThemeApplier.getInstance().applyEditTextCursorTheme(mRenameEidt, ThemeApplier.getInstance().getCurrentTheme());
        ThemeApplier.getInstance().applyCurrentTheme(contentView);
        return contentView;
    }

}
