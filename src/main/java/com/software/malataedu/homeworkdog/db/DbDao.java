/*
 * Reads, inserts and deletes browse-record rows keyed by id, getting the database from
 * SqliteHelper on each call.
 */
package com.software.malataedu.homeworkdog.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixbevan.workdogsearchquestion.bean.BrowseRecordBean;

/**
 * 浏览记录的增删查
 */
public class DbDao {

	private SqliteHelper mHelper;

	public DbDao(SqliteHelper helper) {
		mHelper = helper;
	}

	/**
	 * 查询一条浏览记录，不存在时返回 null
	 */
	public BrowseRecordBean query(int id) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.query(SqliteHelper.TABLE_BROWSE_RECORD, new String[]{"id", "title", "data_time"},
				"id = ?", new String[]{String.valueOf(id)}, null, null, null);
		BrowseRecordBean bean = null;
		try {
			if (cursor.moveToFirst()) {
				bean = new BrowseRecordBean();
				bean.id = cursor.getInt(0);
				bean.title = cursor.getString(1);
				bean.dataTime = cursor.getString(2);
			}
		} finally {
			// Closed in finally so the cursor is released even if reading a column throws.
			cursor.close();
		}
		return bean;
	}

	public void insert(int id, String title, String dataTime) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("title", title);
		values.put("data_time", dataTime);
		// SQLiteDatabase.insert returns -1 instead of throwing when the id already exists, so an
		// existing row is kept unchanged.
		mHelper.getWritableDatabase().insert(SqliteHelper.TABLE_BROWSE_RECORD, null, values);
	}

	public void delete(int id) {
		// Deleting an absent id changes nothing.
		mHelper.getWritableDatabase().delete(SqliteHelper.TABLE_BROWSE_RECORD, "id = ?", new String[]{String.valueOf(id)});
	}
}
