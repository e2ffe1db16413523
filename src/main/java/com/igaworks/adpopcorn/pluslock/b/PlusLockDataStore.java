/*
 * Stores strings, booleans and longs as text in one table keyed by name, and the typed loaders
 * parse that text back, giving the caller's default when the key has no row. Every typed method
 * goes through load or save. Both are static synchronized, so within one process only one thread
 * at a time opens a helper.
 */
package com.igaworks.adpopcorn.pluslock.b;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The lock screen's key-value store, a table in its own SQLite database, so that the service's
// and the activity's processes see each other's values. Each call opens and closes the database.
public class PlusLockDataStore {
	private static final String DB_NAME = "pluslock_data.db";

	/**
	 * Creates the table the first time the database is opened at version 1. Because onUpgrade is
	 * empty, raising the version number would leave the existing table and rows as they are.
	 */
	private static class DataHelper extends SQLiteOpenHelper {
		DataHelper(Context context) {
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// With data_key as the primary key, each key has at most one row, and the INSERT OR
			// REPLACE in save overwrites that row instead of adding a second one.
			db.execSQL("CREATE TABLE pluslock_data (data_key TEXT PRIMARY KEY, data_value TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	// The stored text of key, or null when the key is absent.
	private static synchronized String load(Context context, String key) {
		DataHelper helper = new DataHelper(context);
		try {
			Cursor cursor = helper.getReadableDatabase().rawQuery(
					"SELECT data_value FROM pluslock_data WHERE data_key = ?", new String[] { key });
			try {
				// moveToFirst is false when the key has no row, which gives null. A row whose
				// value is SQL NULL also reads back as null, so the typed loaders return their
				// default for it.
				return cursor.moveToFirst() ? cursor.getString(0) : null;
			} finally {
				// The cursor is closed before the helper in the outer finally closes the database
				// it reads from.
				cursor.close();
			}
		} finally {
			helper.close();
		}
	}

	private static synchronized void save(Context context, String key, String value) {
		DataHelper helper = new DataHelper(context);
		try {
			// Saving a key that already exists replaces its old value. Passing a null value stores
			// SQL NULL, which later loads as absent.
			helper.getWritableDatabase().execSQL(
					"INSERT OR REPLACE INTO pluslock_data (data_key, data_value) VALUES (?, ?)",
					new Object[] { key, value });
		} finally {
			helper.close();
		}
	}

	public static String loadString(Context context, String key, String defValue) {
		String value = load(context, key);
		return value != null ? value : defValue;
	}

	public static void saveString(Context context, String key, String value) {
		save(context, key, value);
	}

	public static boolean loadBoolean(Context context, String key, boolean defValue) {
		String value = load(context, key);
		// Any stored text other than "true", in any case, parses to false rather than to defValue;
		// for example, "yes" gives false.
		return value != null ? Boolean.parseBoolean(value) : defValue;
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		save(context, key, String.valueOf(value));
	}

	public static long loadLong(Context context, String key, long defValue) {
		String value = load(context, key);
		// Stored text that is not a decimal long, such as a value written under the same key by
		// saveString, makes Long.parseLong throw NumberFormatException to the caller.
		return value != null ? Long.parseLong(value) : defValue;
	}

	public static void saveLong(Context context, String key, long value) {
		save(context, key, String.valueOf(value));
	}
}
