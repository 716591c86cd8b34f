/*
 * Stores one data string per id in ManagementPasswordTable_v. replaceManagementPassword inserts or
 * overwrites the pair, queryManagementPassword returns the data for an id, and
 * delManagementPassword removes it. Lookups answer "" whenever the helper is missing, the id is
 * empty, no row matches or reading fails. Each call that reaches the database opens and closes its
 * own handle.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class PriroliaOperationManagementPassword {
	private VanhitchDBHelper vanhitchDBHelper;

	public PriroliaOperationManagementPassword(VanhitchDBHelper vanhitchDBHelper) {
		super();
		this.vanhitchDBHelper = vanhitchDBHelper;
	}

	/**
	 * Because "" stands for every miss, a stored empty string and an absent row look the same to
	 * callers.
	 */
	public String queryManagementPassword(String id) {
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return "";
		}
		
		if (TextUtils.isEmpty(id)) {
			return "";
		}

		SQLiteDatabase sqLiteDatabase = vanhitchDBHelper.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query("ManagementPasswordTable_v", null, "id=?", new String[] { id }, null, null, null, null);
		try {
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				// Only the first matching row's data is returned; finally still closes cursor and
				// database afterwards.
				return cursor.getString(cursor.getColumnIndex("data"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			sqLiteDatabase.close();
		}
		return "";
	}

	public void replaceManagementPassword(String id, String data) {
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return;
		}
		
		if (TextUtils.isEmpty(id)) {
			Tool_Log4Trace.showInformation("id null");
			return;
		}
		
		// A null data is skipped without logging, while an empty string passes and is stored.
		if (data == null) {
			return;
		}
		
		SQLiteDatabase sqLiteDatabase = vanhitchDBHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("id", id);
			contentValues.put("data", data);
			// replace runs INSERT OR REPLACE, so a conflicting existing row is removed and the new
			// pair inserted instead of failing.
			sqLiteDatabase.replace("ManagementPasswordTable_v", null, contentValues);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Committed in finally, so the transaction ends successful even when replace threw and
			// the exception was only printed.
			sqLiteDatabase.setTransactionSuccessful();
			sqLiteDatabase.endTransaction();
			sqLiteDatabase.close();
		}
	}
	
	public void delManagementPassword(String id) {
		// Holds the helper's monitor during the delete so it runs one at a time with other code
		// locking the same helper.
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
				sqLiteDatabase.delete("ManagementPasswordTable_v", "id=?", new String[] { id });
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
