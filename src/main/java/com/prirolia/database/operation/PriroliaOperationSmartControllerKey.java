/*
 * Keeps, per pid, a list of SmartControllerControlBean stored as JSON in the jsons column of
 * SmartControllerKeyTable_v, plus an integer currentControl in the same row. Lists go in through
 * insertOrupdateSmartControllerKey. They come out either for one pid or, through
 * queryAllSmartController, as one SmartControllerKeyBean per row with the id as its sn.
 * currentControl has its own read and update pair, which act on the row that the list write
 * creates. Each call opens and closes its own database from the shared helper, and one Gson
 * instance handles every conversion.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolia.bean.SmartControllerControlBean;
import com.prirolia.bean.SmartControllerKeyBean;
import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

public class PriroliaOperationSmartControllerKey {

	private VanhitchDBHelper vanhitchDBHelper;
	private Gson gson;

	public PriroliaOperationSmartControllerKey(VanhitchDBHelper vanhitchDBHelper) {
		this.vanhitchDBHelper = vanhitchDBHelper;
		gson = new Gson();
	}

	/**
	 * Returns an empty list for a missing helper, an empty pid or no row. A parse failure is
	 * caught and also yields the empty list, while a null jsons cell makes Gson return null.
	 */
	public ArrayList<SmartControllerControlBean> querySmartControllerKey(String pid) {

		ArrayList<SmartControllerControlBean> datas = new ArrayList<>();
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return datas;
		}
		if (TextUtils.isEmpty(pid)) {
			return datas;
		}
		SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
		Cursor cursor = db.query("SmartControllerKeyTable_v", null, "id=?", new String[] { String.valueOf(pid) }, null, null,
				null, null);

		try {
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				String json = cursor.getString(cursor.getColumnIndex("jsons"));
				datas = gson.fromJson(json, new TypeToken<ArrayList<SmartControllerControlBean>>() {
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
	
	/**
	 * Walks every row in table order. moveToNext starts from before the first row, so row one is
	 * visited first, and an empty table gives an empty list.
	 */
	public ArrayList<SmartControllerKeyBean> queryAllSmartController() {
		
		ArrayList<SmartControllerKeyBean> datas = new ArrayList<SmartControllerKeyBean>();
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return datas;
		}
		SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
		Cursor cursor = db.query("SmartControllerKeyTable_v", null, null, null, null, null,
				null, null);

		try {
			while (cursor.moveToNext()) {
				SmartControllerKeyBean bean = new SmartControllerKeyBean();
				bean.setSn(cursor.getString(cursor.getColumnIndex("id")));
				String json = cursor.getString(cursor.getColumnIndex("jsons"));
				bean.setDatas(gson.fromJson(json, new TypeToken<ArrayList<SmartControllerControlBean>>() {
				}.getType()));
				datas.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
		return datas;
	}
	
	public void insertOrupdateSmartControllerKey(String pid, List<SmartControllerControlBean> datas) {

		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return;
		}
		if (TextUtils.isEmpty(pid)) {
			return;
		}
		if (datas == null || datas.size() == 0) {
			Tool_Log4Trace.showInformation("list null");
			return;
		}
		SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("jsons", gson.toJson(datas));
			// An existing row is updated in place so its "currentControl" is kept; otherwise a
			// new row is inserted and "currentControl" takes the column's default.
			if (db.update("SmartControllerKeyTable_v", values, "id=?", new String[] { pid }) == 0) {
				values.put("id", pid);
				db.insert("SmartControllerKeyTable_v", null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Committed unconditionally, including after a caught exception from the write.
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}

	}

	
	/**
	 * Returns 0 both for a stored 0 and for every failure case, so a caller cannot tell a missing
	 * row or helper from a real 0.
	 */
	public int querySmartControllerKeyCurrentControl(String pid) {

		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return 0;
		}
		if (TextUtils.isEmpty(pid)) {
			return 0;
		}
		SQLiteDatabase db = vanhitchDBHelper.getReadableDatabase();
		Cursor cursor = db.query("SmartControllerKeyTable_v", null, "id=?", new String[] { String.valueOf(pid) }, null, null,null, null);
		try {
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				return cursor.getInt(cursor.getColumnIndex("currentControl"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
		return 0;
	}
	
	public void updateSmartControllerKeyCurrentControl(String pid, int currentControl) {

		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return;
		}
		SQLiteDatabase db = vanhitchDBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("currentControl", currentControl);
			// With no matching row this changes nothing, so the list must be written first for the
			// value to persist. pid is not checked for emptiness here.
			db.update("SmartControllerKeyTable_v", values, "id=?", new String[]{pid});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}

	}
	
	public void delSmartControllerKey(String pid) {

		// The helper instance is the lock, so deletes from any of these operation classes that
		// share one helper run one at a time. Reads and writes here do not take the lock.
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
				db.delete("SmartControllerKeyTable_v", "id=?", new String[] { String.valueOf(pid) });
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
