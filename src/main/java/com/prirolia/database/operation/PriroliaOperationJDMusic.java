/*
 * Stores a device's sn, uuid and online flag in JDMusicTable_v and maps them to and from DeviceFE.
 * queryJDMusic reads the row whose id equals the sn, replaceJDMusic inserts or overwrites it, and
 * delAllJDMusic empties the table by dropping and recreating it. Online state is kept as the text
 * "1" or "0". Each call that reaches the database opens a handle from the helper and closes it
 * before returning.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.bean.device.DeviceFE;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class PriroliaOperationJDMusic {
	private VanhitchDBHelper vanhitchDBHelper;

	public PriroliaOperationJDMusic(VanhitchDBHelper vanhitchDBHelper) {
		super();
		this.vanhitchDBHelper = vanhitchDBHelper;
	}

	//供查询用的方法
	public DeviceFE queryJDMusic(String sn) {
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showError("vanhitchDBHelper null");
			return null;
		}

		if (TextUtils.isEmpty(sn)) {
			return null;
		}

		SQLiteDatabase sqLiteDatabase = vanhitchDBHelper.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query("JDMusicTable_v", null, "id=?", new String[] { sn }, null, null, null, null);
		DeviceFE deviceFE = null;
		try {
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				deviceFE = new DeviceFE();
				deviceFE.setSn(cursor.getString(cursor.getColumnIndex("id")));
				deviceFE.setUUid(cursor.getString(cursor.getColumnIndex("uuid")));
				// Only the exact text "1" reads back as online; "0" or any other value gives
				// false.
				if(cursor.getString(cursor.getColumnIndex("isOnline")).equals("1")){
					deviceFE.setOnline(true);
				}else{
					deviceFE.setOnline(false);
				}
				return deviceFE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On a failed column read the partly filled DeviceFE is returned, e.g. with sn and
			// uuid set when reading isOnline fails.
			return deviceFE;
		} finally {
			cursor.close();
			sqLiteDatabase.close();
		}
		return null;
	}

	public void replaceJDMusic(DeviceFE deviceFE) {
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showError("vanhitchDBHelper null");
			return;
		}
		
		// Both sn and uuid must be non-empty before anything is written; otherwise the call logs
		// and returns.
		if (deviceFE == null || TextUtils.isEmpty(deviceFE.getSn()) || TextUtils.isEmpty(deviceFE.getUUid())) {
			Tool_Log4Trace.showError("id or uuid null");
			return;
		}

		SQLiteDatabase sqLiteDatabase = vanhitchDBHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("id", deviceFE.getSn());
			contentValues.put("uuid", deviceFE.getUUid());
			// Written as "1" or "0" so queryJDMusic's equals("1") test recovers the flag.
			if(deviceFE.isOnline()){
				contentValues.put("isOnline", "1");
			}else{
				contentValues.put("isOnline", "0");
			}

			sqLiteDatabase.replace("JDMusicTable_v", null, contentValues);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqLiteDatabase.setTransactionSuccessful();
			sqLiteDatabase.endTransaction();
			sqLiteDatabase.close();
		}
	}

	/**
	 * Clears every JDMusic row by dropping the table and recreating it empty, with id as primary
	 * key plus isOnline and uuid.
	 */
	public void delAllJDMusic() {
		SQLiteDatabase sqLiteDatabase = vanhitchDBHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		try {
			sqLiteDatabase.execSQL("drop table if exists " + "JDMusicTable_v");
			// This schema must keep the columns replaceJDMusic writes and queryJDMusic reads;
			// renaming one here means changing both methods.
			sqLiteDatabase.execSQL("create table if not exists " + "JDMusicTable_v" + " (id varchar primary key, isOnline varchar, uuid varchar )");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqLiteDatabase.setTransactionSuccessful();
			sqLiteDatabase.endTransaction();
			sqLiteDatabase.close();
		}
	}
}
