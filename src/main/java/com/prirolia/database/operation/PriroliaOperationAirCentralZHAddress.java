/*
 * Stores per-device lists as JSON text in the AirCentralZHAddressTable_v table, one row per id,
 * with Gson turning each list into the jsons column and back. The three method sets (ZH, ZH2, ZH3)
 * differ only in the element type they write and parse. All three use the same table and column,
 * so for a given id the JSON written through one set is what the other two read back. Each call
 * opens a database from the shared helper and runs one query, replace or delete. Its finally block
 * then closes the cursor and the database, so neither outlives the call.
 */
package com.prirolia.database.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolia.bean.AirCentralZHAddressBean;
import com.prirolia.bean.AirCentralZHInfoBean;
import com.prirolia.database.VanhitchDBHelper;
import com.prirolia.sdk.bean.device.ExtraDevice2A_s10001_DeviceInfo;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

public class PriroliaOperationAirCentralZHAddress {
	
	/**
	 * Every method opens a readable or writable database from this helper and closes that database
	 * before it returns.
	 */
	private VanhitchDBHelper vanhitchDBHelper;
	/**
	 * One Gson instance serializes lists into the jsons column and parses them back. The TypeToken
	 * passed at each call decides which bean class the elements become.
	 */
	private Gson gson;
	
	public PriroliaOperationAirCentralZHAddress(VanhitchDBHelper vanhitchDBHelper) {
		this.vanhitchDBHelper = vanhitchDBHelper;
		gson = new Gson();
	}
	
	/**
	 * 根据id查询ZH地址
	 * @param device_id
	 * @return
	 */
	public ArrayList<AirCentralZHAddressBean> queryAirCentralZHAddress(String device_id){
		// Stays the empty list for a null helper, an empty id, no matching row, or an exception
		// while reading. ret is replaced only when fromJson returns.
		ArrayList<AirCentralZHAddressBean> ret = new ArrayList<AirCentralZHAddressBean>();
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return ret;
		}
		// TextUtils.isEmpty treats both null and "" as empty, so neither reaches the query.
		if(TextUtils.isEmpty(device_id))
		{
			return ret;
		}
		
		SQLiteDatabase database = vanhitchDBHelper.getReadableDatabase();
		String sql = "id=?";
		String[] selectionArgs = { device_id };
		// Binds the id as a selection argument instead of building it into the SQL. Only the first
		// matching row is read below.
		Cursor cursor = database.query("AirCentralZHAddressTable_v", null, sql, selectionArgs, null, null, null, null);
		
		try {
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				String jsons = cursor.getString(cursor.getColumnIndex("jsons"));
				// The anonymous TypeToken subclass keeps the generic element type at runtime, so
				// Gson builds AirCentralZHAddressBean elements rather than maps. Whatever fromJson
				// returns replaces the empty list.
				ret = gson.fromJson(jsons, new TypeToken<ArrayList<AirCentralZHAddressBean>>(){}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The cursor is closed before the database it came from, and both run even if reading
			// or parsing threw.
			cursor.close();
			database.close();
		}
		
		return ret;
	}
	
	/**
	 * 查询所有地址
	 * @return
	 */
	public ArrayList<AirCentralZHAddressBean> queryAllAirCentralZHAddress(){
		// A missing helper returns null here, while the by-id query returns an empty list, so
		// callers of this method must handle null.
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return null;
		}

		ArrayList<AirCentralZHAddressBean> deviceInfoBeans = new ArrayList<AirCentralZHAddressBean>();
		
		SQLiteDatabase database = vanhitchDBHelper.getReadableDatabase();
		Cursor cursor = database.query("AirCentralZHAddressTable_v", null, null, null, null, null, null, null);
		
		try {
			// moveToNext on a new cursor moves to the first row, so every row's list is appended
			// in turn. For example, id A holding two beans and id B holding one give a flat list
			// of three, with no record of which id each came from.
			while (cursor.moveToNext()) {
				String jsons = cursor.getString(cursor.getColumnIndex("jsons"));
				List<AirCentralZHAddressBean> ls = gson.fromJson(jsons, new TypeToken<ArrayList<AirCentralZHAddressBean>>(){}.getType());
				deviceInfoBeans.addAll(ls);
			}
		} catch (Exception e) {
			// An exception on any row ends the loop, but lists appended from earlier rows are
			// still returned.
			e.printStackTrace();
		}finally{
			cursor.close();
			database.close();
		}
		
