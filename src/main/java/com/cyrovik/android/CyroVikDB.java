/*
 * SQLite helper for the local file cyrovik.db at version 1. onCreate and onUpgrade are empty, so
 * opening it creates no tables.
 */
package com.cyrovik.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用的本地数据库
 */
public class CyroVikDB extends SQLiteOpenHelper {

	private static final String DB_NAME = "cyrovik.db";
	private static final int DB_VERSION = 1;

	public CyroVikDB(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
