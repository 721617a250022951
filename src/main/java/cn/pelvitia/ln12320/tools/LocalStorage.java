/*
 * Process-wide key/value cache backed by a single SQLite table of text keys and values.
 * getInstance creates the one instance on its first call, which opens a writable database through
 * the inner helper; every later call returns that instance and ignores its context. Strings and
 * byte arrays are stored in the same table, so both kinds share one key space. Failed statements
 * are printed and swallowed rather than thrown.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LocalStorage {
	private static final String TAG = "LocalStorage";
	private static final String DB_NAME = "LocalCache";
	private static final String TABLE_NAME = "data";
	private static final int DB_VERSION = 1;
	private static LocalStorage instance;
	private DBOpenHelper dbHelper = null;
	private SQLiteDatabase database = null;

	private class DBOpenHelper extends SQLiteOpenHelper {
		DBOpenHelper(final Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public synchronized void close() {
			super.close();
		}

		@Override
		public void onCreate(final SQLiteDatabase db) {
			// key is the primary key, which lets the replace into statements below overwrite an
			// existing row with the same key instead of adding another.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
					+ "(key TEXT PRIMARY KEY,value TEXT);");
		}

		@Override
		public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
				final int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
		}
	}

	public static LocalStorage getInstance(Context context) {
		if (instance == null) {
			instance = new LocalStorage(context);
		}
		return instance;
	}

	private LocalStorage(Context context) {
		openDatabase(context);
	}

	private void openDatabase(Context context) {
		dbHelper = new DBOpenHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public void remove(String key) {
		try {
			database.execSQL("delete from " + TABLE_NAME + " where key=?",
					new Object[] { key });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void close() {
		if (database != null)
			database.close();
	}

	public void putString(String key, String value) {
		try {
			database.execSQL("replace into " + TABLE_NAME
					+ "(key,value)values(?,?)", new Object[] { key, value });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing key, a stored null and a query failure all come back as an empty string, so
	 * callers cannot tell them apart.
	 */
	public String getString(String key) {
		String result = null;
		try {
			Cursor cursor = database.rawQuery("select value from "
					+ TABLE_NAME + " where key=?", new String[] { key });
			// Only the first matching row is read; a second one logs an error and stops the loop.
			while (cursor.moveToNext()) {
				if (result == null) {
					result = cursor.getString(cursor.getColumnIndex("value"));
				} else {
					Log.e(TAG, "The key contains more than one value.");
					break;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 不返回null，以空字符串代替
		if (result == null)
			result = "";
		return result;
	}

	public void putBytes(String key, byte[] value) {
		try {
			database.execSQL("replace into " + TABLE_NAME
					+ "(key,value)values(?,?)", new Object[] { key, value });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike getString, this returns null when the key is missing or the query fails.
	 */
	public byte[] getBytes(String key) {
		byte[] result = null;
		try {
			Cursor cursor = database.rawQuery("select value from "
					+ TABLE_NAME + " where key=?", new String[] { key });
			while (cursor.moveToNext()) {
				if (result == null) {
					result = cursor.getBlob(cursor.getColumnIndex("value"));
				} else {
					Log.e(TAG, "The key contains more than one value.");
					break;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除全部
	 */
	public void clear() {
		try {
			database.execSQL("delete from " + TABLE_NAME + ";");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
