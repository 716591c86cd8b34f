/*
 * Persists per-device heater extras in HeaterTable_v, one row per device sn stored in column id.
 * queryHeater maps that row to a HeaterAdditionalInfoBean, replaceHeater writes the whole bean
 * with SQLite replace, and delHeater removes the row. The ir flag travels as the text "true" or
 * "false", and six name and icon slots, 0 to 5, map one-to-one to columns. Each call that reaches
 * the database takes its own handle from the shared helper and closes it before returning.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.prirolia.bean.HeaterAdditionalInfoBean;
import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class PriroliaOperationHeater {
	/**
	 * Source of database handles for each call; queryHeater and replaceHeater log and return early
	 * when it is null.
	 */
	private VanhitchDBHelper vanhitchDBHelper;

	public PriroliaOperationHeater(VanhitchDBHelper vanhitchDBHelper) {
		super();
		this.vanhitchDBHelper = vanhitchDBHelper;
	}
	
	//供查询用的方法
	public HeaterAdditionalInfoBean queryHeater(String sn) {
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return null;
		}
		
		if (TextUtils.isEmpty(sn)) {
			Tool_Log4Trace.showInformation("device id is null");
			return null;
		}

		// Selects every column of rows whose id equals sn; sn is bound as an argument, not spliced
		// into the SQL text.
		SQLiteDatabase sqLiteDatabase = vanhitchDBHelper.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query("HeaterTable_v", null, "id=?", new String[] { sn }, null, null, null, null);
		HeaterAdditionalInfoBean additionalInfos = null;
		try {
			cursor.moveToFirst();
			// Only the first matching row is read; with no match the method falls through to
			// return null.
			if (cursor.moveToFirst()) {
				additionalInfos = new HeaterAdditionalInfoBean();
				additionalInfos.setSn(cursor.getString(cursor.getColumnIndex("id")));
				// Any stored text other than exactly "true", for example "false" or "TRUE", reads
				// back as ir false.
				if(cursor.getString(cursor.getColumnIndex("ir")).equals("true")){
					additionalInfos.setIr(true);
				}else{
					additionalInfos.setIr(false);
				}
				
				additionalInfos.setName0(cursor.getString(cursor.getColumnIndex("name0")));
				additionalInfos.setName1(cursor.getString(cursor.getColumnIndex("name1")));
				additionalInfos.setName2(cursor.getString(cursor.getColumnIndex("name2")));
				additionalInfos.setName3(cursor.getString(cursor.getColumnIndex("name3")));
				additionalInfos.setName4(cursor.getString(cursor.getColumnIndex("name4")));
				additionalInfos.setName5(cursor.getString(cursor.getColumnIndex("name5")));
				
				additionalInfos.setIcon0(cursor.getString(cursor.getColumnIndex("icon0")));
				additionalInfos.setIcon1(cursor.getString(cursor.getColumnIndex("icon1")));
				additionalInfos.setIcon2(cursor.getString(cursor.getColumnIndex("icon2")));
				additionalInfos.setIcon3(cursor.getString(cursor.getColumnIndex("icon3")));
				additionalInfos.setIcon4(cursor.getString(cursor.getColumnIndex("icon4")));
				additionalInfos.setIcon5(cursor.getString(cursor.getColumnIndex("icon5")));
				return additionalInfos;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return additionalInfos;
		} finally {
			// Cursor and database are closed whichever way the try is left, including the return
			// inside it, so a query leaves no handle open.
			cursor.close();
			sqLiteDatabase.close();
		}
		return null;
	}

	/**
	 * Inserts or overwrites the row for additionalInfo's sn; a null bean or empty sn is logged and
	 * ignored.
	 */
	public void replaceHeater(HeaterAdditionalInfoBean additionalInfo) {
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return;
		}
		
		if (additionalInfo == null || TextUtils.isEmpty(additionalInfo.getSn())) {
			Tool_Log4Trace.showInformation("id null");
			return;
		}

		SQLiteDatabase sqLiteDatabase = vanhitchDBHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("id", additionalInfo.getSn());
			// The flag is stored as text to match the equals("true") test in queryHeater.
			if(additionalInfo.isIr()){
				contentValues.put("ir", "true");
			}else{
				contentValues.put("ir", "false");
			}
			
			contentValues.put("name0", additionalInfo.getName0());
			contentValues.put("name1", additionalInfo.getName1());
			contentValues.put("name2", additionalInfo.getName2());
			contentValues.put("name3", additionalInfo.getName3());
			contentValues.put("name4", additionalInfo.getName4());
			contentValues.put("name5", additionalInfo.getName5());
			
			contentValues.put("icon0", additionalInfo.getIcon0());
			contentValues.put("icon1", additionalInfo.getIcon1());
			contentValues.put("icon2", additionalInfo.getIcon2());
			contentValues.put("icon3", additionalInfo.getIcon3());
			contentValues.put("icon4", additionalInfo.getIcon4());
			contentValues.put("icon5", additionalInfo.getIcon5());
			
			// replace runs INSERT OR REPLACE, so a uniqueness conflict removes the old row and
			// inserts all twelve name and icon values fresh, nulls included.
			sqLiteDatabase.replace("HeaterTable_v", null, contentValues);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The transaction is marked successful in finally, so it commits even when a put or
			// replace above threw and the exception was only printed.
			sqLiteDatabase.setTransactionSuccessful();
			sqLiteDatabase.endTransaction();
			sqLiteDatabase.close();
		}
	}

	//按id删除
	public void delHeater(String sn) {
		// Holds the helper's monitor for the whole delete, so it runs one at a time with other
		// blocks that lock the same helper.
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return;
			}
			
			if (sn == null || "".equals(sn)) {
				return;
			}
			
			SQLiteDatabase sqLiteDatabase = vanhitchDBHelper.getWritableDatabase();
			sqLiteDatabase.beginTransaction();
			try {
				sqLiteDatabase.delete("HeaterTable_v", "id=?", new String[] { sn });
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
