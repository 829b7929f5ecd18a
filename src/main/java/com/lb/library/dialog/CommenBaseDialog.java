/*
 * Builds borderless dialogs whose content comes from a subclass's onCreateView. Every live dialog
 * is kept in a static map, keyed by a tag made from the owning context and the params object. The
 * constructor registers the dialog under that tag and dismiss removes it. Static helpers dismiss
 * one tag, every dialog whose tag starts with an activity's string, or all dialogs. The root
 * content view reports configuration changes back here; on an orientation change the window layout
 * is reapplied or reshow is called. DialogParams carries the window size, dim, background, padding
 * and listener settings read here and by subclasses.
 */
package com.lb.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lb.library.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class CommenBaseDialog extends Dialog implements CommenDialogContentView.ConfigurationChangeListener {
    /**
     * Key under which this dialog sits in DIALOG_CACHE, so dismiss removes the same entry that the
     * constructor added.
     */
    private String tag;
    private DialogParams mParams;
    /**
     * Last orientation seen, so onConfigurationChanged reacts only when the orientation value
     * actually changes.
     */
    private int mOrientation;
    /**
     * Shared by all dialogs and activities, with one dialog per tag; a later constructor with the
     * same tag replaces the earlier entry without dismissing it.
     */
    protected static final Map<String, CommenBaseDialog> DIALOG_CACHE = new HashMap<String, CommenBaseDialog>();

    public CommenBaseDialog(Context context, DialogParams params) {
        super(context, android.R.style.Theme_Holo_Light_Dialog);
        mParams = params;
        // buildTag caches its result on the params object, so both calls in this constructor
        // return the same string.
        tag = mParams.buildTag(context);
        mOrientation = context.getResources().getConfiguration().orientation;
        DIALOG_CACHE.put(mParams.buildTag(context), this);
        // Android requires window features to be requested before content is set, so this step
        // must stay ahead of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        CommenDialogContentView customView = new CommenDialogContentView(context);
        customView.setOnConfigurationChangeListener(this);
        // onCreateView runs inside this base constructor, before any subclass constructor body, so
        // subclass fields are not yet assigned when it is called.
        customView.addView(onCreateView(context, mParams));
        setContentView(customView);
        this.setCancelable(mParams.cancelable);
        this.setCanceledOnTouchOutside(mParams.canceledOnTouchOutside);
    }

    public static void dismissDialogWithTag(String tag) {
        if (DIALOG_CACHE.isEmpty()) {
            return;
        }
        // Removing first leaves no entry for the dismiss below to find; an unknown tag does
        // nothing.
        CommenBaseDialog distDialog = DIALOG_CACHE.remove(tag);
        if (distDialog != null) {
            try {
                distDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void dismissDialogWithParams(Activity activity, DialogParams params) {
        dismissDialogWithTag(params.buildTag(activity));
    }

    protected abstract View onCreateView(Context context, DialogParams params);

    public static void dismissAll() {
        if (DIALOG_CACHE.isEmpty()) {
            return;
        }
        // The copy is iterated because each dismiss() also removes from DIALOG_CACHE; iterating
        // the live map would throw ConcurrentModificationException.
        Map<String, CommenBaseDialog> cache = new HashMap<String, CommenBaseDialog>(DIALOG_CACHE);
        DIALOG_CACHE.clear();
        for (CommenBaseDialog dialog : cache.values()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class DialogParams {
        public int width;
        public int height;
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        public DialogInterface.OnKeyListener onKeyListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public boolean recreateOnConfigChange;
        public Drawable background;
        public float dimAmount;
        public int paddingLeft;
        public int paddingRight;
        public int paddingTop;
        public int paddingBottom;
        public boolean enabledFlag;
        public boolean allCaps;
        /**
         * Filled on the first buildTag call and never recomputed, so later calls with another
         * context still return the first tag.
         */
        protected String cachedTag;

        public String buildTag(Context activity) {
            if (cachedTag == null) {
                StringBuilder tag = new StringBuilder();
                // Context string first, then this object's toString. With no override that is the
                // class name plus the hex hashCode, so for CommenDialogParams the tag depends on
                // its hashCode at the first call. dismissDialogInActivity relies on the context
                // string being the prefix.
                tag.append(activity.toString());
                tag.append(this.toString());
                cachedTag = tag.toString();
            }
            return cachedTag;
        }
    }

    @Override
    public void dismiss() {
        try {
            // The params' onDismissListener is called here directly, before the window closes; an
            // exception from it or from super.dismiss is only printed.
            DIALOG_CACHE.remove(tag);
            if (mParams != null && mParams.onDismissListener != null) {
                mParams.onDismissListener.onDismiss(this);
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (null != mParams && mParams.onKeyListener != null) {
            // A true return consumes the key-up; otherwise Dialog's default key-up handling runs.
            if (mParams.onKeyListener.onKey(this, keyCode,
                    event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are applied after super.show() on every show, so a reused cached
        // dialog gets them again too.
        setWindowParams();
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        int orientation = newConfig.orientation;
        if (mOrientation != orientation) {
            mOrientation = orientation;
            DialogParams params = mParams;
            // Recreation needs an Activity; any other context, or recreateOnConfigChange set to
            // false, falls back to reapplying the window layout.
            if (params.recreateOnConfigChange && context instanceof Activity) {
                reshow((Activity) context, params);
            } else {
                setWindowParams();
            }
        }
    }

    /**
     * By default the same dialog is kept and only its window layout is reapplied; subclasses can
     * override this to rebuild with newParams.
     */
    protected void reshow(Activity activity, DialogParams newParams) {
        setWindowParams();
    }

    public static void dismissDialogInActivity(Activity activity) {
        if (DIALOG_CACHE.isEmpty()) {
            return;
        }
        String actString = activity.toString();
        Iterator<String> iterator = DIALOG_CACHE.keySet().iterator();
        List<CommenBaseDialog> outList = new ArrayList<CommenBaseDialog>();
        while (iterator.hasNext()) {
            String ikey = iterator.next();
            // Matches tags built for this activity, since buildTag puts the context string first.
            // Entries are removed through the iterator and dismissed after the loop, so dismiss()
            // does not modify the map mid-iteration.
            if (ikey.startsWith(actString)) {
                outList.add(DIALOG_CACHE.get(ikey));
                iterator.remove();
            }
        }

        for (CommenBaseDialog dialog : outList) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        outList.clear();
    }

    protected void setWindowParams() {
        if (getWindow() == null || mParams == null) {
            return;
        }
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params == null) {
            return;
        }
        // -10 is the only special width: it asks ScreenUtil for a 0.9 ratio of the screen width.
        // Any other value, including layout constants, is used as is.
        params.width = mParams.width == -10 ? ScreenUtil.getWidthByRatio(getContext(), 0.9f) : mParams.width;
        params.height = mParams.height;
        params.gravity = Gravity.CENTER;
        // Dimming is always switched on, so a dimAmount of 0 (the field default) shows no dim.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = mParams.dimAmount;
        getWindow().setAttributes(params);
        if (mParams.background != null) {
            getWindow().setBackgroundDrawable(mParams.background);
        } else {
            // Without a background drawable the window falls back to plain white.
            getWindow().setBackgroundDrawableResource(android.R.color.white);
        }
    }

}
