/*
 * Holds five url strings per camera uid in CameraLocationTable_v, read into and written from a
 * WSDKCameraLocationBean. The query hands back a bean even when nothing is found. Writes replace
 * the whole row, and deletes remove it by uid, each opening and closing its own database from the
 * helper.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.prirolia.bean.WSDKCameraLocationBean;
import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class PriroliaOperationWSDKCameraLocation {

	private VanhitchDBHelper vanhitchDBHelper;

	public PriroliaOperationWSDKCameraLocation(VanhitchDBHelper vanhitchDBHelper) {
		this.vanhitchDBHelper = vanhitchDBHelper;
	}

	/**
	 * Callers get a fresh bean whose fields stay at their defaults when the helper or uid is
	 * missing, no row matches, or reading fails. The setters run in order, so a failure midway
	 * leaves the earlier urls set.
	 */
	public WSDKCameraLocationBean queryWSDKCameraLocation(String uid) {
		WSDKCameraLocationBean bean = new WSDKCameraLocationBean();
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return bean;
		}
		if (TextUtils.isEmpty(uid)) {
			Tool_Log4Trace.showInformation("id null");
			return bean;
		}
		SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
		Cursor cursor = db.query("CameraLocationTable_v", null, "id=?", new String[] { String.valueOf(uid) }, null, null, null,
				null);
		try {
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				bean.setUid(cursor.getString(cursor.getColumnIndex("id")));
				bean.setUrl1(cursor.getString(cursor.getColumnIndex("url1")));
				bean.setUrl2(cursor.getString(cursor.getColumnIndex("url2")));
				bean.setUrl3(cursor.getString(cursor.getColumnIndex("url3")));
				bean.setUrl4(cursor.getString(cursor.getColumnIndex("url4")));
				bean.setUrl5(cursor.getString(cursor.getColumnIndex("url5")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
		return bean;
	}

	public void replaceWSDKCameraLocation(String uid, WSDKCameraLocationBean locationBean) {

		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return;
		}
		if (TextUtils.isEmpty(uid)) {
			Tool_Log4Trace.showInformation("id null");
			return;
		}
		// Every url field is written, including null ones, so a replace overwrites all five stored
		// urls rather than merging with them.
		if (locationBean == null) {
			Tool_Log4Trace.showInformation("locationBean null");
			return;
		}
		SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("id", uid);
			values.put("url1", locationBean.getUrl1());
			values.put("url2", locationBean.getUrl2());
			values.put("url3", locationBean.getUrl3());
			values.put("url4", locationBean.getUrl4());
			values.put("url5", locationBean.getUrl5());
			// Relies on SQLite's OR REPLACE rule. With a unique key on id, the previous row for
			// uid is dropped and replaced by these six columns.
			db.replace("CameraLocationTable_v", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}

	}

	public void delWSDKCameraLocation(String uid) {

		// Locks on the helper like the other delete methods. The finally block commits even after
		// a caught exception.
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return;
			}
			if (uid == null || "".equals(uid)) {
				return;
			}
			SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				db.delete("CameraLocationTable_v", "id=?", new String[] { String.valueOf(uid) });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
		}
	}
}
