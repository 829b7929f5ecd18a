package com.prisario.file.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import app.file.permission.PermissionCheckTask;

import com.audio.voicerecorder.R;
import com.lb.library.dialog.CommenMaterialDialog;

/**
 * Asks the user to let the running scan change files outside the app's folder. Either answer
 * lets the scan go on: it checks the access again and reports the files it can't reach as denied.
 */
public class ActivityAccredit extends Activity implements DialogInterface.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommenMaterialDialog.DialogListener params = CommenMaterialDialog.DialogListener.create(this);
        params.message = getString(R.string.file_access_message);
        params.positiveButtonText = getString(R.string.ok);
        params.negativeButtonText = getString(R.string.cancel);
        params.positiveButtonListener = this;
        params.negativeButtonListener = this;
        params.cancelable = false;
        CommenMaterialDialog.showCommenDialog(this, params);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionCheckTask task = PermissionCheckTask.getRunningTask(getIntent().getIntExtra("key_task_id", 0));
        if (task != null) {
            task.grantPermission();
        }
        finish();
    }
}
