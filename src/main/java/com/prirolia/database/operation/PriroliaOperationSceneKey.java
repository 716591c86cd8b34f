/*
 * Stores, per pid, a list of SceneKeyBean as one JSON string in the jsons column of
 * SceneKeyTable_v, next to an integer tatol column in the same row. querySceneKey and
 * replaceSceneKey convert between that list and JSON with a shared Gson instance.
 * querySceneKeyTatol and updateSceneKeyTatol read and write tatol on that same row. Each call
 * opens its own database from the helper and closes it before returning. updateSceneKeyTatol only
 * changes an existing row, so replaceSceneKey must have run for the pid first.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolia.bean.SceneKeyBean;
import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

public class PriroliaOperationSceneKey {

	private VanhitchDBHelper vanhitchDBHelper;
	private Gson gson;

	public PriroliaOperationSceneKey(VanhitchDBHelper vanhitchDBHelper) {
		this.vanhitchDBHelper = vanhitchDBHelper;
		gson = new Gson();
	}

	/**
	 * Returns an empty list for a missing helper, an empty pid or an absent row. Otherwise it
	 * returns the list decoded from the row's JSON, which Gson gives as null when the stored jsons
	 * cell is null.
	 */
	public ArrayList<SceneKeyBean> querySceneKey(String pid) {

		ArrayList<SceneKeyBean> datas = new ArrayList<>();
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return datas;
		}
		if (TextUtils.isEmpty(pid)) {
			return datas;
		}
		SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
		Cursor cursor = db.query("SceneKeyTable_v", null, "id=?", new String[] { String.valueOf(pid) }, null, null,
				null, null);

		try {
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				String json = cursor.getString(cursor.getColumnIndex("jsons"));
				datas = gson.fromJson(json, new TypeToken<ArrayList<SceneKeyBean>>() {
				}.getType());
				return datas;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
		return datas;
	}
	
	public void replaceSceneKey(String pid, List<SceneKeyBean> datas) {

		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return;
		}
		if (TextUtils.isEmpty(pid)) {
			return;
		}
		// A null or empty list is never written, so a pid's scenes are cleared through delSceneKey
		// rather than through replaceSceneKey.
		if (datas == null || datas.size() == 0) {
			Tool_Log4Trace.showInformation("list null");
			return;
		}
		SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("id", pid);
			values.put("jsons", gson.toJson(datas));
			// An existing row is updated in place, so a "tatol" set earlier is kept; otherwise a
			// fresh row is inserted.
			if (db.update("SceneKeyTable_v", values, "id=?", new String[] { pid }) == 0) {
				db.insert("SceneKeyTable_v", null, values);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Marked successful even after a caught exception, so any statements that did succeed
			// are committed.
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}

	}

	
	/**
	 * Falls back to 4 when the helper is missing, pid is empty, no row exists or reading fails.
	 * The stored value is returned only for an existing row.
	 */
	public int querySceneKeyTatol(String pid) {

		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return 4;
		}
		if (TextUtils.isEmpty(pid)) {
			return 4;
		}
		SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
		Cursor cursor = db.query("SceneKeyTable_v", null, "id=?", new String[] { String.valueOf(pid) }, null, null,null, null);
		try {
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				return cursor.getInt(cursor.getColumnIndex("tatol"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
		return 4;
	}
	
	public void updateSceneKeyTatol(String pid, int tatol) {

		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return;
		}
		SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("tatol", tatol);
			// Only a row that already exists for pid is touched. With no row nothing is inserted,
			// and querySceneKeyTatol keeps returning 4.
			db.update("SceneKeyTable_v", values, "id=?", new String[]{pid});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}

	}
	
	public void delSceneKey(String pid) {

		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return;
			}
			if (pid == null || "".equals(pid)) {
				return;
			}
			SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				db.delete("SceneKeyTable_v", "id=?", new String[] { String.valueOf(pid) });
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
