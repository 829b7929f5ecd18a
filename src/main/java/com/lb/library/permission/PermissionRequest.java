/*
 * Bundles an activity, a request code, the permissions and the rationale dialog's params, built
 * through Builder or its PermissionRequestBuilder subclass. The constructor fills a missing
 * rationale message and button texts from the app's strings, so PermissionUtil.requestPermissions
 * can pass the params on as they are.
 */
package com.lb.library.permission;

import android.app.Activity;

import com.audio.voicerecorder.R;
import com.lb.library.dialog.CommenMaterialDialog;

/** One request: the activity asking, its request code, the permissions and the rationale dialog's params. */
public class PermissionRequest {

    private final Activity activity;
    private final int requestCode;
    private final String[] perms;
    private final CommenMaterialDialog.DialogListener dialogParams;

    private PermissionRequest(Builder builder) {
        activity = builder.activity;
        requestCode = builder.requestCode;
        perms = builder.perms;
        // Given params are changed in place, so the caller's object gains the filled texts;
        // without params the defaults of DialogListener.create are used.
        dialogParams = builder.dialogParams != null ? builder.dialogParams : CommenMaterialDialog.DialogListener.create(activity);
        // Without a message of its own the rationale asks in the app's words.
        if (dialogParams.message == null) {
            dialogParams.message = activity.getString(R.string.rationale_ask);
        }
        // Only null fields are filled, so an empty string set by the caller is kept.
        if (dialogParams.positiveButtonText == null) {
            dialogParams.positiveButtonText = activity.getString(R.string.ok);
        }
        if (dialogParams.negativeButtonText == null) {
            dialogParams.negativeButtonText = activity.getString(R.string.cancel);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPerms() {
        // A copy is returned, so changes to the result don't reach the stored array.
        return perms.clone();
    }

    public CommenMaterialDialog.DialogListener getDialogParams() {
        return dialogParams;
    }

    public static class Builder {
        private final Activity activity;
        private final int requestCode;
        private final String[] perms;
        private CommenMaterialDialog.DialogListener dialogParams;

        public Builder(Activity activity, int requestCode, String... perms) {
            this.activity = activity;
            this.requestCode = requestCode;
            // With no permissions given this is an empty array. PermissionUtil then finds all of
            // them held and reports nothing.
            this.perms = perms;
        }

        public Builder setDialogParams(CommenMaterialDialog.DialogListener dialogParams) {
            this.dialogParams = dialogParams;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }

    /** The same builder under the name the privacy callback uses. */
    public static class PermissionRequestBuilder extends Builder {

        public PermissionRequestBuilder(Activity activity, int requestCode, String... perms) {
            super(activity, requestCode, perms);
        }

        /**
         * Returns the subclass type so that calls keep chaining on PermissionRequestBuilder.
         */
        public PermissionRequestBuilder setRationaleDialog(CommenMaterialDialog.DialogListener dialogParams) {
            setDialogParams(dialogParams);
            return this;
        }
    }
}
