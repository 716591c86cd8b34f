/*
 * Keeps one JSON list of RemoteGatewayModel per device id in GateWayRemoteGroup_v. Gson writes the
 * whole list into the jsons column on replace and parses it back on query. A delete removes the
 * row for an id. Each call opens a database from the shared helper and closes the cursor and the
 * database in its finally block.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.protocol.object.RemoteGatewayModel;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

public class PriroliaOperationGateWayRemoteGroup {
	
	private VanhitchDBHelper vanhitchDBHelper;
	private Gson gson;
	
	public PriroliaOperationGateWayRemoteGroup(VanhitchDBHelper vanhitchDBHelper) {
		this.vanhitchDBHelper = vanhitchDBHelper;
		gson = new Gson();
	}
	
	public ArrayList<RemoteGatewayModel> queryGateWayRemoteGroup(String device_id){
		// Returned unchanged for a missing helper, an empty id, no matching row, or an exception
		// while reading or parsing.
		ArrayList<RemoteGatewayModel> ret = new ArrayList<RemoteGatewayModel>();
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return ret;
		}
		if(device_id == null || TextUtils.isEmpty(device_id))
		{
			Tool_Log4Trace.showInformation("device_id null");
			return ret;
		}
		
		SQLiteDatabase database = vanhitchDBHelper.getReadableDatabase();
		String sql = "id=?";
		String[] selectionArgs = { device_id };
		// The id is bound as a selection argument, and only the first matching row is used.
		Cursor cursor = database.query("GateWayRemoteGroup_v", null, sql, selectionArgs, null, null, null, null);
		
		try {
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				String jsons = cursor.getString(cursor.getColumnIndex("jsons"));
				
				ArrayList<RemoteGatewayModel> ls = gson.fromJson(jsons, new TypeToken<ArrayList<RemoteGatewayModel>>(){}.getType());
				// Elements are copied into the list only when Gson returned one, so a null jsons
				// value still yields an empty, non-null result. The AirCentralZH queries instead
				// assign Gson's result directly.
				if(ls != null){
					ret.addAll(ls);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			
			cursor.close();
			database.close();
		}
		
		return ret;
	}
	
	/**
	 * 插入或更新
	 * @param device_id
	 * @param list
	 */
	public void replaceGateWayRemoteGroup(String device_id,List<RemoteGatewayModel> list){
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return;
		}
		if(TextUtils.isEmpty(device_id))
		{
			Tool_Log4Trace.showInformation("device_id null");
			return;
		}
		
		// A null or empty list is refused, so no row ever holds an empty array.
		if(list == null || list.size() == 0){
			Tool_Log4Trace.showInformation("list null");
			return;
		}
		
		SQLiteDatabase database = vanhitchDBHelper.getWritableDatabase();
		database.beginTransaction();
		
		try {
			
			ContentValues values = new ContentValues();
			values.put("id", device_id);
			// The full list becomes one JSON array string, so replacing it rewrites every group
			// for the id at once.
			values.put("jsons", gson.toJson(list));
			// INSERT OR REPLACE: if id is unique in the schema, the earlier list for the device is
			// overwritten.
			database.replace("GateWayRemoteGroup_v", null, values);
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
		}
	}
	
	
	
	public void delGateWayRemoteGroup(String device_id){
		// Locks on the helper object; the query and replace methods take no lock.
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
				
				
				// Removes every row whose id matches; other devices' groups are untouched.
				database.delete("GateWayRemoteGroup_v", whereClause, whereArgs);
				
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
