/*
 * Keeps a process-wide registry of Device objects keyed by id, and converts SDK beans into
 * protocol Device objects. Callers reach it through getInstance. The device map is static, and
 * each registry method holds both the instance lock and the map lock, so lookups, bulk replacement
 * and pid filtering do not interleave. Bean conversion copies the common BaseBean fields and, for
 * bean types that carry alarms, turns each alarm schedule into a pair of H:M strings through
 * Tool_TimeZone; getAlarmInfoBean runs the reverse direction. Conversion by device type and device
 * control are handed to other singletons.
 */
package com.prirolia.sdk.means;

import com.prirolia.protocol.object.device.AlarmConfig;
import com.prirolia.protocol.object.device.CameraDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.AlarmConfigBean;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device19;
import com.prirolia.sdk.bean.device.Device19_s2;
import com.prirolia.sdk.bean.device.Device19_s3;
import com.prirolia.sdk.bean.device.Device19_s4;
import com.prirolia.sdk.bean.device.Device1A;
import com.prirolia.sdk.bean.device.Device1A_s2;
import com.prirolia.sdk.bean.device.Device1A_s3;
import com.prirolia.sdk.bean.device.Device1A_s4;
import com.prirolia.sdk.bean.device.Device1A_s5;
import com.prirolia.sdk.bean.device.Device1A_s6;
import com.prirolia.sdk.bean.device.Device26;
import com.prirolia.sdk.bean.device.Device2C_s6;
import com.prirolia.sdk.bean.device.Device2C_s7;
import com.prirolia.sdk.tool.Tool_TimeZone;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Description:公用设置基础信息类
 */
public class PublicUtil {

	/**
	 * Volatile, so a thread that sees a non-null value in the unlocked first check also sees the
	 * fully constructed object.
	 */
	private static volatile PublicUtil instance;
	/**
	 * Static, so it is shared by every PublicUtil object, not only the singleton; that is why each
	 * method also locks the map itself instead of relying on the instance lock alone.
	 */
	private static HashMap<String, Device> deviceMap = new HashMap<String, Device>();

