/*
 * Holds the app's process-wide state as public static fields that any screen or service reads and
 * writes directly. This state covers the open activities, the current device and the device list,
 * rooms with their cached group info and bitmaps, the home-page filter, scenes, user and
 * environment objects, LAN sockets, and SN maps keyed by string. Of the collections, only the
 * device list has access helpers; each helper takes the list's own monitor for one operation,
 * while other fields are used without locking. clearResource resets the device and room caches and
 * the filter selections but keeps user, scene, socket and SN data. Parallel icon arrays map an
 * index to on-state and off-state drawables.
 */
package com.prirolia.global;

import android.app.Activity;
import android.graphics.Bitmap;

import com.prirolia.bean.DeviceSN;
import com.prirolia.bean.DeviceSNID;
import com.prirolia.bean.FilterBean;
import com.prirolia.bean.Room;
import com.prirolia.protocol.lan.LanSocket;
import com.prirolia.protocol.object.AppEnv;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GlobalData {

	/**
	 * No method in this class sets it, so it reads 0 until assigned elsewhere.
	 */
	public static int APP_VERSION;

	/**
	 * 当前所有 Activity
	 */
	public static List<Activity> activities = new ArrayList<Activity>();

	/**
	 * 是否退出应用
	 */
	public static boolean isExit = false;

	/**
	 * A single current device, null until assigned, kept apart from the infos list and not touched
	 * by clearResource.
	 */
	public static Device device;

	/**
	 * 房间名
	 */
	public static String path_name = "";

	/**
	 * 备份文件地址
	 */
	public static String upload_path = "";

	/**
	 * 版本检测
	 */
	public static String check_upgrade_path = "";

	/**
	 * 设备列表
	 */
	public static List<Device> infos = new ArrayList<Device>();

	/**
	 * 所有房间
	 */
	public static List<Room> rooms = new ArrayList<Room>();

	/**
	 * 首页过滤条件
	 */
	public static FilterBean filterBean = new FilterBean();

	/**
	 * 安全传感器可设置的设备
	 */
	public static List<NormalDevice> normalList = new ArrayList<NormalDevice>();

	/**
	 * 本地场景集合
	 */
	public static List<SceneMode> sceneModes = new ArrayList<SceneMode>();

	/**
	 * 对应房间显示的设备
	 */
	public static HashMap<String, GroupInfo> roomInfoMap = new HashMap<String, GroupInfo>();
	/**
	 * Cached images keyed by string; clearResource empties this together with the room maps.
	 */
	public static HashMap<String, Bitmap> roomBitMap = new HashMap<String, Bitmap>();
	/**
	 * LinkedHashMap iterates rooms in insertion order, unlike the plain HashMap caches above.
	 */
	public static LinkedHashMap<String, Room> roomHashMap = new LinkedHashMap<String, Room>();
	public static boolean isShowDebug = false;

	/**
	 * Both this and appEnv stay null until assigned, and clearResource leaves them as they are.
	 */
	public static UserInfo userInfo;

	public static AppEnv appEnv;

	/**
	 * 遥控器设别
	 */
	public static Map<String, LanSocket> tcps = new HashMap<String, LanSocket>();

	/**
	 * 设备SN码
	 */
	public static Map<String, List<DeviceSN>> SN = new HashMap<String, List<DeviceSN>>();

	/**
	 * 绑定SN
	 */
	public static Map<String, List<DeviceSNID>> SNID = new HashMap<String, List<DeviceSNID>>();

	/**
	 * 红外代码库下载全部
	 */

	public static Map<String, String> AIRGROUP = new HashMap<String, String>();

	/**
	 * 摄像头SN
	 */
	public static Map<String, String> CameraSN = new HashMap<String, String>();

	/**
	 * Null until assigned; no method here sets this or HOST.
	 */
	public static String FACTORY_ID;

	public static String HOST;

	/**
	 * The lock covers only returning the reference, so a caller that iterates the list or does
	 * several steps on it must synchronize on the returned list itself to exclude concurrent
	 * changes made through these helpers.
	 */
	public static List<Device> getInfos() {
		synchronized (infos) {
			return infos;
		}
	}

	/**
	 * Throws IndexOutOfBoundsException when index is negative or not below the current size.
	 */
	public static Device get(int index) {
		synchronized (infos) {
			return infos.get(index);
		}
	}

	public static void addInfo(Device info) {
		synchronized (infos) {
			infos.add(info);
		}
	}

	/**
	 * index may run from 0 to the current size inclusive; elements at and after it shift up by
	 * one.
	 */
	public static void addInfoAtIndex(int index, Device info) {
		synchronized (infos) {
			infos.add(index, info);
		}
	}

	public static void clearDeviceInfos() {
		synchronized (infos) {
			infos.clear();
		}
	}

	/**
	 * Because the argument is an int, this removes by position through List.remove(int), not by
	 * value; later elements shift down by one.
	 */
	public static void removeInfos(int index) {
		synchronized (infos) {
			infos.remove(index);

		}
	}

	/**
	 * Clears the device list, the three room maps and the room list, then empties whatever type
	 * and room lists the filter's getters return, skipping either one that is null. Scenes, user
	 * data, sockets and SN maps are kept.
	 */
	public static void clearResource() {
		infos.clear();
		roomBitMap.clear();
		roomHashMap.clear();
		roomInfoMap.clear();
		rooms.clear();
		List<Integer> types = filterBean.getTypes();
		if (types != null) {
			types.clear();
		}
		List<Room> list = filterBean.getRoomList();
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * Both icon arrays hold 46 entries in the same order, so one index picks a matching drawable
	 * here for the on state and in resIds_off for the off state; entry 0 is the unknown icon,
	 * which several other positions repeat.
	 */
	public static int[] resIds = { R.drawable.img_unknown_icon,
			R.drawable.img_plug_icon, R.drawable.ic_wifi_control_icon,
			R.drawable.img_light_control_icon, R.drawable.img_c_light,
			R.drawable.img_aircondition_icon, R.drawable.img_rgb_cw_light_icon,
			R.drawable.ic_tvlock_icon, R.drawable.img_scene_panel_icon,
			R.drawable.img_center_control_icon,
			R.drawable.img_aircondition_icon,
			R.drawable.img_rgb_cw_light_icon, R.drawable.img_rgb_c_light_icon,
			R.drawable.img_cw_light_icon, R.drawable.img_wan_gateway,
			R.drawable.img_rgb_light_icon, R.drawable.img_curtain_icon,
			R.drawable.img_unknown_icon, R.drawable.img_airdetector_icon,
			R.drawable.img_unknown_icon, R.drawable.img_air_central_icon,
			R.drawable.img_magnetometer_icon, R.drawable.img_smoke_icon,
			R.drawable.img_heater_icon, R.drawable.img_repeater_icon,
			R.drawable.img_gate_icon, R.drawable.img_unknown_icon,
			R.drawable.img_unknown_icon, R.drawable.img_airer_icon,
			R.drawable.img_security_gateway_icon,
			R.drawable.img_curtain_icon, R.drawable.rebot_icon,
			R.drawable.img_omnipotent_icon, R.drawable.img_unknown_icon,
			R.drawable.img_unknown_icon, R.drawable.img_plug_icon,
			R.drawable.img_floorheat_icon, R.drawable.img_unknown_icon,
			R.drawable.img_unknown_icon, R.drawable.img_bath_heater_icon,
			R.drawable.img_sweepfloor_icon,
			R.drawable.img_online_scene_switch_icon,
			R.drawable.img_aircondition_icon, R.drawable.img_remoteadapter_icon,
			R.drawable.img_unknown_icon, R.drawable.img_security_control_icon };

	/**
	 * Must keep the same length and order as resIds; adding an entry to only one array makes the
	 * same index pick unrelated icons or fall outside the shorter array.
	 */
	public static int[] resIds_off = { R.drawable.img_unknown_icon_off,
			R.drawable.img_plug_icon_off, R.drawable.ic_wifi_control_icon_off,
			R.drawable.img_light_control_icon_off, R.drawable.img_c_light_off,
			R.drawable.img_aircondition_icon_off,
			R.drawable.img_rgb_cw_light_icon_off, R.drawable.ic_tvlock_icon_off,
			R.drawable.img_scene_panel_icon, R.drawable.img_center_control_icon_off,
			R.drawable.img_aircondition_icon_off,
			R.drawable.img_rgb_cw_light_icon_off,
			R.drawable.img_rgb_c_light_icon_off,
			R.drawable.img_cw_light_icon_off, R.drawable.img_wan_gateway_off,
			R.drawable.img_rgb_light_icon_off, R.drawable.img_curtain_icon_off,
			R.drawable.img_unknown_icon_off, R.drawable.img_airdetector_icon_off,
			R.drawable.img_unknown_icon_off, R.drawable.img_air_central_icon_off,
			R.drawable.img_magnetometer_icon_off, R.drawable.img_smoke_icon_off,
			R.drawable.img_heater_icon_off, R.drawable.img_repeater_icon_off,
			R.drawable.img_gate_icon_off, R.drawable.img_unknown_icon_off,
			R.drawable.img_unknown_icon_off, R.drawable.img_airer_icon_off,
			R.drawable.img_security_gateway_icon_off,
			R.drawable.img_curtain_icon_off, R.drawable.rebot_icon,
			R.drawable.img_omnipotent_icon_off, R.drawable.img_unknown_icon_off,
			R.drawable.img_unknown_icon_off, R.drawable.img_plug_icon_off,
			R.drawable.img_floorheat_icon_off, R.drawable.img_unknown_icon_off,
			R.drawable.img_unknown_icon_off, R.drawable.img_bath_heater_icon_off,
			R.drawable.img_sweepfloor_icon_off,
			R.drawable.img_online_scene_switch_icon_off,
			R.drawable.img_aircondition_icon_off, R.drawable.img_remoteadapter_icon_off,
			R.drawable.img_unknown_icon_off, R.drawable.img_security_control_icon_off };

	/**
	 * 场景模式
	 */
	public static int[] senceIds = { R.drawable.btn_sport_model_selected,
			R.drawable.btn_gohome_model_selected,
			R.drawable.btn_leavehome_model_selected,
			R.drawable.btn_girl_model_selected,
			R.drawable.btn_movie_model_selected,
			R.drawable.btn_sleep_model_selected,
			R.drawable.btn_dinner_model_selected,
			R.drawable.btn_communicate_model_selected,
			R.drawable.btn_clean_model_selected,
			R.drawable.btn_party_model_selected,
			R.drawable.btn_read_model_selected,
			R.drawable.btn_music_model_selected
			};
	/**
	 * NFC配对
	 */
	public static byte[] match = new byte[] { 0x05, 0x00, 0x00, 0x01, 0x09,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x21, 0x00, 0x00,
			0x00 };

	/**
	 * 空调默认编码
	 */
	public static byte[] set_air = new byte[] { 0x06, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00 };

	/**
	 * 裁剪图片或图标配置
	 */
	public static enum ChoosePicOrCon {
		PIC, CONIFGF
	};

	/**
	 * Starts true; nothing in this class changes it.
	 */
	public static boolean isAllRight = true;

	/**
	 * A plain static field; its setter and getter add no checks or locking, and callers can also
	 * write it directly.
	 */
	public static String type;

	public static void setType(String type) {
		GlobalData.type = type;
	}

	public static String getType() {
		return type;
	}

	/**
	 * 音乐的ID
	 */
	public static String music_id;

	/**
	 * Like setType, a plain store with no validation; music_id stays null until this is called.
	 */
	public static void setMusic_id(String music_id) {

		GlobalData.music_id = music_id;
	}

	/**
	 * Null until assigned; it has no accessors.
	 */
	public static String user_phone;

	public static String getMusic_id() {
		return music_id;
	}

}
