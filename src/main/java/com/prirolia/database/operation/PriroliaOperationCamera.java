/*
 * Keeps one uid string per device id in CameraTable_v, using a lookup, an insert-or-replace and a
 * delete. Each opens and closes its own database from the shared helper.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class PriroliaOperationCamera {
	
	private VanhitchDBHelper vanhitchDBHelper;
	
	public PriroliaOperationCamera(VanhitchDBHelper vanhitchDBHelper) {
		this.vanhitchDBHelper = vanhitchDBHelper;
	}
	
	/**
	 * 根据设备号查找UID
	 * @param device_id
	 * @return
	 */
	public String queryCamera(String device_id){
		
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			// Returns "" rather than null for a missing helper, like every other failure path in
			// this method.
			return "";
		}
		if(TextUtils.isEmpty(device_id))
		{
			// Covers both null and "", so neither reaches the query.
			Tool_Log4Trace.showInformation("id null");
			return "";
		}
		
		SQLiteDatabase database = vanhitchDBHelper.getReadableDatabase();
		String sql = "id=?";
		String[] selectionArgs = { device_id };
		Cursor cursor = database.query("CameraTable_v", null, sql, selectionArgs, null, null, null, null);
		
		
		try {
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				String uid = cursor.getString(cursor.getColumnIndex("uid"));
				// The return runs the finally block first, so the cursor and the database are
				// closed before the uid reaches the caller.
				return uid;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cursor.close();
			database.close();
		}
		
		// Reached when no row matches or an exception was caught, so callers get "" in both cases
		// and cannot tell them apart.
		return "";
		
	}
	
	/**
	 * 插入或更新设备号对应的UID
	 * @param device_id
	 * @param uid
	 */
	public void replaceCamera(String device_id,String uid){
		
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return;
		}
		// Both values must be non-empty, so an empty uid is never stored; removing a uid takes
		// delCamera.
		if(TextUtils.isEmpty(device_id) || TextUtils.isEmpty(uid))
		{
			Tool_Log4Trace.showInformation("id or uid null");
			return;
		}
		
		SQLiteDatabase database = vanhitchDBHelper.getWritableDatabase();
		database.beginTransaction();
		
		try {
			
			ContentValues values = new ContentValues();
			values.put("id", device_id);
			values.put("uid", uid);
			// INSERT OR REPLACE: if id is unique in the schema, the device's earlier uid is
			// overwritten.
			database.replace("CameraTable_v", null, values);
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
		}
	}
	
	
	/**
	 * 删除某设备的UID记录
	 * @param device_id
	 */
	public void delCamera(String device_id){
		
		// Locks on the helper, as the delete methods in the other classes do; the query and
		// replace methods take no lock.
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return;
			}
			
			if(device_id == null || "".equals(device_id))
			{
				return ;
			}
			
			SQLiteDatabase database = vanhitchDBHelper.getWritableDatabase();
			database.beginTransaction();
			
			try{
				String whereClause = "id=?";
				String[] whereArgs = new String[] { device_id };
				
				
				database.delete("CameraTable_v", whereClause, whereArgs);
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				database.setTransactionSuccessful();
				database.endTransaction();
				database.close();
			}
		}
	}
	
}
