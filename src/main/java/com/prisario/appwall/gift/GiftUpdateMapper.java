/*
 * Tells ContentMapper users which row and columns to write for a gift: the gift table row with the
 * same package, with clicked and submitted set from the gift.
 */
package com.prisario.appwall.gift;

import android.content.ContentValues;

import com.lb.library.ContentMapper;
import com.prisario.appwall.GiftEntity;

/** Writes a gift's click and tracking state to its row. */
public class GiftUpdateMapper implements ContentMapper<GiftEntity> {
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
        // The flags are stored as 1 or 0. Both columns are written every time, so a false flag on
        // the gift clears the stored one.
        values.put("clicked", data.isClicked() ? 1 : 0);
        values.put("submitted", data.isSubmitted() ? 1 : 0);
    }
}
