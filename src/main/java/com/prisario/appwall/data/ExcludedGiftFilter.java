/*
 * Predicate matching gifts of priority above 2, hidden or installed; filterGifts drops matches, so
 * pickGift sees only visible low-priority gifts.
 */
package com.prisario.appwall.data;

import com.prisario.appwall.GiftEntity;

class ExcludedGiftFilter implements GiftDataSource.GiftPredicate {

    final GiftDataSource dataSource;

    ExcludedGiftFilter(GiftDataSource source) {
        dataSource = source;
    }

    @Override
    public boolean matches(GiftEntity data) {
        return data.getPriority() > 2 || data.isHidden() || data.isInstalled();
    }
}
