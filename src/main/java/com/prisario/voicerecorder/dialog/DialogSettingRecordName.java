/*
 * Asks for a name for a new recording and prefills it with a generated file name, fully selected.
 * OK rejects an empty name or one that RecordManager already holds, shows a toast and keeps the
 * dialog open; otherwise it passes the name to the InputListener and dismisses. Cancel dismisses
 * and then calls onCancel. The listener is set through setOnInputListener; with none set, both
 * buttons only dismiss.
 */
package com.prisario.voicerecorder.dialog;

import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseDialog;
import com.prisario.voicerecorder.utils.RecordManager;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.lb.library.EditTextUtil;
import com.lb.library.KeyboardUtil;
import com.lb.library.ToastUtil;

public class DialogSettingRecordName extends BaseDialog implements View.OnClickListener {

    private EditText mRenameEidt;
    private InputListener mOnInputListener;

    public static DialogSettingRecordName create() {
        DialogSettingRecordName dialog = new DialogSettingRecordName();
        return dialog;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_setting_record_name, container, false);
        contentView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        mRenameEidt = (EditText) contentView.findViewById(R.id.rename_edittext);
        EditTextUtil.setMaxLength(mRenameEidt, 120);
        // A generated default name; because it is selected in full, the user can accept it or type
        // over it.
        mRenameEidt.setText(RecordUtils.createRecordFileName());
        Selection.selectAll(mRenameEidt.getText());
        KeyboardUtil.showSoftInput(mRenameEidt, this.mActivity);

        ThemeApplier.getInstance().applyEditTextCursorTheme(mRenameEidt, ThemeApplier.getInstance().getCurrentTheme());
        ThemeApplier.getInstance().applyCurrentTheme(contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus returns to the field each time the dialog resumes.
        mRenameEidt.requestFocus();
    }

    public void setOnInputListener(InputListener mOnInputListener) {
        this.mOnInputListener = mOnInputListener;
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

                // The duplicate check runs against the titles RecordManager holds, and the
                // matching rules are those of containsTitle.
                if (RecordManager.getInstance().containsTitle(newName)) {
                    ToastUtil.showShortToast(mActivity, R.string.edit_input_name_repeat);
                    return;
                }

                if (mOnInputListener != null) {
                    mOnInputListener.onInput(newName);
                }
                dismiss();
            }
            break;
            case R.id.dialog_button_cancel:
                // Dismisses before calling onCancel, the reverse of the OK path, which reports the
                // name first.
                dismiss();
                if (mOnInputListener != null) {
                    mOnInputListener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    public interface InputListener {
        void onInput(String newName);

        void onCancel();
    }
}
