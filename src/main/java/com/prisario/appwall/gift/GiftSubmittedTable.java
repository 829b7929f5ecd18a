/*
 * Maps a GiftEntity onto an update of the "gift" table. The row is matched by package name through
 * "package = ?", and only the submitted column is written, as 1 when isSubmitted() is true and 0
 * otherwise.
 */
package com.prisario.appwall.gift;

import android.content.ContentValues;

import com.prisario.appwall.GiftEntity;
import com.lb.library.ContentMapper;

public class GiftSubmittedTable implements ContentMapper<GiftEntity> {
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
        values.put("submitted", data.isSubmitted() ? 1 : 0);
    }

}
