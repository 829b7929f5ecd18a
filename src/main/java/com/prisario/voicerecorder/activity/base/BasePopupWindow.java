/*
 * Popup base that inflates a subclass layout and takes its size from the root's layout params, or
 * takes its width as a fraction of the screen when getWidthRatio() is not -1. It is focusable and
 * closes on outside touches.
 */
package com.prisario.voicerecorder.activity.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {
    protected Context context;
    protected ViewGroup contentView;

    public BasePopupWindow(Context context) {
        this.context = context;
        FrameLayout frameLayout = new FrameLayout(context);
        // getLayoutId() runs during construction, before subclass fields are set, so it must not
        // depend on them; the temporary FrameLayout gives the root layout params holding its XML
        // width and height.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), frameLayout, false);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        setContentView(contentView);
        float widthRatio = getWidthRatio();
        // Example: a ratio of 0.8 on a 1080-pixel-wide display gives 864 pixels.
        setWidth(widthRatio != -1 ? (int) (getDisplayMetrics(context).widthPixels * widthRatio) : layoutParams.width);
        setHeight(layoutParams.height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected float getWidthRatio() {
        return -1;
    }

    protected abstract int getLayoutId();

    /**
     * Reads the default display's metrics through the window manager; this feeds the ratio-based
     * width.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

}
