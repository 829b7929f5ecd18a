/*
 * A WebView that, on API 21 and 22, is built on a context made from an empty Configuration, and
 * that wraps each ActionMode callback passed to its four startActionMode overrides in
 * CustomActionCallBack before handing it to the platform. The wrapper forwards every call to the
 * caller's original callback. If that callback throws, it logs the exception and returns a fixed
 * fallback value instead of letting the exception propagate.
 */
package com.lb.library.web;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.lb.library.Logger;

/**
 * 包装ActionMode回调，捕获回调中抛出的异常
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(getFixedContext(context));
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    /**
     * 在API 21-22上使用一个新配置的Context
     */
    public static Context getFixedContext(Context context) {
        // Only SDK 21 and 22 get the new context; SDK 23 and above, and anything below 21, get the
        // caller's context back unchanged.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            // Both constructors call this before super, so on those versions the WebView itself is
            // created with the replacement context.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return super.startActionMode(new CustomActionCallBack(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return super.startActionMode(new CustomActionCallBack(callback), type);
    }

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback) {
        return super.startActionModeForChild(originalView, new CustomActionCallBack(callback));
    }

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback, int type) {
        return super.startActionModeForChild(originalView, new CustomActionCallBack(callback), type);
    }

    /**
     * A null base callback is accepted; each method then returns the same fallback it uses after
     * an exception.
     */
    private static class CustomActionCallBack implements ActionMode.Callback {

        private ActionMode.Callback mBaseCallBack;

        public CustomActionCallBack(ActionMode.Callback baseCallBack) {
            this.mBaseCallBack = baseCallBack;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            if (null != mBaseCallBack) {
                try {
                    return mBaseCallBack.onCreateActionMode(mode, menu);
                } catch (Exception e) {
                    Logger.error("CustomActionCallBack", e);
                    // Returning true on failure lets the action mode still start even though the
                    // original setup threw.
                    return true;
                }
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            if (null != mBaseCallBack) {
                try {
                    return mBaseCallBack.onPrepareActionMode(mode, menu);
                } catch (Exception e) {
                    Logger.error("CustomActionCallBack", e);
                    // false reports the menu as not updated, the same as when there is no base
                    // callback.
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (null != mBaseCallBack) {
                try {
                    return mBaseCallBack.onActionItemClicked(mode, item);
                } catch (Exception e) {
                    Logger.error("CustomActionCallBack", e);
                    // true marks the click as handled, so a throwing handler still consumes the
                    // event.
                    return true;
                }
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (null != mBaseCallBack) {
                try {
                    mBaseCallBack.onDestroyActionMode(mode);
                } catch (Exception e) {
                    // There is no return value here, so a failure is only logged.
                    Logger.error("CustomActionCallBack", e);
                }
            }
        }

    }

}
