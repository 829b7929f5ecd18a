/*
 * Shows one gift's content view in an untitled dialog and keeps a static list of the dialogs now
 * on screen. show adds a dialog to that list and the dismiss listener takes it out again, so
 * dismissAll can close every one still open.
 */
package com.prisario.appwall;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.prisario.appwall.model.display.BaseGiftDialogHelper;

import java.util.ArrayList;
import java.util.List;

/** A dialog showing one gift through its display helper; dismissAll closes every one shown. */
public class GiftDisplayDialog extends Dialog implements DialogInterface.OnDismissListener {
    private static final List<GiftDisplayDialog> shown = new ArrayList<>();

    public GiftDisplayDialog(Context context, GiftEntity gift) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to come before setContentView, because Android throws when a
        // window feature is requested after content has been added.
        setContentView(BaseGiftDialogHelper.create(context, gift).getContentView());
        setOnDismissListener(this);
    }

    @Override
    public void show() {
        super.show();
        // The dialog is listed only after super.show() returns, so a show that throws leaves
        // nothing behind in the list.
        shown.add(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        shown.remove(this);
    }

    public static void dismissAll() {
        // The loop walks a copy of the list because the dismiss listener removes dialogs from
        // shown.
        for (GiftDisplayDialog dialog : new ArrayList<>(shown)) {
            dialog.dismiss();
        }
    }
}
