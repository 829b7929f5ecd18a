/*
 * Preloads the icon of each given gift whose icon is not cached yet. NetGiftLoader posts it to the
 * main thread 200 ms after it saves the pop game gifts.
 */
package com.prisario.appwall.gift.loader;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.image.GiftImageLoader;

import java.util.List;

class ImageCleanupRunnable implements Runnable {

    final List gifts;
    final NetGiftLoader owner;

    ImageCleanupRunnable(NetGiftLoader loader, List list) {
        this.owner = loader;
        this.gifts = list;
    }

    @Override
    public void run() {
        // The raw list is cast element by element to GiftEntity, so the list must hold only gifts.
        for (GiftEntity gift : (List<GiftEntity>) gifts) {
            if (!gift.isIconCached()) {
                GiftImageLoader.preload(gift.getIconUrl());
            }
        }
    }
}
