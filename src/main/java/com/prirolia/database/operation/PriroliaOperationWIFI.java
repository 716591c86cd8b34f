/*
 * Saves and loads Wi-Fi credentials in WifiTable_v, keyed by SSID in the id column, together with
 * a password and a network id.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirolia.bean.WifiBean;
import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class PriroliaOperationWIFI {

	private VanhitchDBHelper vanhitchDBHelper;
	

	public PriroliaOperationWIFI(VanhitchDBHelper vanhitchDBHelper) {
		this.vanhitchDBHelper = vanhitchDBHelper;
	}

	/**
	 * Returns null for a missing helper, an empty id or no row. The SSID is read back from the id
	 * column.
	 */
	public WifiBean queryWifi(String id) {

		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return null;
		}
		if (id == null || "".equals(id)) {
			return null;
		}
		SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
		Cursor cursor = db.query("WifiTable_v", null, "id=?", new String[] { String.valueOf(id) }, null, null, null,
				null);
		WifiBean bean = null;
		try {
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				bean = new WifiBean();
				bean.setSSID(cursor.getString(cursor.getColumnIndex("id")));
				bean.setPwd(cursor.getString(cursor.getColumnIndex("pwd")));
				bean.setNetworkId(cursor.getInt(cursor.getColumnIndex("netWorkId")));
				return bean;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return bean;
		} finally {
			cursor.close();
			db.close();
		}
		return null;
	}

	public void replaceWifi(WifiBean bean) {

		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return;
		}
		if (bean.getSSID() == null || "".equals(bean.getSSID())) {
			Tool_Log4Trace.showInformation("ssid null");
			return;
		}
		SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("id", bean.getSSID());
			values.put("pwd",bean.getPwd());
			values.put("netWorkId", bean.getNetworkId());
			// replace inserts with SQLite's OR REPLACE conflict rule. If id conflicts with a
			// unique key, the old row is removed and all three columns come from this bean.
			db.replace("WifiTable_v", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}

	}

}
