/*
 * Maps a lock id to a stored sn string in LockDoorSNTable_v. queryLockDoorSN returns the sn for an
 * id, replaceLockDoorSN inserts or overwrites the id and sn pair from a LockDoorSNBean, and
 * delLockDoorSN removes it. Lookups report a missing helper, empty id, absent row or read failure
 * all as the empty string. Each call that reaches the database opens its own handle and closes it
 * before returning.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.prirolia.bean.LockDoorSNBean;
import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class PriroliaOperationLockDoorSN {
	private VanhitchDBHelper vanhitchDBHelper;

	public PriroliaOperationLockDoorSN(VanhitchDBHelper vanhitchDBHelper) {
		super();
		this.vanhitchDBHelper = vanhitchDBHelper;
	}
	
	//供查询用的方法
	public String queryLockDoorSN(String id) {
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return "";
		}
		
		if (TextUtils.isEmpty(id)) {
			return "";
		}

		SQLiteDatabase sqLiteDatabase = vanhitchDBHelper.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query("LockDoorSNTable_v", null, "id=?", new String[] { id }, null, null, null, null);
		try {
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				// The finally block still closes cursor and database after this return.
				return cursor.getString(cursor.getColumnIndex("sn"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			sqLiteDatabase.close();
		}
		return "";
	}

	public void replaceLockDoorSN(LockDoorSNBean sn) {
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return;
		}
		
		// A null bean or empty id is logged and nothing is written; the sn value itself is not
		// checked.
		if (sn == null || TextUtils.isEmpty(sn.getId())) {
			Tool_Log4Trace.showInformation("id null");
			return;
		}

		SQLiteDatabase sqLiteDatabase = vanhitchDBHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("id", sn.getId());
			contentValues.put("sn", sn.getSn());
			sqLiteDatabase.replace("LockDoorSNTable_v", null, contentValues);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Committed in finally even after a caught exception, so any write that got through is
			// kept.
			sqLiteDatabase.setTransactionSuccessful();
			sqLiteDatabase.endTransaction();
			sqLiteDatabase.close();
		}
	}

	public void delLockDoorSN(String id) {
		// Locks the helper for the whole delete, serializing it with other blocks that lock the
		// same helper.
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
				sqLiteDatabase.delete("LockDoorSNTable_v", "id=?", new String[] { id });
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
