package com.bravatec.MakeiApp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's database: each project is a row of table appinfo. The clauses are the callers' SQL.
 */
final class DatabaseHelper {
	static final String DATABASE = "My_application.db";
	private final Context context;

	DatabaseHelper(Context context) {
		this.context = context;
	}

	/**
	 * Opens the database, making it and table appinfo when missing (columns 6 and 7 are kept
	 * for later use and read by nothing).
	 */
	SQLiteDatabase openDatabase(String name) {
		// MODE_PRIVATE keeps the file to this app. The caller closes the returned database, as
		// refresh and setProjectInfo do.
		SQLiteDatabase db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
		// "if not exists" makes this do nothing on every later open, so an existing table keeps
		// its columns.
		db.execSQL("create table if not exists appinfo (_id integer primary key autoincrement, title text,"
				+ " icon text, packageName text, versionName text, remark text, reserved1 text, reserved2 text,"
				+ " createTime text, upTime text)");
		return db;
	}

	/**
	 * set and where go into the SQL as given. An empty where leaves "where" with nothing after it,
	 * which is not valid SQL.
	 */
	void update(SQLiteDatabase db, String table, String set, String where) {
		db.execSQL("update " + table + " set " + set + " where " + where);
	}

	Cursor query(SQLiteDatabase db, String columns, String table, String where) {
		return db.rawQuery("select " + columns + " from " + table + " where " + where, null);
	}

	void delete(SQLiteDatabase db, String table, String where) {
		db.execSQL("delete from " + table + " where " + where);
	}
}
