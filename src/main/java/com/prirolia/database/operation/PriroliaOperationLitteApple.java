/*
 * Keeps one TestLittleAppleBean per device id in LitteApple_v, with its list of
 * TestLittleAppleCodeBean entries saved as one JSON text column through Gson. replaceLitteApple
 * serializes the codes and writes the row with SQLite replace, queryLitteApple reads it back and
 * parses the JSON into an ArrayList, and the two delete methods remove the row matching an id.
 * Every public method other than the constructor is synchronized on this object and also locks the
 * shared helper, so calls serialize within this instance and against other code locking the same
 * helper.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolia.bean.TestLittleAppleBean;
import com.prirolia.bean.TestLittleAppleCodeBean;
import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PriroliaOperationLitteApple {
	private VanhitchDBHelper vanhitchDBHelper;
	/**
	 * One Gson instance, made in the constructor, both writes and reads the codes column, so the
	 * JSON shape stays consistent.
	 */
	private Gson gson;

	public PriroliaOperationLitteApple(VanhitchDBHelper vanhitchDBHelper) {
		super();
		this.vanhitchDBHelper = vanhitchDBHelper;
		gson = new Gson();
	}

	/**
	 * Returns the bean for device_id, or null when the id is empty or no row matches; if a read
	 * fails midway, the partly filled bean is returned because the catch only prints.
	 */
	public synchronized TestLittleAppleBean queryLitteApple(String device_id) {
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return null;
			}

			if (TextUtils.isEmpty(device_id)) {
				Tool_Log4Trace.showInformation("device_id null");
				return null;
			}

			SQLiteDatabase sqLiteDatabase = vanhitchDBHelper.getReadableDatabase();
			Cursor cursor = sqLiteDatabase.query("LitteApple_v", null, "id=?", new String[] { device_id }, null, null, null, null);
			TestLittleAppleBean littleApple = null;

			try {
				cursor.moveToFirst();
				if (cursor.moveToFirst()) {
					littleApple = new TestLittleAppleBean();
					littleApple.setId(cursor.getString(cursor.getColumnIndex("id")));
					littleApple.setRid(cursor.getString(cursor.getColumnIndex("rid")));
					// type, zip and version are read as integers, matching the values
					// replaceLitteApple puts for them.
					littleApple.setType(cursor.getInt(cursor.getColumnIndex("type")));
					littleApple.setZip(cursor.getInt(cursor.getColumnIndex("zip")));
					littleApple.setVersion(cursor.getInt(cursor.getColumnIndex("version")));

					// An anonymous TypeToken subclass captures the generic element type, which
					// Gson needs to build TestLittleAppleCodeBean items rather than generic maps.
					Type type = new TypeToken<ArrayList<TestLittleAppleCodeBean>>() {
					}.getType();
					// Parses the JSON text written by replaceLitteApple back into the code list.
					ArrayList<TestLittleAppleCodeBean> codes = gson.fromJson(cursor.getString(cursor.getColumnIndex("codes")), type);
					littleApple.setCodes(codes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
				sqLiteDatabase.close();
			}
			return littleApple;
		}
	}

	/**
	 * Writes littleApple as one row; a null id is logged and skipped, while an empty id is still
	 * written.
	 */
	public synchronized void replaceLitteApple(TestLittleAppleBean littleApple) {
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return;
			}

			if (littleApple.getId() == null) {
				Tool_Log4Trace.showInformation("id null");
				return;
			}

			SQLiteDatabase sqLiteDatabase = vanhitchDBHelper.getWritableDatabase();
			sqLiteDatabase.beginTransaction();
			try {
				ContentValues contentValues = new ContentValues();
				contentValues.put("id", littleApple.getId());
				contentValues.put("rid", littleApple.getRid());
				contentValues.put("zip", littleApple.getZip());
				contentValues.put("type", littleApple.getType());
				contentValues.put("version", littleApple.getVersion());
				// The code list is stored as JSON text, e.g. two codes become one JSON array
				// string holding two objects.
				contentValues.put("codes", gson.toJson(littleApple.getCodes()));
				sqLiteDatabase.replace("LitteApple_v", null, contentValues);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Marked successful in finally, so the transaction commits even when building the
				// values or replace threw and was caught.
				sqLiteDatabase.setTransactionSuccessful();
				sqLiteDatabase.endTransaction();
				sqLiteDatabase.close();
			}
		}
	}

	/**
	 * Deletes the row whose id matches; a null or empty id returns without opening the database.
	 */
	public synchronized void delLitteApple(String id) {
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return;
			}

			if (id == null || "".equals(id)) {
				return;
			}

			SQLiteDatabase sqLiteDatabase = vanhitchDBHelper.getWritableDatabase();
			sqLiteDatabase.beginTransaction();
			try {
				sqLiteDatabase.delete("LitteApple_v", "id=?", new String[] { id });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				sqLiteDatabase.setTransactionSuccessful();
				sqLiteDatabase.endTransaction();
				sqLiteDatabase.close();
			}
		}
	}

	/**
	 * Runs the same single-row delete as delLitteApple, keyed by device_id; it differs only in
	 * logging when the id is empty.
	 */
	public synchronized void delAllLitteApple(String device_id) {
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return;
			}
			if (TextUtils.isEmpty(device_id)) {
				Tool_Log4Trace.showInformation("device_id null");
				return;
			}

			SQLiteDatabase sqLiteDatabase = vanhitchDBHelper.getWritableDatabase();
			sqLiteDatabase.beginTransaction();
			try {
				sqLiteDatabase.delete("LitteApple_v", "id=?", new String[] { device_id });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				sqLiteDatabase.setTransactionSuccessful();
				sqLiteDatabase.endTransaction();
				sqLiteDatabase.close();
			}
		}
	}
}
