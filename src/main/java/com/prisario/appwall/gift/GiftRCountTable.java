/*
 * Maps a GiftEntity onto an update of the "gift" table. The row is matched by package name through
 * "package = ?", and only the r_count column is written, from getRCount().
 */
package com.prisario.appwall.gift;

import android.content.ContentValues;

import com.prisario.appwall.GiftEntity;
import com.lb.library.ContentMapper;

public class GiftRCountTable implements ContentMapper<GiftEntity> {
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
        values.put("r_count", data.getRCount());
    }

}
