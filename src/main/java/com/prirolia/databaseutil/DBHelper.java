/*
 * Keeps the app's routers, users, rooms, camera placeholders, lock keys, system properties and
 * controllable devices in one local SQLite database, through a single process-wide
 * SQLiteOpenHelper. Devices are spread over five type-specific tables plus a basic table. The
 * integer from getType() picks the table a device is saved to or deleted from; the save methods
 * for each table are called from saveAllDevice and the read methods from getAllDevice. Every
 * method that runs SQL is synchronized, gets the shared handle from getDatabase() and calls
 * close() in its finally block, so the handle is shut after each operation and reopened by the
 * next. Booleans are stored inverted (0 means true), power switches are packed into bitmask
 * columns, and readers fetch columns by position from select *, so the column order in onCreate
 * binds every save and read method.
 */
package com.prirolia.databaseutil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirolia.bean.DeviceSN;
import com.prirolia.bean.DeviceSNID;
import com.prirolia.bean.PlaceholderBean;
import com.prirolia.bean.Room;
import com.prirolia.bean.Router;
import com.prirolia.bean.User;
import com.prirolia.protocol.object.NetInfo;
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.AirTypeADevice;
import com.prirolia.protocol.object.device.CameraDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.GateLockDevice;
import com.prirolia.protocol.object.device.LightCDevice;
import com.prirolia.protocol.object.device.LightCWDevice;
import com.prirolia.protocol.object.device.LightRGBDevice;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.protocol.object.device.SafeDevice;
import com.prirolia.protocol.object.device.TranDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DBHelper  extends SQLiteOpenHelper{
	//数据库名称
	private  static final  String databaseName ="VanhiSystem.db";
	/**
	 * Schema version given to SQLiteOpenHelper; raising it runs onUpgrade, which drops and
	 * recreates every table, so all stored rows are lost on such an upgrade.
	 */
	private  static final int 	  version = 4;
	
	//操作数据库变量
	private SQLiteDatabase database;
	
	/**
	 * Only close() touches this counter: each call decrements it, and the cached handle is closed
	 * explicitly only when the result is exactly 0.
	 */
	private AtomicInteger mOpenCounter = new AtomicInteger(); 
	
	
	/**
	 * The single helper instance. getDatabase() opens the database through this field, which
	 * refers to the same object as this once getInstance has run.
	 */
	private  static DBHelper instance;
	/**
	 * Private so that instances come only from getInstance; the null argument selects the default
	 * cursor factory.
	 */
	private DBHelper(Context context) {
		super(context, databaseName, null, version);
	}
	
	/**
	 * Synchronized on the class so that concurrent first calls still build one helper; the Context
	 * passed on the first call is the one kept, and later arguments are ignored.
	 */
	public static synchronized DBHelper getInstance(Context context)
	{
		if(instance==null)
			instance = new DBHelper(context);
		
		return instance;
	}
	
	/**
	 * Called by the helper when the database file is first created, and again by onUpgrade. IF NOT
	 * EXISTS makes a repeat run harmless. Readers use select * and index columns by position, so
	 * reordering columns here shifts every getter; for example, getBasicDevice reads apmac at 11
	 * and subtype at 15 of BasicDeviceTable.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		//创建wifi路由账号密码
		db.execSQL("CREATE TABLE IF NOT EXISTS RouterTable (id INTEGER PRIMARY KEY AUTOINCREMENT ,routerName varchar(255),routerPas varchar(255))");
		//创建智能锁设备密码
		db.execSQL("CREATE TABLE IF NOT EXISTS LockDeviceTable (id varchar(255) PRIMARY KEY ,pass varchar(255))");
		//创建添加摄像头暂存表
		db.execSQL("CREATE TABLE IF NOT EXISTS CameraPlaceTable (id varchar(255) PRIMARY KEY,isset INTEGER ,str_uid varchar(255),num INTEGER,place INTEGER,img_url varchar(255))");
		//创建房间表
		db.execSQL("CREATE TABLE IF NOT EXISTS RoomTable (id varchar(255) PRIMARY KEY, sortidx INTEGER , roomResId INTEGER ,roomName varchar(255),roomImg varchar(255),isInitialRoom INTEGER,userId varchar(255))");
		//空调表
		db.execSQL("CREATE TABLE IF NOT EXISTS AirTable(id varchar(255) PRIMARY KEY,pid varchar(255),name varchar(255),place varchar(255) ,version Integer , type Integer , online INTEGER , iscenter INTEGER,power1 INTEGER,power2 INTEGER ,way INTEGER, group_code INTEGER , mode INTEGER ,temp INTEGER ,speed INTEGER ,direct INTEGER,adirect INTEGER,mdirect INTEGER,ckhour INTEGER,timeon INTEGER,timeoff INTEGER,keyval INTEGER,sysflag INTEGER,tmstate7 INTEGER,tmstate3 INTEGER,ckminute INTEGER,roomtemp INTEGER,ttpower FLOAT ,group_id varchar(64),kw FLOAT,voltage FLOAT, coeff FLOAT,current FLOAT,apmac varchar(64),devip varchar(64),subtype INTEGER,userId varchar(255))");
		//摄像头表
		db.execSQL("CREATE TABLE IF NOT EXISTS CameraTable(id varchar(14) PRIMARY KEY ,pid varchar(14),name varchar(255) ,place varchar(255) ,version Integer , type Integer , online INTEGER , iscenter INTEGER, power1 INTEGER,power2 INTEGER ,way INTEGER, sn varchar(20),pwd varchar(255) ,wifi_ssid varchar(255),wifi_psk varchar(255),wifi_pwd varchar(255),net_ip varchar(255),net_mask varchar(255),net_getway varchar(255),net_dns varchar(255),fps INTEGER,quality INTEGER,group_id varchar(64),apmac varchar(64),devip varchar(64),subtype INTEGER,userId varchar(255))");
		//彩色灯表
		db.execSQL("CREATE TABLE IF NOT EXISTS RGBLightTable(id varchar(14) PRIMARY KEY ,pid varchar(14),name varchar(255) , place varchar(255) , version Integer, type Integer , online INTEGER , iscenter INTEGER , power1 INTEGER,power2 INTEGER ,way INTEGER,subtype INTEGER,brightness1 INTEGER,colortemp INTEGER, brightness2 INTEGER,freq INTEGER ,mode Integer,r Integer,g Integer,b Integer,reserve Integer,group_id varchar(64),apmac varchar(64), devip varchar(64) ,userId varchar(255))");
		//开关-调光灯表
		db.execSQL("CREATE TABLE IF NOT EXISTS CLightTable(id varchar(14) PRIMARY KEY ,pid varchar(14),name varchar(255) , place varchar(255) ,version Integer , type Integer , online INTEGER , iscenter INTEGER , power1 INTEGER,power2 INTEGER , way INTEGER, light INTEGER ,group_id varchar(64),apmac varchar(64),devip varchar(64) ,subtype INTEGER, userId varchar(255))");
		//开关-调色温灯表
		db.execSQL("CREATE TABLE IF NOT EXISTS CWLightTable(id varchar(14) PRIMARY KEY ,pid varchar(14),name varchar(255) , place varchar(255) ,version Integer , type Integer , online INTEGER , iscenter INTEGER , power1 INTEGER,power2 INTEGER , way INTEGER, brightness INTEGER, colortemp INTEGER , mode INTEGER,group_id varchar(64),apmac varchar(64),devip varchar(64), subtype INTEGER, userId varchar(255))");
		//基本设备表
		db.execSQL("CREATE TABLE IF NOT EXISTS BasicDeviceTable(id varchar(14) PRIMARY KEY ,pid varchar(14),name varchar(255), place varchar(255) ,version Integer , type Integer , online INTEGER , iscenter INTEGER, power1 INTEGER,power2 INTEGER, way INTEGER,apmac varchar(64),devip varchar(64) ,group_id varchar(64) ,devdata varchar(255), subtype INTEGER,userId varchar(255))");
		//创建智能锁钥匙串号表
		db.execSQL("CREATE TABLE IF NOT EXISTS LockSNTable(id varchar(255) PRIMARY KEY , sn varchar(11),name varchar(255),device_id varchar(20))");
		//创建智能锁钥匙密码表
		db.execSQL("CREATE TABLE IF NOT EXISTS LockSNIDTable(id varchar(255) PRIMARY KEY , sn_id varchar(20), name varchar(255),device_id varchar(20))");
		//创建系统属性表
		db.execSQL("CREATE TABLE IF NOT EXISTS SystemProperties (id INTEGER PRIMARY KEY AUTOINCREMENT,property varchar(255) UNIQUE,value varchar(255))");
		//创建普通设备表
		db.execSQL("CREATE TABLE IF NOT EXISTS NormalTable(devid varchar(14) PRIMARY KEY,devorder INTEGER,userId varchar(255))");
		//创建用户表
		db.execSQL("CREATE TABLE IF NOT EXISTS UserTable(userid varchar(14) PRIMARY KEY,username varchar(255) ,userpwd varchar(255), isremember INTEGER)");
		
	}

	/**
	 * Runs for any move to a higher version and does not migrate data. Every table is dropped and
	 * then rebuilt empty by onCreate, so saved routers, users, rooms and devices are all
	 * discarded.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		db.execSQL("DROP TABLE IF EXISTS LockDeviceTable");			
		db.execSQL("DROP TABLE IF EXISTS RouterTable");
		db.execSQL("DROP TABLE IF EXISTS SystemProperties");
		db.execSQL("DROP TABLE IF EXISTS RoomTable");
		db.execSQL("DROP TABLE IF EXISTS CameraPlaceTable");
		db.execSQL("DROP TABLE IF EXISTS CameraTable");
		db.execSQL("DROP TABLE IF EXISTS AirTable");
		db.execSQL("DROP TABLE IF EXISTS RGBLightTable");
		db.execSQL("DROP TABLE IF EXISTS CLightTable");
		db.execSQL("DROP TABLE IF EXISTS BasicDeviceTable");
		db.execSQL("DROP TABLE IF EXISTS LockSNTable");
		db.execSQL("DROP TABLE IF EXISTS LockSNIDTable");
		db.execSQL("DROP TABLE IF EXISTS CWLightTable");
		db.execSQL("DROP TABLE IF EXISTS NormalTable");
		db.execSQL("DROP TABLE IF EXISTS UserTable");
		// Recreates the full schema, with the column order that all the index-based readers depend
		// on.
		onCreate(db);
	}
	
	
	/**
	 * Returns the shared handle, reopening it through the singleton's getWritableDatabase() when
	 * it is null or closed. A reopen happens on nearly every call, because close() calls
	 * super.close(), which shuts the helper's database, the same object cached in database. This
	 * method is not synchronized itself; all of its callers shown here are synchronized methods of
	 * this class.
	 */
	public SQLiteDatabase getDatabase()
	{
		if (database == null || !database.isOpen()) 
		{
			database = instance.getWritableDatabase();
		}
		
		return database;
	}
	
	/**
	 * Called from the finally block of every data method. super.close() closes the helper's open
	 * database, which is why the next getDatabase() must reopen it. The counter step then calls
	 * database.close() only when decrementAndGet returns exactly 0.
	 */
	@Override
	public synchronized void close() 
	{
		super.close();
		
		if (mOpenCounter.decrementAndGet() == 0)
		{
			database.close();
		}
		
	}
	
	/**
	 * Null-safe so that finally blocks can call it even when rawQuery threw before cursor was
	 * assigned.
	 */
	public synchronized void closeCursor(Cursor cursor)
	{
		if (cursor!=null) 
		{
			cursor.close();
		}
	}
	
	
	//获取id最大值
	public synchronized int getMaxRouterId()
	{
		// Returns the highest RouterTable id, or 0 when the query throws. MAX over an empty table
		// still returns one row holding NULL, and getInt reads NULL as 0, so an empty table also
		// yields 0.
		Cursor cursor = null;
		try {
			final String sql = "SELECT MAX(id) FROM RouterTable";
			cursor = getDatabase().rawQuery(sql, null);
			int maxId = 0;
			// moveToNext runs first, so getCount is checked only once the cursor sits on its
			// single result row.
			if (cursor.moveToNext()&&cursor.getCount()>0) 
			{
				maxId = cursor.getInt(0);
			}
			
			return maxId;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			// This closes the shared handle. saveRouter calls this method and then gets a reopened
			// handle from getDatabase().
			close();
		}
		
		// Reached only after an exception has been caught and printed.
		return 0;
	}
	
	public synchronized int getMaxLocalDeviceId()
	{
		// Same MAX pattern as getMaxRouterId, but over LocalDeviceTable. Any exception is printed
		// and 0 is returned.
		Cursor cursor = null;
		try {
			final String sql = "SELECT MAX(id) FROM LocalDeviceTable";
			cursor = getDatabase().rawQuery(sql, null);
			int maxId = 0;
			if (cursor.moveToNext()&&cursor.getCount()>0) 
			{
				maxId = cursor.getInt(0);
			}
			
			return maxId;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			close();
		}
		
		return 0;
	}
	
	public synchronized void delDevice(Device dev)
	{
		// Deletes the row for dev from the table its type code maps to; the mapping matches
		// saveAllDevice, so a device is removed from the table it was written to. Only id is
		// matched, not userId, and id is the primary key of every device table, so at most one row
		// goes.
		SQLiteDatabase db = getDatabase();
		try {
			String id = dev.getId();
			// For example, type 4 goes to CLightTable, type 12 to RGBLightTable and type 255 to
			// CameraTable. Any code not listed falls to default, and nothing is deleted.
			switch (dev.getType()) {
			case 1:
			case 2:
			case 3:
			case 7:
			case 8:
			case 9:
			case 14:
			case 16:
			case 18:
			case 20:
			case 21:
			case 23:
			case 24:
			case 25:
			case 26:
			case 28:
			case 30:
			case 32: 
			case 35:
			case 36:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
				db.delete("BasicDeviceTable", "id=?", new String[]{id});
				break;
			case 4:
				db.delete("CLightTable", "id=?", new String[]{id});
				break;
			case 6:
			case 11:
			case 12:
			case 15:
				db.delete("RGBLightTable", "id=?", new String[]{id});
				break;
			case 10:
				db.delete("AirTable", "id=?", new String[]{id});
				break;
			case 13:
				db.delete("CWLightTable", "id=?", new String[]{id});
				break;
			case 255:
				db.delete("CameraTable", "id=?", new String[]{id});
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	//保存锁设备的密码
	public synchronized void saveLockDevicePas(String id,String pas)
	{
		// INSERT OR REPLACE on the id primary key, so saving again for the same lock overwrites
		// its password instead of adding a second row.
		try {
			String sql = "INSERT OR REPLACE INTO LockDeviceTable (id,pass) VALUES (?,?)";
			getDatabase().execSQL(sql, new Object[]{id,pas});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	//获取智能锁设备密码
	public synchronized String getLockDevicePas(String id)
	{
		// Returns the stored password for the lock id, or an empty string (not null) when no row
		// matches or the query throws. Index 1 is the pass column under select * with the (id,
		// pass) layout.
		Cursor cursor = null;
		try {
			String sql = "select * from LockDeviceTable where id=?";
			cursor = getDatabase().rawQuery(sql, new String[]{id});
			
			if (cursor.moveToNext()) 
			{
				return cursor.getString(1);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			close();
		}
		return "";	
	}
	

	public synchronized void saveAllDevice(List<Device> devs, String userId)
	{
		// A null userId writes nothing. Each device is handed to the save method for its table,
		// and each of those opens and closes the handle on its own, so the list is not written as
		// one transaction. Errors inside a save method are caught there, and the loop goes on.
		if (userId==null) {
			return;
		}
		for (int i = 0; i < devs.size(); i++) 
		{
			Device dev = devs.get(i);
			// The casts in this switch sit outside any try block, so each object must be the
			// subclass matching its type code: LightCDevice for 4, LightRGBDevice for 6, 11, 12
			// and 15, AirTypeADevice for 10, LightCWDevice for 13, CameraDevice for 255. Unlisted
			// codes are skipped silently.
			switch (dev.getType()) {
			case 1:
			case 2:
			case 3:
			case 7:
			case 8:
			case 9:
			case 14:
			case 16:
			case 18:
			case 20:
			case 21:
			case 23:
			case 24:
			case 25:
			case 26:
			case 28:
			case 30:
			case 32:
			case 35:
			case 36:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
				saveBasicDevice(dev, userId);
				break;
			case 4:
				saveCLight((LightCDevice) dev, userId);
				break;
			case 6:
			case 11:
			case 12:
			case 15:
				saveRGBLight((LightRGBDevice) dev, userId);
				break;
			case 10:
				saveAir((AirTypeADevice) dev, userId);
				break;
			case 13:
				saveCWLight((LightCWDevice) dev, userId);
				break;
			case 255:
				saveCamera((CameraDevice) dev, userId);
				break;
			default:
				break;
			}
		}
	}
	
	
	public synchronized List<Device> getAllDevice(String userId)
	{
		// Builds one list from every device table for userId, in a fixed order: on/off lights,
		// colour-temperature lights, RGB lights, cameras, air units, then basic devices. A null
		// userId gives an empty list without opening the database. Each getter closes the handle
		// in its own finally, so the handle is reopened once per table.
		List<Device> devs = new ArrayList<Device>();
		if (userId==null) {
			return devs;
		}
		List<LightCDevice> cs = getCLight(userId);
		for (LightCDevice tmp : cs) 
		{
			devs.add(tmp);
		}
		List<LightCWDevice> cws = getCWLight(userId);
		for (LightCWDevice cw : cws) 
		{
			devs.add(cw);
		}
		List<LightRGBDevice> rgbs = getRGBLight(userId);
		for (LightRGBDevice rgb : rgbs) 
		{
			devs.add(rgb);
		}
		List<CameraDevice> cameras = getCamera(userId);
		for (CameraDevice camera : cameras) 
		{
			devs.add(camera);
		}
		List<AirTypeADevice> airs = getAir(userId);
		for (AirTypeADevice air : airs) 
		{
			devs.add(air);
		}
		List<Device> bas = getBasicDevice(userId);
		for (Device ba : bas) 
		{
			devs.add(ba);
		}
		
		return devs;
	}
	
	public synchronized void saveNormalDevice(NormalDevice dev, String userId)
	{
		// A null userId writes nothing. devid is the table's primary key, so there is one row per
		// device id whatever the user; saving the same devid under another userId replaces the
		// earlier row.
		if (userId==null) {
			return;
		}
		SQLiteDatabase db = getDatabase();
		try {
			// The order value goes to devorder, which getAllNormalDevice reads back from index 1.
			db.execSQL("INSERT OR REPLACE INTO NormalTable(devid,devorder,userId) VALUES (?,?,?)", new Object[]{dev.getDevid(),dev.getOrder(),userId});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	public synchronized List<NormalDevice> getAllNormalDevice(String userId)
	{
		// A null userId returns an empty list. Otherwise devs is created only after getDatabase()
		// returns, so if opening the database throws, the method returns null rather than an empty
		// list.
		if (userId==null) {
			return new ArrayList<NormalDevice>();
		}
		Cursor cursor = null;
		List<NormalDevice> devs = null;
		try {
			SQLiteDatabase db = getDatabase();
			devs = new ArrayList<NormalDevice>();
			cursor = db.rawQuery("select * from NormalTable where userId = ?", new String[]{userId});
			while (cursor.moveToNext()) {
				NormalDevice dev = new NormalDevice();
				dev.setDevid(cursor.getString(0));
				dev.setOrder(cursor.getInt(1));
				devs.add(dev);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			close();
		}
		
		return devs;
	}
	
	public synchronized void delNormalDevice(String devid, String userId)
	{
		if (userId==null) {
			return;
		}
		SQLiteDatabase db = getDatabase();
		try {
			// Both devid and userId must match, so a row saved under a different user is left
			// alone.
			db.delete("NormalTable", "devid=? and userId=?", new String[]{devid, userId});
		}catch(Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	public synchronized void saveLockSNID(DeviceSNID snid)
	{
		SQLiteDatabase db = getDatabase();
		try {
			// Keyed on id with INSERT OR REPLACE. The four values follow LockSNIDTable's column
			// order, which getLockSNID relies on when it reads by index.
			db.execSQL("INSERT OR REPLACE INTO LockSNIDTable(id,sn_id,name,device_id) VALUES (?,?,?,?)", new Object[]{snid.getId(),snid.getSnId(),snid.getName(),snid.getDevice_id()});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	public synchronized List<DeviceSNID> getLockSNID(String deviceId)
	{
		Cursor cursor = null;
		// The list is created before the try, so callers always get a list, which is empty when
		// the lock has no entries or the query fails.
		List<DeviceSNID> devsnid = new ArrayList<DeviceSNID>();
		try{
			SQLiteDatabase db = getDatabase();
			// Filters on device_id, so all entries stored for one lock come back, in whatever
			// order SQLite returns them.
			cursor = db.rawQuery("select * from LockSNIDTable where  device_id = ?", new String[]{deviceId});
			while (cursor.moveToNext()) {
				DeviceSNID sn = new DeviceSNID();
				sn.setId(cursor.getString(0));
				sn.setSnId(cursor.getString(1));
				sn.setName(cursor.getString(2));
				sn.setDevice_id(cursor.getString(3));
				
				devsnid.add(sn);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			close();
		}
		return devsnid;
	}
	
	public synchronized void delLockSNID(String id)
	{
		try {
			// Deletes by the entry's own id, not by device_id, so other entries for the same lock
			// remain.
			getDatabase().delete("LockSNIDTable", "id=?", new String[]{id});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	public synchronized void savaLockSN(DeviceSN sn)
	{
		SQLiteDatabase db = getDatabase();
		try {
			// Keyed on id with INSERT OR REPLACE; the values follow LockSNTable's (id, sn, name,
			// device_id) order used by getLockSN.
			db.execSQL("INSERT OR REPLACE INTO LockSNTable(id,sn,name,device_id) VALUES (?,?,?,?)", new Object[]{sn.getId(),sn.getSn(),sn.getName(),sn.getDevice_id()});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	public synchronized List<DeviceSN> getLockSN(String deviceId)
	{
		Cursor cursor = null;
		// Created before the try, so the result is never null; it is an empty list when nothing
		// matches or the query throws.
		List<DeviceSN> devsn = new ArrayList<DeviceSN>();
		try{
			SQLiteDatabase db = getDatabase();
			cursor = db.rawQuery("select * from LockSNTable where device_id = ?", new String[]{deviceId});
			while (cursor.moveToNext()) {
				DeviceSN sn = new DeviceSN();
				sn.setId(cursor.getString(0));
				sn.setSn(cursor.getString(1));
				sn.setName(cursor.getString(2));
				sn.setDevice_id(cursor.getString(3));
				devsn.add(sn);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			close();
		}
		return devsn;
	}
	
	public synchronized void delLockSN(String id)
	{
		try {
			// Removes a single entry by its id; the lock's other entries in LockSNTable are kept.
			getDatabase().delete("LockSNTable", "id=?", new String[]{id});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	public synchronized void saveBasicDevice(Device dev, String userId){
		// Writes one BasicDeviceTable row. Each values index equals the column's position in the
		// INSERT, and slots never assigned stay null and are bound as NULL. So version (index 4)
		// is always NULL here, and pid, the power columns or apmac/devip become NULL when the
		// object lacks them. online is always written as 1, and iscenter is stored inverted (0 =
		// true).
		SQLiteDatabase db = getDatabase();
		try {
			Object values[] = new Object[17];
			values[0] = dev.getId();
			if(dev.getPid() != null) {
				values[1] = dev.getPid();
			}
			values[2] = dev.getName();
			values[3] = dev.getPlace();
			values[5] = dev.getType();
			values[6] = 1;
			if (dev.isIscenter()) {
				values[7] = 0;
			}else {
				values[7] = 1;
			}
			
			if (dev.getPowers()!=null) 
			{
				List<Power> powers = dev.getPowers();
				int p = 0;
				int p2 = 0;
				// Switch states are packed by list index. A power whose way is below 8 sets bit i
				// of power1; one at way 8 or above sets bit i-8 of power2; the way column stores
				// the list size. Example: three powers at ways 0, 1, 2 with 0 and 2 on give power1
				// = 1 + 4 = 5, power2 = 0, way = 3. The compound += narrows Math.pow's double back
				// to int.
				for (int i = 0; i < powers.size(); i++) 
				{
					Power po = powers.get(i);
					if (po.getWay()>=8)
					{
						if (po.isOn()) 
						{
							p2 += Math.pow(2	, i-8);
						}
					}else {
						if (po.isOn()) 
						{
							p += Math.pow(2,i);
						}
					}
				}
				values[10] = powers.size();
				values[8] = p;
				values[9] = p2;
			}
			
			if (dev.getNetinfo()!=null) 
			{
				NetInfo info = dev.getNetinfo();
				values[11] = info.getApmac();
				values[12] = info.getDevip();
			}
			
			values[13] = dev.getGroupid();
			// devdata is taken only for these type codes, which must be TranDevice objects, and
			// for 26, which must be a SafeDevice. A different subclass makes the cast throw
			// ClassCastException; the catch prints it and the row is not written. All other types
			// store NULL in devdata.
			if (dev.getType()==20||dev.getType()==21||dev.getType()==23||dev.getType()==25||dev.getType()==28||dev.getType()==30
					||dev.getType()==32||dev.getType()==35||dev.getType()==36||dev.getType()==39||dev.getType()==40||dev.getType()==41
					||dev.getType()==42||dev.getType()==43) 
			{
				values[14] = ((TranDevice)dev).getDevdata();
			}else if(dev.getType() == 26) {
				values[14] = ((SafeDevice)dev).getDevdata();
			}
			
			values[15] = dev.getSubtype();
			values[16] = userId;
			
			String sql = "INSERT OR REPLACE INTO BasicDeviceTable (id,pid,name,place,version,type,online,iscenter,power1,power2,way,apmac,devip,group_id,devdata,subtype,userId) " +
					"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
			// INSERT OR REPLACE on the id primary key, so saving a device again replaces its whole
			// previous row, including its userId.
			db.execSQL(sql, values);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	public synchronized List<Device> getBasicDevice(String userId){
		
		// Rebuilds the devices saved for userId, choosing the Java class from the type column at
		// index 5. The list is created only after getDatabase() returns, so an exception while
		// opening yields null. Rows whose type matches no case are dropped.
		Cursor cursor = null;
		List<Device> devs = null;
		try {
			SQLiteDatabase db = getDatabase();
			devs = new ArrayList<Device>();
			String sql = "select * from BasicDeviceTable where userId=?";
			cursor = db.rawQuery(sql, new String[]{userId});
			while (cursor.moveToNext()) {
				// TranDevice for 20, 23, 28, 30, 32, 35, 36 and 39 to 43; GateLockDevice for 25;
				// SafeDevice for 21, 22, 26 and 44; a plain Device with decoded powers for 1 to 3,
				// 7 to 9, 14, 16, 18 and 24.
				switch (cursor.getInt(5))
				{
				case 20:
				case 23:
				case 28:
				case 30:
				case 32:
				case 35:
				case 36:
				case 39:
				case 40:
				case 41:
				case 42:
				case 43:
					TranDevice trans = new TranDevice();
					trans.setId(cursor.getString(0));
					trans.setPid(cursor.getString(1));
					trans.setName(cursor.getString(2));
					trans.setPlace(cursor.getString(3));
					trans.setType(cursor.getInt(5));
					// online is decoded as 0 = online. Every save method in this class writes 1,
					// so rows read here come back offline.
					if (cursor.getInt(6)==0) 
					{
						trans.setOnline(true);
					}else {
						trans.setOnline(false);
					}
					// iscenter uses the same inverted encoding that saveBasicDevice writes: 0
					// means true.
					if (cursor.getInt(7)==0) 
					{
						trans.setIscenter(true);
					}else {
						trans.setIscenter(false);
					}
					
					// NetInfo is rebuilt from apmac (11) and devip (12); group_id, devdata and
					// subtype follow at 13, 14 and 15.
					NetInfo info = new NetInfo(trans.getId(), cursor.getString(11), cursor.getString(12), false);
					trans.setNetinfo(info);
					
					trans.setGroupid(cursor.getString(13));
					
					trans.setDevdata(cursor.getString(14));
					
					trans.setSubtype(cursor.getInt(15));
					
					devs.add(trans);
					
					break;
				case 25:
					GateLockDevice gates = new GateLockDevice();
					gates.setId(cursor.getString(0));
					gates.setPid(cursor.getString(1));
					gates.setName(cursor.getString(2));
					gates.setPlace(cursor.getString(3));
					gates.setType(cursor.getInt(5));
					
					if (cursor.getInt(6)==0) 
					{
						gates.setOnline(true);
					}else {
						gates.setOnline(false);
					}
					if (cursor.getInt(7)==0) 
					{
						gates.setIscenter(true);
					}else {
						gates.setIscenter(false);
					}
					
					
					// Gate locks restore network info, group and subtype, but their devdata column
					// is not read back.
					NetInfo infos = new NetInfo(gates.getId(), cursor.getString(11), cursor.getString(12), false);
					gates.setNetinfo(infos);
					
					gates.setGroupid(cursor.getString(13));
					
					gates.setSubtype(cursor.getInt(15));
					
					devs.add(gates);
					
					break;
				case 21:
				case 22:
				case 26:
				case 44:
					SafeDevice safedev = new SafeDevice();
					safedev.setId(cursor.getString(0));
					safedev.setPid(cursor.getString(1));
					safedev.setName(cursor.getString(2));
					safedev.setPlace(cursor.getString(3));
					safedev.setType(cursor.getInt(5));
					if (cursor.getInt(6)==0) 
					{
						safedev.setOnline(true);
					}else {
						safedev.setOnline(false);
					}
					if (cursor.getInt(7)==0) 
					{
						safedev.setIscenter(true);
					}else {
						safedev.setIscenter(false);
					}
					
					// Safe devices read devdata from column 14, like the TranDevice branch.
					NetInfo infos2 = new NetInfo(safedev.getId(), cursor.getString(11), cursor.getString(12), false);
					safedev.setNetinfo(infos2);
					
					safedev.setGroupid(cursor.getString(13));
					
					safedev.setDevdata(cursor.getString(14));
					
					safedev.setSubtype(cursor.getInt(15));
					
					devs.add(safedev);
					
					break;
				case 1:
				case 2:
				case 3:
				case 7:
				case 8:
				case 9:
				case 18:
				case 14:
				case 16:
				case 24:
					Device de = new Device();
					de.setId(cursor.getString(0));
					de.setPid(cursor.getString(1));
					de.setName(cursor.getString(2));
					de.setPlace(cursor.getString(3));
					de.setType(cursor.getInt(5));
					// Plain devices are set offline directly rather than from column 6.
					de.setOnline(false);
					if (cursor.getInt(7)==0) 
					{
						de.setIscenter(true);
					}else {
						de.setIscenter(false);
					}
					List<Power> powers = new ArrayList<Power>();
					// The way column gives the number of switches. Ways 0 to 7 come from bit j of
					// power1 and ways 8 and up from bit j-8 of power2. Example: count 10, power1 =
					// 3, power2 = 2 gives ways 0 and 1 on, 2 to 7 off, 8 off (2 & 1 = 0) and 9 on
					// (2 & 2). Each Power's way is set to its index j.
					int size = cursor.getInt(10);
					for (int j = 0; j < size; j++) 
					{
						Power power = new Power();
						power.setWay(j);
						
						if (j<8) 
						{
							int powerc = cursor.getInt(8);
							if ((powerc& (1<<j))>=1) 
							{
								power.setOn(true);
							}else {
								power.setOn(false);
							}
						}else {
							int powerc = cursor.getInt(9);
							if ((powerc &(1<<(j-8))) >= 1) 
							{
								power.setOn(true);
							}else {
								power.setOn(false);
							}
						}
						powers.add(power);
					}
					de.setPowers(powers);
					
					NetInfo dinfo = new NetInfo(de.getId(), cursor.getString(11), cursor.getString(12), false);
					de.setNetinfo(dinfo);
					de.setGroupid(cursor.getString(13));
					
					de.setSubtype(cursor.getInt(15));
					
					devs.add(de);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			close();
		}
		
		// Holds every row that matched a case, empty if none did, or null if the database could
		// not be opened.
		return devs;
	}
	
	public synchronized void saveCLight(LightCDevice light, String userId){
		// Same scheme as saveBasicDevice, but CLightTable's layout puts light at index 11, then
		// group_id, apmac, devip, subtype and userId, so apmac is at 13 here, not 11.
		SQLiteDatabase db = getDatabase();
		try {
			Object values[] = new Object[17];
			values[0] = light.getId();
			if (light.getPid()!=null) 
			{
				values[1] = light.getPid();
			}
			
			values[2] = light.getName();
			values[3] = light.getPlace();
			values[5] = light.getType();
			values[6] = 1;
			
			if (light.isIscenter()) 
			{
				values[7] = 0;
			}else {
				values[7] = 1;
			}
			
			
			// Unlike the basic table, both branches add into the same p: a way at 8 or above adds
			// 2^(i-8) to power1, and power2 is always written as 0.
			if (light.getPowers()!=null) 
			{
				List<Power> powers = light.getPowers();
				int p = 0;
				for (int i = 0; i < powers.size(); i++) 
				{
					Power po = powers.get(i);
					if (po.getWay()>=8)
					{
						if (po.isOn()) 
						{
							p += Math.pow(2	, i-8);
						}
					}else {
						if (po.isOn()) 
						{
							p += Math.pow(2,i);
						}
					}
				}
				
				values[10] = powers.size();
				values[8] = p;
				values[9] = 0;
			}
			values[11] = light.getLight();
			values[12] = light.getGroupid();
			if (light.getNetinfo()!=null) 
			{
				values[13] = light.getNetinfo().getApmac();
				values[14] = light.getNetinfo().getDevip();
			}
			values[15] = light.getSubtype();
			values[16] = userId;
			String sql = "INSERT OR REPLACE INTO CLightTable(id,pid,name,place,version,type,online,iscenter,power1,power2,way,light,group_id,apmac,devip,subtype,userId) " +
					"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
			db.execSQL(sql, values);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	public synchronized List<LightCDevice> getCLight(String userId){
		// Reads the on/off lights for userId; the list is created after getDatabase(), so a
		// failure to open returns null.
		Cursor cursor = null;
		List<LightCDevice> cs = null;
		try {
			SQLiteDatabase db = getDatabase();
			cs = new ArrayList<LightCDevice>();
			String sql = "select * from CLightTable where userId = ?";
			cursor = db.rawQuery(sql, new String[]{userId});
			
			while (cursor.moveToNext()) {
				LightCDevice cd = new LightCDevice();
				cd.setId(cursor.getString(0));
				cd.setPid(cursor.getString(1));
				cd.setName(cursor.getString(2));
				cd.setPlace(cursor.getString(3));
				cd.setType(cursor.getInt(5));
				cd.setOnline(false);
				
				
				if (cursor.getInt(7)==0) 
				{
					cd.setIscenter(true);
				}else {
					cd.setIscenter(false);
				}
				
				List<Power> powers = new ArrayList<Power>();
				int size = cursor.getInt(10);
				for (int j = 0; j < size; j++) 
				{
					Power power = new Power();
					power.setWay(j);
					// The register is chosen by the total count, not per way. With fewer than 8
					// ways every bit j comes from power1, so count 3 with power1 = 5 gives on,
					// off, on. With 8 or more, every way is read from power2 at bit j-8.
					if (size<8) 
					{
						int powerc = cursor.getInt(8);
						if ((powerc & (1<<j))>=1) 
						{
							power.setOn(true);
						}else {
							power.setOn(false);
						}
					}else {
						int powerc = cursor.getInt(9);
						if ((powerc &(1<<(j-8))) >= 1) 
						{
							power.setOn(true);
						}else {
							power.setOn(false);
						}
					}
					
					powers.add(power);
				}
				
				cd.setPowers(powers);
				
				// Column positions follow CLightTable: light 11, group_id 12, apmac 13, devip 14,
				// subtype 15.
				cd.setLight(cursor.getInt(11));
				cd.setGroupid(cursor.getString(12));
				NetInfo dinfo = new NetInfo(cd.getId(), cursor.getString(13), cursor.getString(14), false);
				cd.setNetinfo(dinfo);
				
				cd.setSubtype(cursor.getInt(15));
				
				cs.add(cd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			close();
		}
		
		return cs;
	}
	
	public synchronized void saveCWLight(LightCWDevice light, String userId){
		// CWLightTable holds 19 columns: brightness, colortemp and mode at 11 to 13, group_id at
		// 14, apmac/devip at 15 and 16, subtype at 17 and userId at 18. Unset slots, including
		// version at 4, are bound as NULL.
		SQLiteDatabase db = getDatabase();
		try {
			Object values[] = new Object[19];
			values[0] = light.getId();
			if (light.getPid()!=null) 
			{
				values[1] = light.getPid();
			}
			
			values[2] = light.getName();
			values[3] = light.getPlace();
			values[5] = light.getType();
			values[6] = 1;
			
			if (light.isIscenter()) 
			{
				values[7] = 0;
			}else {
				values[7] = 1;
			}
			
			
			// Same packing as saveCLight: every on switch adds into power1, power2 is 0, and way
			// holds the list size.
			if (light.getPowers()!=null) 
			{
				List<Power> powers = light.getPowers();
				int p = 0;
				for (int i = 0; i < powers.size(); i++) 
				{
					Power po = powers.get(i);
					if (po.getWay()>=8)
					{
						if (po.isOn()) 
						{
							p += Math.pow(2	, i-8);
						}
					}else {
						if (po.isOn()) 
						{
							p += Math.pow(2,i);
						}
					}
				}
				
				values[10] = powers.size();
				values[8] = p;
				values[9] = 0;
			}
			values[11] = light.getBrightness();
			values[12] = light.getColortemp();
			values[13] = light.getMode();
			values[14] = light.getGroupid();
			if (light.getNetinfo()!=null) 
			{
				values[15] = light.getNetinfo().getApmac();
				values[16] = light.getNetinfo().getDevip();
			}
			
			values[17] = light.getSubtype();
			values[18] = userId;
			
			String sql = "INSERT OR REPLACE INTO CWLightTable(id,pid,name,place,version,type,online,iscenter,power1,power2,way,brightness,colortemp,mode,group_id,apmac,devip ,subtype,userId) " +
					"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
			db.execSQL(sql, values);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	public synchronized List<LightCWDevice> getCWLight(String userId){
		// Reads colour-temperature lights for userId by column index; returns null if the database
		// cannot be opened.
		Cursor cursor = null;
		List<LightCWDevice> cs = null;
		try {
			SQLiteDatabase db = getDatabase();
			cs = new ArrayList<LightCWDevice>();
			String sql = "select * from CWLightTable where userId = ?";
			cursor = db.rawQuery(sql, new String[]{userId});
			
			while (cursor.moveToNext()) {
				LightCWDevice cd = new LightCWDevice();
				cd.setId(cursor.getString(0));
				cd.setPid(cursor.getString(1));
				cd.setName(cursor.getString(2));
				cd.setPlace(cursor.getString(3));
				cd.setType(cursor.getInt(5));
				cd.setOnline(false);
				if (cursor.getInt(7)==0) 
				{
					cd.setIscenter(true);
				}else {
					cd.setIscenter(false);
				}
				List<Power> powers = new ArrayList<Power>();
				int size = cursor.getInt(10);
				for (int j = 0; j < size; j++) 
				{
					Power power = new Power();
					power.setWay(j);
					
					// As in getCLight, a count below 8 decodes every way from power1, and
					// otherwise every way comes from power2 at bit j-8.
					if (size<8) 
					{
						int powerc = cursor.getInt(8);
						if ((powerc & (1<<j))>=1) 
						{
							power.setOn(true);
						}else {
							power.setOn(false);
						}
					}else {
						int powerc = cursor.getInt(9);
						if ((powerc &(1<<(j-8))) >= 1) 
						{
							power.setOn(true);
						}else {
							power.setOn(false);
						}
					}
					powers.add(power);
				}
				
				cd.setPowers(powers);
				
				// Positions follow CWLightTable: brightness 11, colortemp 12, mode 13, group_id
				// 14, apmac 15, devip 16, subtype 17.
				cd.setBrightness(cursor.getInt(11));
				cd.setColortemp(cursor.getInt(12));
				cd.setMode(cursor.getInt(13));
				cd.setGroupid(cursor.getString(14));
				
				NetInfo dinfo = new NetInfo(cd.getId(), cursor.getString(15), cursor.getString(16), false);
				cd.setNetinfo(dinfo);
				
				cd.setSubtype(cursor.getInt(17));
				cs.add(cd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			close();
		}
		
		return cs;
	}
	//保存彩色灯
	public synchronized void saveRGBLight(LightRGBDevice light, String userid){
		// Only this saver fills version (index 4), always with 1, which getRGBLight reads back as
		// the firmware version. In RGBLightTable, subtype sits at index 11 right after way, and
		// the colour fields follow at 12 to 20, so the indices differ from the other device
		// tables.
		SQLiteDatabase db = getDatabase();
		try {
			Object values[] = new Object[25];
			values[0] = light.getId();
			if (light.getPid()!=null) 
			{
				values[1] = light.getPid();
			}
			values[2] = light.getName();
			values[3] = light.getPlace();
			values[4] = 1;
			values[5] = light.getType();
			values[6] = 1;
			
			if (light.isIscenter()) 
			{
				values[7] = 0;
			}else {
				values[7] = 1;
			}
			// Same packing as the other light savers: on switches go into power1, power2 is 0, way
			// holds the count.
			if (light.getPowers()!=null) 
			{
				List<Power> powers = light.getPowers();
				int p = 0;
				for (int i = 0; i < powers.size(); i++) 
				{
					Power po = powers.get(i);
					if (po.getWay()>=8)
					{
						if (po.isOn()) 
						{
							p += Math.pow(2	, i-8);
						}
					}else {
						if (po.isOn()) 
						{
							p += Math.pow(2,i);
						}
					}
				}
				values[10] = powers.size();
				values[8] = p;
				values[9] = 0;
			}
			values[11] = light.getSubtype();
			values[12] = light.getBrightness1();
			values[13] = light.getColortemp();
			values[14] = light.getBrightness2();
			values[15] = light.getFreq();
			values[16] = light.getMode();
			values[17] = light.getR();
			values[18] = light.getG();
			values[19] = light.getB();
			values[20] = light.getReserve();
			values[21] = light.getGroupid();
			if (light.getNetinfo()!=null) 
			{
				NetInfo infos = light.getNetinfo();
				values[22] = infos.getApmac();
				values[23] = infos.getDevip();
			}
			values[24] = userid;
			String sql = "INSERT OR REPLACE INTO RGBLightTable(id ,pid ,name , place ,version , type, online , iscenter , power1 ,power2 ,way, subtype,brightness1,colortemp,brightness2,freq, mode,r,g,b,reserve,group_id,apmac,devip,userId ) " +
					"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
			db.execSQL(sql, values);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}	
	}
	
	//查询所有彩色灯
	public synchronized List<LightRGBDevice> getRGBLight(String userid){
		// Reads RGB lights for userId; the list is created after getDatabase(), so a failure to
		// open returns null.
		Cursor cursor = null;
		List<LightRGBDevice> cs = null;
		try {
			SQLiteDatabase db = getDatabase();
			cs = new ArrayList<LightRGBDevice>();
			String sql = "select * from RGBLightTable where userId = ?";
			cursor = db.rawQuery(sql, new String[]{userid});
			
			while (cursor.moveToNext()) {
				LightRGBDevice cd = new LightRGBDevice();
				cd.setId(cursor.getString(0));
				cd.setPid(cursor.getString(1));
				cd.setName(cursor.getString(2));
				cd.setPlace(cursor.getString(3));
				// Column 4 holds the version that saveRGBLight always writes as 1.
				cd.setFirmver(cursor.getInt(4));
				cd.setType(cursor.getInt(5));
				cd.setOnline(false);
				if (cursor.getInt(7)==0) 
				{
					cd.setIscenter(true);
				}else {
					cd.setIscenter(false);
				}
				List<Power> powers = new ArrayList<Power>();
				int size = cursor.getInt(10);
				for (int j = 0; j < size; j++) 
				{
					Power power = new Power();
					power.setWay(j);
					
					// A count below 8 decodes every way from power1; otherwise every way comes
					// from power2 at bit j-8.
					if (size<8) 
					{
						int powerc = cursor.getInt(8);
						if ((powerc & (1<<j))>=1) 
						{
							power.setOn(true);
						}else {
							power.setOn(false);
						}
					}else {
						int powerc = cursor.getInt(9);
						if ((powerc &(1<<(j-8))) >= 1) 
						{
							power.setOn(true);
						}else {
							power.setOn(false);
						}
					}
					powers.add(power);
				}
				cd.setPowers(powers);
				// Indices follow RGBLightTable: subtype 11, brightness1 12, colortemp 13,
				// brightness2 14, freq 15, mode 16, r/g/b 17 to 19, reserve 20, group_id 21.
				cd.setSubtype(cursor.getInt(11));
				cd.setBrightness1(cursor.getInt(12));
				cd.setColortemp(cursor.getInt(13));
				cd.setBrightness2(cursor.getInt(14));
				cd.setFreq(cursor.getInt(15));
				cd.setMode(cursor.getInt(16));
				cd.setR(cursor.getInt(17));
				cd.setG(cursor.getInt(18));
				cd.setB(cursor.getInt(19));
				cd.setReserve(cursor.getInt(20));
				cd.setGroupid(cursor.getString(21));
				// NetInfo is built from apmac (22) and devip (23) only when the freshly created
				// light does not already carry one.
				if (cd.getNetinfo()==null) 
				{
					NetInfo info = new NetInfo(cd.getId(), cursor.getString(22), cursor.getString(23), false);
					cd.setNetinfo(info);
				}
				
				cs.add(cd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			close();
		}
		return cs;
	}
	
	public synchronized void saveAir(AirTypeADevice air, String userid){
		// AirTable holds 37 columns. values follows the INSERT's order, from group_code at 11
		// through the electrical readings at 29 to 32, apmac/devip at 33 and 34, subtype at 35 and
		// userId at 36. Unset slots are bound as NULL.
		SQLiteDatabase db = getDatabase();
		try {
			Object values[] = new Object[37];
			values[0] = air.getId();
			if (air.getPid()!=null) 
			{
				values[1] = air.getPid();
			}
			
			values[2] = air.getName();
			values[3] = air.getPlace();
			values[5] = air.getType();
			values[6] = 1;
			
			if (air.isIscenter()) 
			{
				values[7] = 0;
			}else {
				values[7] = 1;
			}
			
			
			// Same packing as the light savers: power1 collects the on switches, power2 is 0, way
			// is the list size.
			if (air.getPowers()!=null) 
			{
				List<Power> powers = air.getPowers();
				int p = 0;
				for (int i = 0; i < powers.size(); i++) 
				{
					Power po = powers.get(i);
					if (po.getWay()>=8)
					{
						if (po.isOn()) 
						{
							p += Math.pow(2	, i-8);
						}
					}else {
						if (po.isOn()) 
						{
							p += Math.pow(2,i);
						}
					}
				}
				
				values[10] = powers.size();
				values[8] = p;
				values[9] = 0;
			}
			
			// A group of 0 leaves group_code NULL. getAir reads it with getInt, which turns NULL
			// into 0, so the value still comes back unchanged.
			if (air.getGroup()!=0) 
			{
				values[11] = air.getGroup();
			}
			
			values[12] = air.getMode();
			values[13] = air.getTemp();
			values[14] = air.getSpeed();
			values[15] = air.getDirect();
			values[16] = air.getAdirect();
			values[17] = air.getMdirect();
			values[18] = air.getCkhour();
			values[19] = air.getTimeon();
			values[20] = air.getTimeoff();
			values[21] = air.getKeyval();
			values[22] = air.getSysflag();
			values[23] = air.getTmstate7();
			values[24] = air.getTmstate3();
			values[25] = air.getCkminute();
			values[26] = air.getRoomtemp();
			// ttpower goes into a FLOAT column; kw, voltage, coeff and current follow at 29 to 32.
			values[27] = air.getTtpower();
			values[28] = air.getGroupid();
			values[29] = air.getKw();
			values[30] = air.getVoltage();
			values[31] = air.getCoeff();
			values[32] = air.getCurrent();
			if (air.getNetinfo()!=null) 
			{
				values[33] = air.getNetinfo().getApmac();
				values[34] = air.getNetinfo().getDevip();
			}
			values[35] = air.getSubtype();
			values[36] = userid;
			
			String sql = "INSERT OR REPLACE INTO AirTable(id,pid,name,place,version,type,online,iscenter,power1,power2,way,group_code,mode,temp,speed,direct,adirect,mdirect,ckhour,timeon,timeoff,keyval,sysflag,tmstate7," +
					"tmstate3,ckminute,roomtemp,ttpower,group_id,kw,voltage,coeff,current,apmac,devip,subtype,userId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			db.execSQL(sql, values);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	public synchronized List<AirTypeADevice> getAir(String userid)
	{
		Cursor cursor = null;
		List<AirTypeADevice> cs = null;
		try {
			SQLiteDatabase db = getDatabase();
			cs = new ArrayList<AirTypeADevice>();
			String sql = "select * from AirTable where userId = ?";
			cursor = db.rawQuery(sql, new String[]{userid});
			while (cursor.moveToNext()) {
				AirTypeADevice a = new AirTypeADevice();
				a.setId(cursor.getString(0));
				a.setPid(cursor.getString(1));
				a.setName(cursor.getString(2));
				a.setPlace(cursor.getString(3));
				a.setType(cursor.getInt(5));
				a.setOnline(false);
				if (cursor.getInt(7)==0) 
				{
					a.setIscenter(true);
				}else {
					a.setIscenter(false);
				}
				List<Power> powers = new ArrayList<Power>();
				int size = cursor.getInt(10);
				for (int j = 0; j < size; j++) 
				{
					Power power = new Power();
					power.setWay(j);
					
					// A count below 8 decodes every way from power1; otherwise every way comes
					// from power2 at bit j-8.
					if (size<8) 
					{
						int powerc = cursor.getInt(8);
						if ((powerc & (1<<j))>=1) 
						{
							power.setOn(true);
						}else {
							power.setOn(false);
						}
					}else {
						int powerc = cursor.getInt(9);
						if ((powerc &(1<<(j-8))) >= 1) 
						{
							power.setOn(true);
						}else {
							power.setOn(false);
						}
					}
					powers.add(power);
				}
				a.setPowers(powers);
				
				a.setGroup(cursor.getInt(11));
				a.setMode(cursor.getInt(12));
				a.setTemp(cursor.getInt(13));
				a.setSpeed(cursor.getInt(14));
				a.setDirect(cursor.getInt(15));
				a.setAdirect(cursor.getInt(16));
				a.setMdirect(cursor.getInt(17));
				a.setCkhour(cursor.getInt(18));
				a.setTimeon(cursor.getInt(19));
				a.setTimeoff(cursor.getInt(20));
				a.setKeyval(cursor.getInt(21));
				a.setSysflag(cursor.getInt(22));
				a.setTmstate7(cursor.getInt(23));
				a.setTmstate3(cursor.getInt(24));
				a.setCkminute(cursor.getInt(25));
				a.setRoomtemp(cursor.getInt(26));
				// ttpower is read with getInt even though the column is FLOAT, while kw, voltage,
				// coeff and current use getFloat.
				a.setTtpower(cursor.getInt(27));
				a.setGroupid(cursor.getString(28));
				a.setKw(cursor.getFloat(29));
				a.setVoltage(cursor.getFloat(30));
				a.setCoeff(cursor.getFloat(31));
				a.setCurrent(cursor.getFloat(32));
				
				// NetInfo is rebuilt from apmac (33) and devip (34); subtype follows at 35.
				NetInfo dinfo = new NetInfo(a.getId(), cursor.getString(33), cursor.getString(34), false);
				a.setNetinfo(dinfo);
				
				a.setSubtype(cursor.getInt(35));
				cs.add(a);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			close();
		}
		
		return cs;
	}
	
	public synchronized void saveCamera(CameraDevice camera, String userid)
	{
		// CameraTable has 27 columns, from sn at 11 and the Wi-Fi and network settings at 13 to 19
		// through subtype at 25 and userId at 26. pid is copied as is, so a null pid is stored as
		// NULL.
		SQLiteDatabase db = getDatabase();
		try {
			
			Object values[] = new Object[27];
			values[0] = camera.getId();
			values[1] = camera.getPid();
			
			values[2] = camera.getName();
			values[3] = camera.getPlace();
			values[5] = camera.getType();
			values[6] = 1;
			
			if (camera.isIscenter()) 
			{
				values[7] = 0;
			}else {
				values[7] = 1;
			}
			// Same packing as the other savers: on switches go into power1, power2 is 0, and way
			// is the list size.
			if (camera.getPowers()!=null) 
			{
				List<Power> powers = camera.getPowers();
				int p = 0;
				for (int i = 0; i < powers.size(); i++) 
				{
					Power po = powers.get(i);
					if (po.getWay()>=8)
					{
						if (po.isOn()) 
						{
							p += Math.pow(2	, i-8);
						}
					}else {
						if (po.isOn()) 
						{
							p += Math.pow(2,i);
						}
					}
				}
				values[10] = powers.size();
				values[8] = p;
				values[9] = 0;
			}
			values[11] =  camera.getSn();
			values[12] = camera.getPwd();
			values[13] = camera.getWifi_ssid();
			values[14] = camera.getWifi_psk();
			values[15] = camera.getWifi_pwd();
			values[16] = camera.getNet_ip();
			values[17] = camera.getNet_mask();
			values[18] = camera.getNet_getway();
			values[19] = camera.getNet_dns();
			values[20] = camera.getFps();
			values[21] = camera.getQuality();
			values[22] = camera.getGroupid();
			if (camera.getNetinfo()!=null) 
			{
				values[23] = camera.getNetinfo().getApmac();
				values[24] = camera.getNetinfo().getDevip();
			}
			values[25] = camera.getSubtype();
			values[26] = userid;
			
			String sql = "INSERT OR REPLACE INTO CameraTable(id,pid,name,place,version,type,online,iscenter,power1,power2 ," +
					"way, sn,pwd ,wifi_ssid,wifi_psk,wifi_pwd,net_ip,net_mask,net_getway,net_dns,fps,quality,group_id,apmac,devip,subtype,userId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
			// Any exception from this insert is swallowed without being printed, so a failed
			// camera save leaves nothing in the log.
			db.execSQL(sql, values);
			
		} catch (Exception e) {
		}finally{
			close();
		}
	}
	
	public synchronized List<CameraDevice> getCamera(String userid)
	{
		// Reads cameras for userId; the list is created after getDatabase(), so a failure to open
		// returns null.
		Cursor cursor = null;
		List<CameraDevice> cs = null;
		try {
			SQLiteDatabase db = getDatabase();
			cs = new ArrayList<CameraDevice>();
			String sql = "select * from CameraTable where userId = ?";
			cursor = db.rawQuery(sql, new String[]{userid});
			
			while (cursor.moveToNext()) {
				CameraDevice cd = new CameraDevice();
				cd.setId(cursor.getString(0));
				cd.setPid(cursor.getString(1));
				cd.setName(cursor.getString(2));
				cd.setPlace(cursor.getString(3));
				cd.setType(cursor.getInt(5));
				cd.setOnline(false);
				List<Power> powers = new ArrayList<Power>();
				int size = cursor.getInt(10);
				for (int j = 0; j < size; j++) 
				{
					Power power = new Power();
					power.setWay(j);
					
					// A count below 8 decodes every way from power1; otherwise every way comes
					// from power2 at bit j-8.
					if (size<8) 
					{
						int powerc = cursor.getInt(8);
						if ((powerc & (1<<j))>=1) 
						{
							power.setOn(true);
						}else {
							power.setOn(false);
						}
					}else {
						int powerc = cursor.getInt(9);
						if ((powerc &(1<<(j-8))) >= 1) 
						{
							power.setOn(true);
						}else {
							power.setOn(false);
						}
					}
					powers.add(power);
				}
				
				cd.setPowers(powers);
				// Indices follow CameraTable: sn 11, pwd 12, Wi-Fi fields 13 to 15, network fields
				// 16 to 19, fps 20, quality 21, group_id 22.
				cd.setSn(cursor.getString(11));
				cd.setPwd(cursor.getString(12));
				cd.setWifi_ssid(cursor.getString(13));
				cd.setWifi_psk(cursor.getString(14));
				cd.setWifi_pwd(cursor.getString(15));
				cd.setNet_ip(cursor.getString(16));
				cd.setNet_mask(cursor.getString(17));
				cd.setNet_getway(cursor.getString(18));
				cd.setNet_dns(cursor.getString(19));
				cd.setFps(cursor.getInt(20));
				cd.setQuality(cursor.getInt(21));
				cd.setGroupid(cursor.getString(22));
				NetInfo dinfo = new NetInfo(cd.getId(), cursor.getString(23), cursor.getString(24), false);
				cd.setNetinfo(dinfo);
				// iscenter is decoded after the network fields; it uses the same inverted 0 = true
				// encoding as the other tables.
				if (cursor.getInt(7)==0) 
				{
					cd.setIscenter(true);
				}else {
					cd.setIscenter(false);
				}
				cd.setSubtype(cursor.getInt(25));
				cs.add(cd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			close();
		}
		return cs;
	}

	
	//保存路由用户名密码
	public synchronized void saveRouter(Router router)
	{
		// A negative Id marks a new router, which gets the current highest id plus one; for
		// example, with ids 1 and 2 stored, Id -1 becomes 3 and is written back to the router
		// object. getMaxRouterId closes the shared handle in its finally, which is why
		// getDatabase() has to reopen it on the next line. A non-negative Id replaces that row.
		try {
			if(router.Id<0)
				router.Id = getMaxRouterId()+1;
			SQLiteDatabase dataBase = getDatabase();
			// router.ssid is stored in the routerName column, which getRouterPas searches on.
			dataBase.execSQL("INSERT OR REPLACE INTO RouterTable (id,routerName,routerPas) VALUES (?,?,?)", new Object[]{router.Id,router.ssid,router.password});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	//获取wifi路由的用户名密码
	public synchronized Router getRouterPas(String name)
	{
		// Returns the router saved under this name, or null when none matches or the query throws.
		// routerName is not unique, so when several rows share a name, only the first row the
		// cursor returns is used.
		Cursor cursor = null;
		try {
			String sql = "select * from RouterTable where routerName = ?";
			cursor = getDatabase().rawQuery(sql, new String[]{name});
			if(!cursor.moveToNext())
				return null;
			Router router = new Router();
			router.Id = cursor.getInt(0);
			router.ssid = cursor.getString(1);
	        router.password = cursor.getString(2);
			return  router;
		} catch (Exception e) {
			e.printStackTrace();
		}finally
		{
			
			closeCursor(cursor);
			close();
		}
		return null;
	}
	
	public synchronized void saveSystemProperty(String property,String value)
	{
		// property is UNIQUE. On a repeat save, INSERT OR REPLACE deletes the old row and inserts
		// a new one with a fresh autoincrement id, so each property keeps a single value.
		try {
			String sql = "INSERT OR REPLACE INTO SystemProperties(property, value) VALUES (?,?)";
			SQLiteDatabase dataBase = getDatabase();
			dataBase.execSQL(sql, new String[]{property,value});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	public synchronized String getSystemProperty(String property)
	{
		// Selects only the value column, so index 0 is the value. Returns null when the property
		// was never saved or the query throws.
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getDatabase();
			cursor = db.query("SystemProperties", new String[]{"value"}, "property=?", new String[]{property}, null, null, null);
			if(cursor.moveToNext()) 
			{
				return cursor.getString(0);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			close();
		}
		return null;
	}
	
	public synchronized List<Room> getRooms(String userId)
	{
		// Returns the user's rooms in ascending sortidx order. The roomImg column (4) is not read
		// back, and isInitialRoom is decoded as 0 = true. The list is created after getDatabase(),
		// so a failure to open returns null.
		Cursor cursor = null;
		List<Room> rooms = null;
		try {
			SQLiteDatabase db = getDatabase();
			rooms = new ArrayList<Room>();
			cursor = db.rawQuery("select * from RoomTable where userId = ? order by sortidx ", new String[]{userId});
			while(cursor.moveToNext())
			{
				Room room = new Room();
				room.setId(cursor.getString(0));
				room.setSortidx(cursor.getInt(1));
				room.setResId(cursor.getInt(2));
				room.setRoomName(cursor.getString(3));
				if (cursor.getInt(5)==0) 
				{
					room.setInitialRoom(true);
				}else {
					room.setInitialRoom(false);
				}
				
				// Rows whose id reads as null are left out of the result.
				if (room!=null&&room.getId()!=null) 
				{
					rooms.add(room);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally
		{
			closeCursor(cursor);
			close();
		}
		
		return rooms;
	}
	
	/**
	 * 保存房间
	 */
	public synchronized void saveRoom(Room room, String userId)
	{
		// A null room or a room without an id is ignored before the database is opened.
		if (room==null||room.getId()==null) {
			return;
		}
		SQLiteDatabase db = getDatabase();
		try {
			Object values [] = new Object[7];
			values[0] = room.getId();
			values[1] = room.getSortidx();
			values[2] = room.getResId();
			values[3] = room.getRoomName();
			// The room bitmap goes into the roomImg column, which getRooms does not read.
			values[4] = room.getRoomBitmap();
			if (room.isInitialRoom()) 
			{
				values[5] = 0;
			}else {
				values[5] = 1;
			}
			values[6] = userId;
			
			// INSERT OR REPLACE on the room id, so saving an existing room overwrites its order,
			// name, image and owner.
			String sql = "INSERT OR REPLACE INTO RoomTable (id,sortidx,roomResId,roomName,roomImg,isInitialRoom,userId) VALUES (?,?,?,?,?,?,?)";
			
			db.execSQL(sql, values);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	public synchronized int deleteRoom(Room room)
	{
		// Returns the number of rows deleted: 1 when the id existed, 0 when it did not or an
		// exception was swallowed. Only id is matched, not userId.
		SQLiteDatabase db = getDatabase();
		try {
			return db.delete("RoomTable", "id = ?", new String[]{room.getId()});
		} catch (Exception e) {return 0;}finally{close();}
	}
	
	public synchronized void saveCameraPlaces(ArrayList<PlaceholderBean> beans)
	{
		// Each bean is written with its own statement, so a failure part-way keeps the rows
		// already written. The exception is swallowed without being printed.
		SQLiteDatabase db = getDatabase();
		try {
			for (int i = 0; i < beans.size(); i++) 
			{
				PlaceholderBean placeholderBean = beans.get(i);
				Object values [] = new Object[6];
				values[0] = placeholderBean.getId();
				if (placeholderBean.isIsset()) 
				{
					values[1] = 0;
				}else {
					values[1] = 1;
				}
				values[2] = placeholderBean.getStr_uid();
				values[3] = placeholderBean.getNum();
				values[4] = placeholderBean.getPlace();
				// A null or empty img_url leaves slot 5 unset, so img_url is stored as NULL
				// instead of an empty string.
				if (placeholderBean.getImg_url()!=null&&!placeholderBean.getImg_url().equals("")) {
					values[5] = placeholderBean.getImg_url();
				}
				
				String sql = "INSERT OR REPLACE INTO CameraPlaceTable (id,isset,str_uid,num,place,img_url) VALUES (?,?,?,?,?,?)";
				db.execSQL(sql, values);
			}
			
		} catch (Exception e) {}finally{close();}
	}
	
	public synchronized List<PlaceholderBean> getCameraPlaces()
	{
		// Returns every placeholder, with no user filter, and isset decoded as 0 = true. The list
		// is created after getDatabase(), so a failure to open returns null.
		Cursor cursor = null;
		List<PlaceholderBean> beans = null;
		try {
			SQLiteDatabase db = getDatabase();
			beans = new ArrayList<PlaceholderBean>();
			cursor = db.rawQuery("select * from CameraPlaceTable", new String[]{});
			while (cursor.moveToNext()) 
			{
				PlaceholderBean bean = new PlaceholderBean();
				bean.setId(cursor.getString(0));
				if (cursor.getInt(1)==0) 
				{
					bean.setIsset(true);
				}else {
					bean.setIsset(false);
				}
				bean.setStr_uid(cursor.getString(2));
				bean.setNum(cursor.getInt(3));
				bean.setPlace(cursor.getInt(4));
				bean.setImg_url(cursor.getString(5));
				
				beans.add(bean);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			close();
		}
		return beans;
	}
	
	public synchronized void updateCameraPlaces(ArrayList<PlaceholderBean> beans, int pos)
	{
		// Updates the existing row whose id equals beans.get(pos).getId(); if no such row exists,
		// nothing changes. Unlike saveCameraPlaces, img_url is written even when it is empty. An
		// out-of-range pos throws inside the try and is swallowed silently.
		SQLiteDatabase db = getDatabase();
		try {
			ContentValues value = new ContentValues();
			
			if (beans.get(pos).isIsset()) 
			{
				value.put("isset", 0);
			}else {
				value.put("isset", 1);
			}
			value.put("str_uid", beans.get(pos).getStr_uid());
			value.put("num", beans.get(pos).getNum());
			value.put("place", beans.get(pos).getPlace());
			value.put("img_url", beans.get(pos).getImg_url());
			
			db.update("CameraPlaceTable", value, "id = ?", new String[]{beans.get(pos).getId()});
			
		} catch (Exception e) {}finally{close();}
	}
	
	public synchronized void saveUser(User user)
	{
		// userid is the primary key, so saving again replaces that user's row. isremember is
		// stored inverted (0 = remember), and any exception is swallowed without being printed.
		SQLiteDatabase db = getDatabase();
		try {
			Object values[] = new Object[4];
			values[0] = user.getUserId();
			values[1] = user.getUsername();
			values[2] = user.getPassword();
			if (user.isRemember()) {
				values[3] = 0;
			}else {
				values[3] = 1;
			}
			
			db.execSQL("INSERT OR REPLACE INTO UserTable(userid,username,userpwd,isremember)VALUES (?,?,?,?)", values);
			
		} catch (Exception e) {}finally{close();}
	}
	
	public synchronized List<User> getUser()
	{
		// Returns every saved user, with isremember decoded as 0 = true. The list is created after
		// getDatabase(), so a failure to open returns null.
		Cursor cursor = null;
		List<User> users = null;
		try {
			SQLiteDatabase db = getDatabase();
			users = new ArrayList<User>();
			cursor = db.rawQuery("select * from UserTable", new String[]{});
			while (cursor.moveToNext()) {
				User user = new User();
				user.setUserId(cursor.getString(0));
				user.setUsername(cursor.getString(1));
				user.setPassword(cursor.getString(2));
				if (cursor.getInt(3)==0) 
				{
					user.setRemember(true);
				}else {
					user.setRemember(false);
				}
				users.add(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
			close();
		}
		return users;
	}
	
	public synchronized int delUser(String userid)
	{
		// Returns the number of rows removed, which is 0 or 1 since userid is the primary key; an
		// exception is swallowed and the method then returns 0.
		SQLiteDatabase db = getDatabase();
		try {
			return db.delete("UserTable", "userid = ?", new String[]{userid});
		} catch (Exception e) {
			
		}finally{
			close();
		}
		return 0;
	}
}
