/*
 * Asks the user to confirm deleting one or more recordings given in the fragment arguments, then
 * deletes them through RecordUtils once confirmed. Both factory overloads end in the list form, so
 * a single record travels as a one-element list. The message names the record when exactly one is
 * shown and the host activity is not an EditActivity; otherwise a generic text is used.
 */
package com.prisario.voicerecorder.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import callback.MarkerCallback;
import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.EditActivity;
import com.prisario.voicerecorder.activity.base.BaseDialog;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.utils.RecordUtils;

import java.util.ArrayList;

public class DialogDelete extends BaseDialog implements View.OnClickListener {

    private ImageView mCheckboxView;

    private ArrayList<Record> mRecordList;
    private static MarkerCallback listener;
    public DialogDelete() {
    }

    public static DialogDelete create(Record record) {
        ArrayList<Record> list = new ArrayList<>();
        list.add(record);
        return create(list);
    }

    public static DialogDelete create(ArrayList<Record> recordList) {
        Bundle bundle = new Bundle();
        // Stored under "recordList", the key onCreateView reads back.
        bundle.putParcelableArrayList("recordList", recordList);
        DialogDelete dialog = new DialogDelete();
        dialog.setArguments(bundle);
        return dialog;
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_ok :
                // The dialog is dismissed first; more than one record uses the batch delete,
                // exactly one uses the single delete, and an empty list deletes nothing.
                dismiss();
                if (mRecordList.size() > 1) {
                    RecordUtils.deleteRecords(mRecordList);
                    return;
                }
                if (mRecordList.size() == 1) {
                    RecordUtils.deleteRecord(mRecordList.get(0));
                    return;
                }
                return;
            case R.id.dialog_button_cancel :
                dismiss();
                return;
            case R.id.checkbox:
                // Toggles the checkbox's selected state, then falls through to the default return.
                mCheckboxView.setSelected(!mCheckboxView.isSelected());
            default:
                return;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts empty so that, with no arguments at all, the size checks below see zero records.
        mRecordList = new ArrayList<>();
        if (getArguments() != null) {
            mRecordList = getArguments().getParcelableArrayList("recordList");
        }
        View contentView = inflater.inflate(R.layout.dialog_delete, container, false);
        contentView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        mCheckboxView = contentView.findViewById(R.id.checkbox);
        mCheckboxView.setOnClickListener(this);

        TextView message = contentView.findViewById(R.id.dialog_message);
        String tip;
        // Example: one record outside EditActivity gives the tip with its title filled in; two
        // records, or any count inside EditActivity, give the generic tip.
        if (mRecordList.size() == 1 && !(mActivity instanceof EditActivity)) {
            tip = getString(R.string.dlg_delete_file_tip, mRecordList.get(0).getTitle());
        } else {
            tip = getString(R.string.dlg_delete_records_tip);
        }
        message.setText(tip);
        ThemeApplier.getInstance().applyCurrentTheme(contentView);
        return contentView;
    }
}
