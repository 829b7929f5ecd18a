/*
 * Callback that is told which gift has had its icon or poster image cached.
 */
package com.prisario.appwall.image;

import com.prisario.appwall.GiftEntity;

public interface GiftBitmapListener {
    void onGiftBitmapLoaded(GiftEntity gift);
}
