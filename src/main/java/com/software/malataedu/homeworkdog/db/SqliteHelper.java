/*
 * Defines the database holding the browse_record table; SQLiteOpenHelper calls onCreate when the
 * file is first made and onUpgrade when DB_VERSION rises.
 */
package com.software.malataedu.homeworkdog.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库：浏览记录表
 */
public class SqliteHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "homeworkdog.db";
	private static final int DB_VERSION = 1;

	public static final String TABLE_BROWSE_RECORD = "browse_record";

	public SqliteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_BROWSE_RECORD
				+ " (id INTEGER PRIMARY KEY, title TEXT, data_time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table, so all stored browse records are lost.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BROWSE_RECORD);
		onCreate(db);
	}
}
