/*
 * Defines the SQLite schema of one database as a create and drop statement for each table and
 * applies them through the SQLiteOpenHelper callbacks. When the database file is new, onCreate
 * builds every table. When the version rises, onUpgrade drops and rebuilds the tables listed in
 * createTable, then moves the two Love tables forward one version step at a time from the old
 * version. A table added to createTable but not to the drop list in onUpgrade keeps its rows and
 * old columns across upgrades, because every create statement uses if not exists.
 */
package com.prirolia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the schema of Prirolia_V.db. The LoveDevice and LoveScene tables are kept across upgrades,
 * and every other table is rebuilt empty.
 */
public class VanhitchDBHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "Prirolia_V.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which empties every
	 * table built by createTable. The Love table steps in onUpgrade stop at 13, so a higher
	 * version needs a step of its own.
	 */
	public static final int DB_VERSION = 13;
	
	public static final String ROOMTABLENAME = "RoomTable_v";
	/**
	 * Each table has a name, a create statement guarded by if not exists and a matching drop
	 * statement. Every column is varchar and id is the primary key, so SQLite rejects a second row
	 * with an existing id as a constraint violation.
	 */
	public static final String RoomTABLE = "create table if not exists RoomTable_v (id varchar primary key, userid varchar, roomname varchar, suffix varchar )";
	public static final String DelRoomTABLE = "drop table if exists RoomTable_v";
	
	public static final String DEVICETABLENAME = "DeviceTable_v";
	public static final String DeviceTABLE = "create table if not exists DeviceTable_v (id varchar primary key, userid varchar, type varchar, name varchar, groupid varchar, subtype varchar, jsons varchar )";
	public static final String DelDeviceTABLE = "drop table if exists DeviceTable_v";
	
	public static final String SCENETABLENAME = "SceneTable_v";
	public static final String SceneTABLE = "create table if not exists SceneTable_v (id varchar primary key, userid varchar, imageno varchar, suffix varchar, shortnumber varchar, name varchar )";
	public static final String DelSceneTABLE = "drop table if exists SceneTable_v";
	
	public static final String NORMALTABLENAME = "NormalTable_v";
	public static final String NormalTABLE = "create table if not exists NormalTable_v (id varchar primary key, userid varchar, suffix varchar )";
	public static final String DelNormalTABLE = "drop table if exists NormalTable_v";
	
	public static final String WIFITABLENAME = "WifiTable_v";
	public static final String WifiTABLE = "create table if not exists WifiTable_v (id varchar primary key, pwd varchar, netWorkId varchar )";
	public static final String DelWifiTABLE = "drop table if exists WifiTable_v";
	
	public static final String LOCKDOORSNTABLENAME = "LockDoorSNTable_v";
	public static final String LockDoorTABLE = "create table if not exists LockDoorSNTable_v (id varchar primary key, sn varchar )";
	public static final String DelLockDoorTABLE = "drop table if exists LockDoorSNTable_v";
	
	public static final String JDMUSICTABLENAME = "JDMusicTable_v";
	public static final String JDMusicTABLE = "create table if not exists JDMusicTable_v (id varchar primary key, isOnline varchar, uuid varchar )";
	public static final String DelJDMusicTABLE = "drop table if exists JDMusicTable_v";
	
	public static final String ROADNAMETABLENAME = "RoadNameTable_v";
	public static final String RoadNameTABLE = "create table if not exists RoadNameTable_v (id varchar primary key, tatol varchar, jsons varchar )";
	public static final String DelRoadNameTABLE = "drop table if exists RoadNameTable_v";
	
	public static final String HEATERTABLENAME = "HeaterTable_v";
	public static final String HeaterTABLE = "create table if not exists HeaterTable_v (id varchar primary key, ir varchar, name0 varchar, name1 varchar, name2 varchar, name3 varchar, name4 varchar, name5 varchar, icon0 varchar, icon1 varchar, icon2 varchar, icon3 varchar, icon4 varchar, icon5 varchar  )";
	public static final String DelHeaterTABLE = "drop table if exists HeaterTable_v";
	
	public static final String CAMERATABLENAME = "CameraTable_v";
	public static final String CameraTABLE = "create table if not exists CameraTable_v (id varchar primary key, uid varchar )";
	public static final String DelCameraTABLE = "drop table if exists CameraTable_v";
	
	public static final String CAMERALOCATIONTABLENAME = "CameraLocationTable_v";
	public static final String CameraLocationTABLE = "create table if not exists CameraLocationTable_v (id varchar primary key, url1 varchar, url2 varchar, url3 varchar, url4 varchar, url5 varchar )";
	public static final String DelCameraLocationTABLE = "drop table if exists CameraLocationTable_v";
	
	
	public static final String SCENEKEYTABLENAME = "SceneKeyTable_v";//情景开关
	public static final String SceneKeyTABLE = "create table if not exists SceneKeyTable_v (id varchar primary key, tatol varchar, jsons varchar )";
	public static final String DelSceneKeyTABLE = "drop table if exists SceneKeyTable_v";
	
	public static final String SMARTCONTROLLERKEYNAME = "SmartControllerKeyTable_v";//智能控制器
	public static final String SmartControllerKeyTABLE = "create table if not exists SmartControllerKeyTable_v (id varchar primary key, currentControl varchar, currentSubControl varchar, jsons varchar )";
	public static final String DelSmartControllerKeyTABLE = "drop table if exists SmartControllerKeyTable_v";
	
	public static final String AIRCENTRALZHADDRESSNAME = "AirCentralZHAddressTable_v";
	public static final String AirCentralZHAddressTABLE = "create table if not exists AirCentralZHAddressTable_v (id varchar primary key, jsons varchar )";
	public static final String DelAirCentralZHAddressTABLE = "drop table if exists AirCentralZHAddressTable_v";
	
	public static final String MANAGEMENTPASSWORDNAME = "ManagementPasswordTable_v";
	public static final String ManagementPasswordTABLE = "create table if not exists ManagementPasswordTable_v (id varchar primary key, data varchar )";
	public static final String DelManagementPasswordTABLE = "drop table if exists ManagementPasswordTable_v";
	
	public static final String LITTEAPPLENAME = "LitteApple_v";
	public static final String LitteAppleTABLE = "create table if not exists LitteApple_v (id varchar primary key, rid varchar, type varchar, version varchar, zip varchar, codes varchar )";
	public static final String DelLitteAppleTABLE = "drop table if exists LitteApple_v";
	
	public static final String GATEWAYREMOTEGROUP = "GateWayRemoteGroup_v";
	public static final String GateWayRemoteGroupTABLE = "create table if not exists GateWayRemoteGroup_v (id varchar primary key, jsons varchar )";
	public static final String DelGateWayRemoteGroupTABLE = "drop table if exists GateWayRemoteGroup_v";
	
	/**
	 * The Love tables repeat the column lists of DeviceTable_v and SceneTable_v. Neither is built
	 * by createTable and neither is dropped in onUpgrade, so no drop statement is needed for
	 * LoveDeviceTable_v.
	 */
	public static final String LOVEDEVICETABLENAME = "LoveDeviceTable_v";
	public static final String LoveDeviceTABLE = "create table if not exists LoveDeviceTable_v (id varchar primary key, userid varchar, type varchar, name varchar, groupid varchar, subtype varchar, jsons varchar )";
	public static final String LOVESCENETABLENAME = "LoveSceneTable_v";
	public static final String LoveSceneTABLE = "create table if not exists LoveSceneTable_v (id varchar primary key, userid varchar, imageno varchar, suffix varchar, shortnumber varchar, name varchar )";
	public static final String DelLoveSceneTABLE = "drop table if exists LoveSceneTable_v";
	
	/**
	 * Nothing is opened here. SQLiteOpenHelper opens the file on the first getReadableDatabase or
	 * getWritableDatabase call, and onCreate or onUpgrade runs at that point. The null factory
	 * gives the default cursors.
	 */
	public VanhitchDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
		
		db.execSQL(LoveDeviceTABLE);
		db.execSQL(LoveSceneTABLE);
	}

	private void createTable(SQLiteDatabase db) {
		db.execSQL(RoomTABLE);
		db.execSQL(DeviceTABLE);
		db.execSQL(SceneTABLE);
		db.execSQL(NormalTABLE);
		db.execSQL(WifiTABLE);
		db.execSQL(LockDoorTABLE);
		db.execSQL(JDMusicTABLE);
		db.execSQL(RoadNameTABLE);
		db.execSQL(HeaterTABLE);
		db.execSQL(CameraTABLE);//跟踪监控摄像头
   	    db.execSQL(CameraLocationTABLE);//跟踪监控摄像头
   	    db.execSQL(SceneKeyTABLE);//情景开关
   	    db.execSQL(SmartControllerKeyTABLE);//智能控制器
   	    db.execSQL(AirCentralZHAddressTABLE);//中央空调组合地址保存
   	    db.execSQL(ManagementPasswordTABLE);//房间、灯光、窗帘管理密码
   	    db.execSQL(LitteAppleTABLE);
   	    db.execSQL(GateWayRemoteGroupTABLE);//网关RF、send433、遥控器分组
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drops come before createTable because createTable alone, with if not exists, would
		// leave the old rows and old columns in place.
		db.execSQL(DelRoomTABLE);
		db.execSQL(DelDeviceTABLE);
		db.execSQL(DelSceneTABLE);
		db.execSQL(DelNormalTABLE);
		db.execSQL(DelWifiTABLE);
		db.execSQL(DelLockDoorTABLE);
		db.execSQL(DelJDMusicTABLE);
		db.execSQL(DelRoadNameTABLE);
		db.execSQL(DelHeaterTABLE);
		db.execSQL(DelCameraTABLE);//跟踪监控摄像头
   	    db.execSQL(DelCameraLocationTABLE);//跟踪监控摄像头
   	    db.execSQL(DelSceneKeyTABLE);//情景开关
	    db.execSQL(DelSmartControllerKeyTABLE);//智能控制器
	    db.execSQL(DelAirCentralZHAddressTABLE);//中央空调组合地址保存
	    db.execSQL(DelManagementPasswordTABLE);//房间、灯光、窗帘管理密码
	    db.execSQL(DelLitteAppleTABLE);
	    db.execSQL(DelGateWayRemoteGroupTABLE);//网关RF、send433、遥控器分组
		// The ordinary tables are rebuilt at the current layout before the early return below, so
		// they are reset even when no Love table step runs.
		createTable(db);
		
		// Only the Love table migration follows, and it applies only when moving to a higher
		// version.
		if(oldVersion >= newVersion) {
			return;
		}
		
		// dbv holds the layout the Love tables are currently at, and each step moves it forward so
		// later checks run only the changes still missing. For example, oldVersion 11 becomes 12
		// in the second step and then gets the shortnumber column, while oldVersion 12 goes
		// straight to the alter.
		int dbv = oldVersion;
		if(dbv <= 10) {
			// For versions up to 10 the Love tables are created here if absent, already in their
			// final layout.
			db.execSQL(LoveDeviceTABLE);
			db.execSQL(LoveSceneTABLE);
			// freshly created tables already carry the shortnumber column
			dbv = 13;
		}
		if(dbv <= 11) {
			// The step from 11 to 12 makes no change to the Love tables, so it only advances dbv
			// into the shortnumber step.
			dbv = 12;
		}
		if(dbv <= 12) {
			// This adds the column to an existing LoveSceneTable_v, and SQLite fills it with null
			// for rows already stored.
			db.execSQL("alter table " + LOVESCENETABLENAME + " add shortnumber varchar");
		}
	}
}
