package com.prisario.privacy;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The policy link inside a text: drawn in the given colour, and a tap goes to the listener.
 */
class PrivacyLinkSpan extends ClickableSpan {
    private final int color;
    private View.OnClickListener listener;

    PrivacyLinkSpan(int color) {
        this.color = color;
    }

    void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
