package com.lb.library;

import android.content.ContentValues;

/** Maps one object to a row of a table. */
public interface ContentMapper<T> {

	String getTableName();

	String getWhereClause(T t);

	String[] getWhereArgs(T t);

	void fillValues(ContentValues values, T t);
}