	public static PublicUtil getInstance() {
		if (instance == null) {
			// The second null check inside the lock stops two threads that both passed the first
			// check from each building an instance.
			synchronized ("PublicServer") {
				if (instance == null) {
					instance = new PublicUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the shared map itself, not a copy, so entries put or removed through the result
	 * change what getDevice and getDeviceList see.
	 */
	public synchronized HashMap<String, Device> addMap() {
		synchronized (deviceMap) {
			return deviceMap;
		}
	}

	public synchronized Device addDevice(Device device) {
		synchronized (deviceMap) {
			// Keyed by device id, so a device whose id is already present replaces the old entry
			// and that old entry is returned; for a new id the result is null.
			return deviceMap.put(device.getId(), device);
		}
	}

	public synchronized Device getDevice(String id) {
		synchronized (deviceMap) {
			return deviceMap.get(id);
		}
	}

	public synchronized void setDeviceList(List<Device> deviceList) {
		synchronized (deviceMap) {
			// Clearing first makes this a full replacement: devices absent from deviceList
			// disappear. If two devices in the list share an id, the later one wins.
			deviceMap.clear();
			for (Device device : deviceList) {
				deviceMap.put(device.getId(), device);
			}
		}
	}

	/**
	 * Scans every entry, so the cost grows with the registry size, and the result order follows
	 * HashMap iteration, not insertion. A device whose pid is null is never matched, and a null
	 * pid argument matches nothing, giving an empty list.
	 */
	public synchronized List<Device> getDeviceList(String pid) {
		synchronized (deviceMap) {
			List<Device> deviceList = new ArrayList<Device>();
			Iterator<Entry<String, Device>> iterator = deviceMap.entrySet().iterator();
			while (iterator.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) iterator.next();
				@SuppressWarnings("unused")
				String sn = (String) entry.getKey();
				Device device = (Device) entry.getValue();
				if (device.getPid() != null) {
					if (device.getPid().equals(pid)) {
						deviceList.add(device);
					}
				}
			}
			return deviceList;
		}
	}

	/**
	 * Builds a Device from the bean's common fields plus the raw devData string. Alarm schedules
	 * are copied only for the bean classes tested below; any other bean leaves the Device's alarm
	 * config unset. Every branch makes the same two calls, so the order of the instanceof tests
	 * does not change the result, even where one class extends another.
	 */
	public synchronized Device getTranInfo(BaseBean bean, String devData) {
		Device device = new Device();
		device.setId(bean.getSn());
		device.setPid(bean.getPid());
		device.setType(bean.getType());
		device.setIscenter(bean.isIscenter());
		device.setOnline(bean.isOnline());
		device.setName(bean.getName());
		device.setGroupid(bean.getGroupid());
		device.setPlace(bean.getPlace());
		device.setNetinfo(bean.getNetinfo());
		device.setSubtype(bean.getSubtype());
		device.setAllowlocalscene(bean.isAllowlocalscene());
		device.setFactorytype(bean.getFactorytype());
		device.setFactorycode(bean.getFactorycode());
		device.setFactorysubtype(bean.getFactorysubtype());
		device.setDevdata(devData);
		if (bean instanceof Device19) {
			Device19 devbean = (Device19) bean;
			List<AlarmConfigBean> alarmbeanList = devbean.getAlarmConfigList();
			// Calls getAlarmInfo on the singleton. When this object is the singleton, its monitor
			// is already held, and the reentrant lock lets the nested call proceed.
			device.setAlarmconfig(getInstance().getAlarmInfo(alarmbeanList));
		} else if (bean instanceof Device19_s2) {
			Device19_s2 devbean = (Device19_s2) bean;
			List<AlarmConfigBean> alarmbeanList = devbean.getAlarmConfigList();
			device.setAlarmconfig(getInstance().getAlarmInfo(alarmbeanList));
		} else if (bean instanceof Device19_s3) {
			Device19_s3 devbean = (Device19_s3) bean;
			List<AlarmConfigBean> alarmbeanList = devbean.getAlarmConfigList();
			device.setAlarmconfig(getInstance().getAlarmInfo(alarmbeanList));
		} else if (bean instanceof Device19_s4) {
			Device19_s4 devbean = (Device19_s4) bean;
			List<AlarmConfigBean> alarmbeanList = devbean.getAlarmConfigList();
			device.setAlarmconfig(getInstance().getAlarmInfo(alarmbeanList));
		} else if (bean instanceof Device1A_s6) {
			Device1A_s6 devbean = (Device1A_s6) bean;
			List<AlarmConfigBean> alarmbeanList = devbean.getAlarmConfigList();
			device.setAlarmconfig(getInstance().getAlarmInfo(alarmbeanList));
		} else if (bean instanceof Device1A_s4) {
			Device1A_s4 devbean = (Device1A_s4) bean;
			List<AlarmConfigBean> alarmbeanList = devbean.getAlarmConfigList();
			device.setAlarmconfig(getInstance().getAlarmInfo(alarmbeanList));
		} else if (bean instanceof Device1A) {
			Device1A devbean = (Device1A) bean;
			List<AlarmConfigBean> alarmbeanList = devbean.getAlarmConfigList();
			device.setAlarmconfig(getInstance().getAlarmInfo(alarmbeanList));
		} else if (bean instanceof Device1A_s2) {
			Device1A_s2 devbean = (Device1A_s2) bean;
			List<AlarmConfigBean> alarmbeanList = devbean.getAlarmConfigList();
			device.setAlarmconfig(getInstance().getAlarmInfo(alarmbeanList));
		} else if (bean instanceof Device1A_s3) {
			Device1A_s3 devbean = (Device1A_s3) bean;
			List<AlarmConfigBean> alarmbeanList = devbean.getAlarmConfigList();
			device.setAlarmconfig(getInstance().getAlarmInfo(alarmbeanList));
		} else if (bean instanceof Device1A_s5) {
			Device1A_s5 devbean = (Device1A_s5) bean;
			List<AlarmConfigBean> alarmbeanList = devbean.getAlarmConfigList();
			device.setAlarmconfig(getInstance().getAlarmInfo(alarmbeanList));
		} else if (bean instanceof Device2C_s6) {
			Device2C_s6 devbean = (Device2C_s6) bean;
			List<AlarmConfigBean> alarmbeanList = devbean.getAlarmConfigList();
			device.setAlarmconfig(getInstance().getAlarmInfo(alarmbeanList));
		} else if (bean instanceof Device2C_s7) {
			Device2C_s7 devbean = (Device2C_s7) bean;
			List<AlarmConfigBean> alarmbeanList = devbean.getAlarmConfigList();
			device.setAlarmconfig(getInstance().getAlarmInfo(alarmbeanList));
		} else if (bean instanceof Device26) {
			Device26 devbean = (Device26) bean;
			List<AlarmConfigBean> alarmbeanList = devbean.getAlarmConfigList();
			device.setAlarmconfig(getInstance().getAlarmInfo(alarmbeanList));
		}
		return device;
	}

	/**
	 * Converts protocol alarm settings into beans; a null or empty list yields a new empty list.
	 * start and end must be "hour:minute" strings: a value without a colon, or with non-numeric
	 * parts, throws while parsing and the whole call fails. Hours and minutes are read back from
	 * the Date that Tool_TimeZone returns for the flag true, through Date.getHours and getMinutes,
	 * which use the JVM default time zone.
	 */
	public synchronized List<AlarmConfigBean> getAlarmInfoBean(List<AlarmConfig> config) {
		List<AlarmConfigBean> bean = new ArrayList<AlarmConfigBean>();
		if (config != null && config.size() != 0) {
			for (AlarmConfig configobject : config) {
				AlarmConfigBean beanobject = new AlarmConfigBean();
				beanobject.setType(configobject.getType());
				beanobject.setEnabled(configobject.isEnabled());

				String[] start = configobject.getStart().split(":");
				Date date = Tool_TimeZone.getTimeZone(Integer.parseInt(start[0]), Integer.parseInt(start[1]), true);

				String[] end = configobject.getEnd().split(":");
				Date date1 = Tool_TimeZone.getTimeZone(Integer.parseInt(end[0]), Integer.parseInt(end[1]), true);
				beanobject.setStart_hour(date.getHours());
				beanobject.setStart_minute(date.getMinutes());
				beanobject.setEnd_hour(date1.getHours());
				beanobject.setEnd_minute(date1.getMinutes());
				beanobject.setThreshold((int) configobject.getThreshold());
				bean.add(beanobject);
			}
			return bean;
		} else {
			return bean;
		}
	}

	/**
	 * Reverse of getAlarmInfoBean: each bean's start and end pass through Tool_TimeZone with the
	 * flag false and are written as hour:minute with no zero padding. So 8 h 5 min becomes "8:5",
	 * which getAlarmInfoBean still parses because it uses Integer.parseInt. The type is fixed as
	 * "all". A null or empty list yields an empty list.
	 */
	public synchronized List<AlarmConfig> getAlarmInfo(List<AlarmConfigBean> beanList) {
		List<AlarmConfig> configList = new ArrayList<AlarmConfig>();
		if (beanList != null && beanList.size() != 0) {
			for (AlarmConfigBean bean : beanList) {
				Date start = Tool_TimeZone.getTimeZone(bean.getStart_hour(), bean.getStart_minute(), false);
				String startcon = start.getHours() + ":" + start.getMinutes();

				Date end = Tool_TimeZone.getTimeZone(bean.getEnd_hour(), bean.getEnd_minute(), false);
				String endcon = end.getHours() + ":" + end.getMinutes();
				AlarmConfig config = new AlarmConfig("all", startcon, endcon, bean.getThreshold(), bean.isEnabled());
				configList.add(config);
			}
			return configList;
		} else {
			return configList;
		}
	}

	/**
	 * 基础信息设置
	 * 
	 * @param bean
	 */
	public synchronized Device setBasicInfo(BaseBean bean) {
		// Sets the same common fields as getTranInfo, but no devdata and no alarm config.
		Device device = new Device();
		device.setId(bean.getSn());
		device.setPid(bean.getPid());
		device.setType(bean.getType());
		device.setIscenter(bean.isIscenter());
		device.setOnline(bean.isOnline());
		device.setName(bean.getName());
		device.setGroupid(bean.getGroupid());
		device.setPlace(bean.getPlace());
		device.setNetinfo(bean.getNetinfo());
		device.setSubtype(bean.getSubtype());
		device.setFactorycode(bean.getFactorycode());
		device.setFactorytype(bean.getFactorytype());
		device.setFactorysubtype(bean.getFactorysubtype());
		device.setAllowlocalscene(bean.isAllowlocalscene());
		return device;
	}

	/**
	 * Copies fewer fields than setBasicInfo: the factory code, type and subtype, and the
	 * allowlocalscene flag, keep their CameraDevice defaults.
	 */
	public synchronized CameraDevice setBasicInfoCamera(BaseBean bean) {
		CameraDevice device = new CameraDevice();
		device.setId(bean.getSn());
		device.setPid(bean.getPid());
		device.setType(bean.getType());
		device.setIscenter(bean.isIscenter());
		device.setOnline(bean.isOnline());
		device.setName(bean.getName());
		device.setGroupid(bean.getGroupid());
		device.setPlace(bean.getPlace());
		device.setNetinfo(bean.getNetinfo());
		device.setSubtype(bean.getSubtype());
		return device;
	}

	/**
	 * 转换主要信息
	 * 
	 * @param bean
	 *            原始类
	 */
	public synchronized Device convert(BaseBean bean) {
		// Hands the work to the PublicDeviceConvert singleton; this class only adds its own
		// instance lock around the call.
		return PublicDeviceConvert.getInstance().convertDevice(bean);
	}

	/**
	 * 设备控制
	 * 
	 * @param device
	 */
	public synchronized void send(final Device device) {
		// Hands the work to the PublicDeviceControl singleton. While it runs, this object's lock
		// is held, so the other synchronized methods here wait until it returns.
		PublicDeviceControl.getInstance().controlDevice(device);
	}

}
