/*
 * Builds an alert that sends the user to this app's details screen in the system settings. The
 * constructor overwrites the title, message, both button texts and both listeners of the params,
 * whether given or default. Settings starts that screen for a result under the request code, and
 * Cancel finishes the activity. show() passes the params to CommenMaterialDialog.showCommenDialog.
 */
package com.lb.library.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.audio.voicerecorder.R;
import com.lb.library.dialog.CommenMaterialDialog;

/** Asks the user to grant the permissions in the app's settings; the answer comes back to onActivityResult(requestCode). */
public class PermissionSettingsDialog {

    private final Activity activity;
    private final CommenMaterialDialog.DialogListener params;

    private PermissionSettingsDialog(Activity activity, CommenMaterialDialog.DialogListener params, final int requestCode) {
        this.activity = activity;
        // Passed-in params are changed in place; texts or listeners already on them are replaced.
        this.params = params != null ? params : CommenMaterialDialog.DialogListener.create(activity);
        this.params.title = activity.getString(R.string.settings_dialog_title);
        this.params.message = activity.getString(R.string.settings_dialog_message);
        this.params.positiveButtonText = activity.getString(R.string.settings);
        this.params.negativeButtonText = activity.getString(R.string.cancel);
        this.params.positiveButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener must dismiss the dialog itself, because a set listener takes the
                // place of the default dismiss.
                dialog.dismiss();
                // The package URI names this app, so its own details page opens.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", PermissionSettingsDialog.this.activity.getPackageName(), null));
                PermissionSettingsDialog.this.activity.startActivityForResult(intent, requestCode);
            }
        };
        // Without the permissions the asking screen can't go on: Cancel closes it.
        this.params.negativeButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PermissionSettingsDialog.this.activity.finish();
            }
        };
    }

    public void show() {
        CommenMaterialDialog.showCommenDialog(activity, params);
    }

    public static class Builder {
        private final Activity activity;
        private CommenMaterialDialog.DialogListener params;
        /**
         * Stays 0 unless setRequestCode is called, and that value then reaches
         * startActivityForResult.
         */
        private int requestCode;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setDialogParams(CommenMaterialDialog.DialogListener params) {
            this.params = params;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public PermissionSettingsDialog build() {
            return new PermissionSettingsDialog(activity, params, requestCode);
        }
    }
}
