/*
 * Shows a fixed notice with OK and Cancel buttons and a checkbox, and reports OK to the
 * ConfirmListener passed to the constructor. Both buttons close the dialog, and the checkbox
 * toggles its own selected state.
 */
package com.prisario.voicerecorder.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseDialog;

public class DialogNotific extends BaseDialog implements View.OnClickListener {

    private ImageView mCheckboxView;
    private ConfirmListener dialogConfirm;

    /**
     * The listener is held in a field, not in the arguments, so it exists only on the instance
     * this constructor built.
     */
    public DialogNotific(ConfirmListener dialogConfirm) {
        this.dialogConfirm = dialogConfirm;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_ok:
                // After onConfirm the OK case falls through into the cancel case, so the callback
                // runs first and then the dialog is dismissed.
                if (dialogConfirm != null) {
                    dialogConfirm.onConfirm();
                }
            case R.id.dialog_button_cancel:
                dismiss();
                return;
            case R.id.checkbox:
                // Toggles the checkbox's selected state and falls through to the default return
                // without dismissing.
                mCheckboxView.setSelected(!mCheckboxView.isSelected());
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_notific, container, false);
        contentView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        mCheckboxView = contentView.findViewById(R.id.checkbox);
        mCheckboxView.setOnClickListener(this);
        TextView message = contentView.findViewById(R.id.dialog_message);
        message.setText(getString(R.string.dialog_notific_tip));
        ThemeApplier.getInstance().applyCurrentTheme(contentView);
        return contentView;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