		return deviceInfoBeans;
	}
	
	/**
	 * 插入或更新
	 * @param device_id
	 * @param deviceInfoBeans
	 */
	public void insertOrupdateAirCentralZHAddress(String device_id , List<AirCentralZHAddressBean> deviceInfoBeans){
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return;
		}
		
		if(TextUtils.isEmpty(device_id))
		{
			return;
		}
		
		// A null or empty list is refused before any write, so this method never stores an empty
		// array. Clearing an id's row takes the delete method.
		if(deviceInfoBeans == null || deviceInfoBeans.size() == 0)
		{
			Tool_Log4Trace.showInformation("list null");
			return;
		}
		
		SQLiteDatabase database = vanhitchDBHelper.getWritableDatabase();
		database.beginTransaction();
		
		try {
			
			ContentValues values = new ContentValues();
			values.put("id", device_id);
			// The whole list is stored as one JSON array string, so changing one element means
			// rewriting the full list for the id.
			values.put("jsons", gson.toJson(deviceInfoBeans));
			// replace issues SQLite INSERT OR REPLACE. If the table's schema makes id unique, the
			// old row for this id is overwritten instead of duplicated.
			database.replace("AirCentralZHAddressTable_v", null, values);
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
		}
	}
	
	/**
	 * 根据id删除ZH地址
	 * @param device_id
	 */
	public void delAirCentralZHAddress(String device_id){
		
		// Delete calls lock on the helper object itself; the query and insert methods take no
		// lock.
		synchronized (vanhitchDBHelper) {
			if (vanhitchDBHelper == null) {
				Tool_Log4Trace.showInformation("vanhitchDBHelper null");
				return;
			}
			
			// Same condition as TextUtils.isEmpty: null and "" both skip the delete.
			if(device_id == null || "".equals(device_id))
			{
				return ;
			}
			
			SQLiteDatabase database = vanhitchDBHelper.getWritableDatabase();
			database.beginTransaction();
			
			try{
				String whereClause = "id=?";
				String[] whereArgs = new String[] { device_id };
				
				
				// Removes every row whose id matches. Because the ZH2 and ZH3 methods use this
				// table too, their data for the id goes as well.
				database.delete("AirCentralZHAddressTable_v", whereClause, whereArgs);
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				database.setTransactionSuccessful();
				database.endTransaction();
				database.close();
			}
		}
	}
	
	/**
	 * Reads the same row as queryAirCentralZHAddress but parses its JSON as AirCentralZHInfoBean
	 * elements. Gson leaves fields it cannot match at their defaults.
	 */
	public ArrayList<AirCentralZHInfoBean> queryAirCentralZH2Address(String device_id){
		ArrayList<AirCentralZHInfoBean> ret = new ArrayList<AirCentralZHInfoBean>();
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return ret;
		}
		if(TextUtils.isEmpty(device_id))
		{
			return ret;
		}
		
		SQLiteDatabase database = vanhitchDBHelper.getReadableDatabase();
		String sql = "id=?";
		String[] selectionArgs = { device_id };
		Cursor cursor = database.query("AirCentralZHAddressTable_v", null, sql, selectionArgs, null, null, null, null);
		
		try {
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				String jsons = cursor.getString(cursor.getColumnIndex("jsons"));
				ret = gson.fromJson(jsons, new TypeToken<ArrayList<AirCentralZHInfoBean>>(){}.getType());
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
	 * 查询所有地址
	 * @return
	 */
	public ArrayList<AirCentralZHInfoBean> queryAllAirCentralZH2Address(){
		// As in the ZH variant, a missing helper gives null here, not an empty list.
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return null;
		}

		ArrayList<AirCentralZHInfoBean> deviceInfoBeans = new ArrayList<AirCentralZHInfoBean>();
		
		SQLiteDatabase database = vanhitchDBHelper.getReadableDatabase();
		Cursor cursor = database.query("AirCentralZHAddressTable_v", null, null, null, null, null, null, null);
		
		try {
			while (cursor.moveToNext()) {
				String jsons = cursor.getString(cursor.getColumnIndex("jsons"));
				List<AirCentralZHInfoBean> ls = gson.fromJson(jsons, new TypeToken<ArrayList<AirCentralZHInfoBean>>(){}.getType());
				// Rows written through the ZH or ZH3 insert are parsed here as
				// AirCentralZHInfoBean too, since the table holds no marker of the element type.
				deviceInfoBeans.addAll(ls);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cursor.close();
			database.close();
		}
		
		return deviceInfoBeans;
	}
	
	/**
	 * 插入或更新
	 * @param device_id
	 * @param deviceInfoBeans
	 */
	public void insertOrupdateAirCentralZH2Address(String device_id , List<AirCentralZHInfoBean> deviceInfoBeans){
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return;
		}
		
		if(TextUtils.isEmpty(device_id))
		{
			return;
		}
		
		if(deviceInfoBeans == null || deviceInfoBeans.size() == 0)
		{
			Tool_Log4Trace.showInformation("list null");
			return;
		}
		
		SQLiteDatabase database = vanhitchDBHelper.getWritableDatabase();
		database.beginTransaction();
		
		try {
			
			ContentValues values = new ContentValues();
			values.put("id", device_id);
			values.put("jsons", gson.toJson(deviceInfoBeans));
			// Writes to the same table as the ZH and ZH3 inserts, so the last write for an id
			// decides what all three by-id queries read.
			database.replace("AirCentralZHAddressTable_v", null, values);
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
		}
	}
	
	/**
	 * 根据id删除ZH地址
	 * @param device_id
	 */
	public void delAirCentralZH2Address(String device_id){
		
		// Locks on the helper like the other delete methods. It clears the same row that the ZH
		// and ZH3 queries read.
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
				
				
				database.delete("AirCentralZHAddressTable_v", whereClause, whereArgs);
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				database.setTransactionSuccessful();
				database.endTransaction();
				database.close();
			}
		}
	}
	
	/**
	 * Third view of the same stored row, parsed into ExtraDevice2A_s10001_DeviceInfo elements.
	 */
	public ArrayList<ExtraDevice2A_s10001_DeviceInfo> queryAirCentralZH3Address(String device_id){
		ArrayList<ExtraDevice2A_s10001_DeviceInfo> ret = new ArrayList<ExtraDevice2A_s10001_DeviceInfo>();
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return ret;
		}
		if(TextUtils.isEmpty(device_id))
		{
			return ret;
		}
		
		SQLiteDatabase database = vanhitchDBHelper.getReadableDatabase();
		String sql = "id=?";
		String[] selectionArgs = { device_id };
		Cursor cursor = database.query("AirCentralZHAddressTable_v", null, sql, selectionArgs, null, null, null, null);
		
		try {
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				String jsons = cursor.getString(cursor.getColumnIndex("jsons"));
				ret = gson.fromJson(jsons, new TypeToken<ArrayList<ExtraDevice2A_s10001_DeviceInfo>>(){}.getType());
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
	 * 查询所有地址
	 * @return
	 */
	public ArrayList<ExtraDevice2A_s10001_DeviceInfo> queryAllAirCentralZH3Address(){
		// A missing helper returns null, matching the other two query-all methods.
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return null;
		}

		ArrayList<ExtraDevice2A_s10001_DeviceInfo> deviceInfoBeans = new ArrayList<ExtraDevice2A_s10001_DeviceInfo>();
		
		SQLiteDatabase database = vanhitchDBHelper.getReadableDatabase();
		Cursor cursor = database.query("AirCentralZHAddressTable_v", null, null, null, null, null, null, null);
		
		try {
			while (cursor.moveToNext()) {
				String jsons = cursor.getString(cursor.getColumnIndex("jsons"));
				List<ExtraDevice2A_s10001_DeviceInfo> ls = gson.fromJson(jsons, new TypeToken<ArrayList<ExtraDevice2A_s10001_DeviceInfo>>(){}.getType());
				deviceInfoBeans.addAll(ls);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cursor.close();
			database.close();
		}
		
		return deviceInfoBeans;
	}
	
	/**
	 * 插入或更新
	 * @param device_id
	 * @param deviceInfoBeans
	 */
	public void insertOrupdateAirCentralZH3Address(String device_id , List<ExtraDevice2A_s10001_DeviceInfo> deviceInfoBeans){
		if (vanhitchDBHelper == null) {
			Tool_Log4Trace.showInformation("vanhitchDBHelper null");
			return;
		}
		
		if(TextUtils.isEmpty(device_id))
		{
			return;
		}
		
		if(deviceInfoBeans == null || deviceInfoBeans.size() == 0)
		{
			Tool_Log4Trace.showInformation("list null");
			return;
		}
		
		SQLiteDatabase database = vanhitchDBHelper.getWritableDatabase();
		database.beginTransaction();
		
		try {
			
			ContentValues values = new ContentValues();
			values.put("id", device_id);
			values.put("jsons", gson.toJson(deviceInfoBeans));
			// Shares the table and id key with the other two insert methods, so this replace also
			// changes what they read back.
			database.replace("AirCentralZHAddressTable_v", null, values);
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
		}
	}
	
	/**
	 * 根据id删除ZH地址
	 * @param device_id
	 */
	public void delAirCentralZH3Address(String device_id){
		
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
				
				
				// Deletes the id's row for all three list types at once.
				database.delete("AirCentralZHAddressTable_v", whereClause, whereArgs);
				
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
