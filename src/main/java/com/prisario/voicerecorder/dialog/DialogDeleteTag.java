/*
 * Confirms deleting record tags given in the fragment arguments and removes a single tag through
 * RecordTagManager. On success it shows a toast and tells each listener registered with
 * ListenerBroadcaster that the tag list changed; on failure it shows an error toast. It reuses the
 * record delete layout with the checkbox row hidden.
 */
package com.prisario.voicerecorder.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import database.RecordTagManager;
import app.audio.control.ListenerBroadcaster;
import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.EditActivity;
import com.prisario.voicerecorder.activity.base.BaseDialog;
import com.prisario.voicerecorder.activity.base.RecordPlaybackListener;
import com.prisario.voicerecorder.entity.RecordTag;
import com.lb.library.ToastUtil;

import java.util.ArrayList;

public class DialogDeleteTag extends BaseDialog implements View.OnClickListener {

   
    private ArrayList<RecordTag> mRecordList;

    public DialogDeleteTag() {
    }

    public static DialogDeleteTag create(RecordTag record) {
        ArrayList<RecordTag> list = new ArrayList<>();
        list.add(record);
        return create(list);
    }

    public static DialogDeleteTag create(ArrayList<RecordTag> recordList) {
        Bundle bundle = new Bundle();
        // Stored under "recordTagList", the key onCreateView reads back.
        bundle.putParcelableArrayList("recordTagList", recordList);
        DialogDeleteTag dialog = new DialogDeleteTag();
        dialog.setArguments(bundle);
        return dialog;
    }

  
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_ok :
                if (mRecordList.size() > 1) {
                } else if (mRecordList.size() == 1 && (mRecordList.get(0)) != null) {
                    RecordTag record = mRecordList.get(0);
                    // deleteTag returns a count, and any value above zero is treated as success.
                    if (RecordTagManager.getInstance().deleteTag(record) > 0) {
                        ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.success_delete));
                        // Each registered RecordPlaybackListener gets onRecordTagListChanged, and
                        // only after a successful delete.
                        for(RecordPlaybackListener listener :ListenerBroadcaster.getInstance().getListeners()) {
                            listener.onRecordTagListChanged();
                        }
                    } else {
                        ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.error_delete));
                    }
                }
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
        mRecordList = new ArrayList<>();
        if (getArguments() != null) {
            mRecordList = getArguments().getParcelableArrayList("recordTagList");
        }
        View contentView = inflater.inflate(R.layout.dialog_delete, container, false);
        contentView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        // The shared dialog_delete layout has a checkbox row that tag deletion does not use, so it
        // is hidden.
        contentView.findViewById(R.id.checkLayout).setVisibility(View.GONE);
        TextView message = (TextView) contentView.findViewById(R.id.dialog_message);
        String tip;
        // Same rule as record deletion: the tag title appears only for a single tag outside
        // EditActivity.
        if (mRecordList.size() == 1 && !(mActivity instanceof EditActivity)) {
            tip = getString(R.string.dlg_delete_file_tip_tag, mRecordList.get(0).getTitle());
        } else {
            tip = getString(R.string.dlg_delete_records_tip_tag);
        }
        message.setText(tip);
        ThemeApplier.getInstance().applyCurrentTheme(contentView);
        return contentView;
    }
}
