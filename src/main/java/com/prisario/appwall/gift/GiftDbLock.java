package com.prisario.appwall.gift;

import android.content.ContentValues;
import android.content.Context;

import com.lb.library.ContentMapper;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.game.GiftDbManager;

import java.util.List;

/**
 * The gift list's storage as the loaders and the sync tasks use it; the work is GiftDbManager's,
 * over the one gift database. Its class is also the lock GiftDbManager creates itself under.
 */
public class GiftDbLock {
    private static final GiftDbLock instance = new GiftDbLock();

    public static GiftDbLock getInstance() {
        return instance;
    }

    /** Writes the mapper's columns of each gift. */
    public void submit(List<GiftEntity> gifts, ContentMapper<GiftEntity> mapper) {
        for (GiftEntity gift : gifts) {
            GiftDbManager.getInstance().updateGift(gift, mapper);
        }
    }

    /**
     * Stores the list, matched by package; with saveState the click and count columns too. The
     * list is always written whole, so replace has no other choice to make.
     */
    public void saveGifts(List<GiftEntity> gifts, boolean saveState, boolean replace) {
        GiftDbManager.getInstance().saveGifts(gifts, saveState);
    }

    public List<GiftEntity> loadGifts(Context context, String version) {
        return GiftDbManager.getInstance().queryGifts(context, version);
    }

    /** Marks the stored gifts of these packages clicked, and of those updated. */
    public void savePackageStates(List<String> clickedPackages, List<String> updatedPackages) {
        for (String pkg : clickedPackages) {
            GiftDbManager.getInstance().updateGift(gift(pkg), new PackageStateMapper("clicked"));
        }
        for (String pkg : updatedPackages) {
            GiftDbManager.getInstance().updateGift(gift(pkg), new PackageStateMapper("updated"));
        }
    }

    private static GiftEntity gift(String pkg) {
        GiftEntity gift = new GiftEntity();
        gift.setPackageName(pkg);
        return gift;
    }

    private static class PackageStateMapper implements ContentMapper<GiftEntity> {
        private final String column;

        PackageStateMapper(String column) {
            this.column = column;
        }

        @Override
        public String getTableName() {
            return "gift";
        }

        @Override
        public String getWhereClause(GiftEntity data) {
            return "package = ?";
        }

        @Override
        public String[] getWhereArgs(GiftEntity data) {
            return new String[]{data.getPackageName()};
        }

        @Override
        public void fillValues(ContentValues values, GiftEntity data) {
            values.put(column, 1);
        }
    }
}
