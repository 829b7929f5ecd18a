package com.prisario.file.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.file.permission.PermissionCheckTask;
import app.file.util.Preferences;

import com.audio.voicerecorder.R;
import com.lb.library.dialog.CommenMaterialDialog;

/**
 * Asks the user to let the running scan change files on the removable volume. OK opens the
 * system's folder picker, and the document tree picked there is kept as the grant; Cancel asks
 * for nothing. Either way the scan then goes on: it checks the access again and reports the files
 * it can't reach as denied.
 */
public class ActivityAccredit extends Activity implements DialogInterface.OnClickListener {
    private static final int REQUEST_DOCUMENT_TREE = 1;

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
        if (which == DialogInterface.BUTTON_POSITIVE) {
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_DOCUMENT_TREE);
        } else {
            resumeScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DOCUMENT_TREE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri tree = data.getData();
            getContentResolver().takePersistableUriPermission(tree,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Preferences.getInstance().setAccessUri(tree.toString());
        }
        resumeScan();
    }

    private void resumeScan() {
        PermissionCheckTask task = PermissionCheckTask.getRunningTask(getIntent().getIntExtra("key_task_id", 0));
        if (task != null) {
            task.grantPermission();
        }
        finish();
    }
}
