package com.prisario.appwall.data;

import com.prisario.appwall.GiftEntity;

/**
 * Matches installed gifts, so filterGifts with this filter keeps the uninstalled ones.
 */
class GiftStateFilter implements GiftDataSource.GiftPredicate {

    final GiftDataSource dataSource;

    GiftStateFilter(GiftDataSource source) {
        dataSource = source;
    }

    @Override
    public boolean matches(GiftEntity data) {
        return data.isInstalled();
    }
}
