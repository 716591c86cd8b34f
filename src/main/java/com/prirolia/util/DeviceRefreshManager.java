/*
 * Keeps one shared instance that collects server commands with their devices and merges a reported
 * device's online state and data into the device list in GlobalData. The merge locks
 * GlobalData.getInfos() and finds the stored entry with the same id. It posts a
 * LanDeviceStatusChangeEvent when something changes and, for online devices, replaces the stored
 * entry with the report after copying over the fields the report lacks. A type 9 report that
 * arrives offline also takes offline every stored device whose pid is its id. One event object is
 * reused and re-filled for every post.
 */
package com.prirolia.util;

import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.object.device.AirType5Device;
import com.prirolia.protocol.object.device.AirTypeADevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.GateLockDevice;
import com.prirolia.protocol.object.device.SafeDevice;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DeviceRefreshManager {
	private static DeviceRefreshManager instance;

	/**
	 * Created lazily on the first call, with no locking of its own.
	 */
	public static DeviceRefreshManager getInstance() {
		if (instance == null) {
			instance = new DeviceRefreshManager();
		}
		return instance;
	}

	private Thread thread;

	private ArrayList<ServerCommand> commandArrayList = new ArrayList<>();
	private ArrayList<Device> deviceArrayList = new ArrayList<>();
	private LanDeviceStatusChangeEvent lanDeviceStatusChangeEvent;

	/**
	 * Commands and devices go into two parallel lists, so entry i of one pairs with entry i of the
	 * other.
	 */
	public synchronized void addDevice(ServerCommand serverCommand, Device device) {
		commandArrayList.add(serverCommand);
		deviceArrayList.add(device);
	}

	private synchronized void refresh(ServerCommand serverCommand, Device device) {
		if (lanDeviceStatusChangeEvent == null) {
			lanDeviceStatusChangeEvent = new LanDeviceStatusChangeEvent();
		}
		// Locking the list itself keeps other code that synchronizes on it from seeing an entry
		// removed and not yet re-added.
		synchronized (GlobalData.getInfos()) {
			if (device.getType() == 9) {
				if (!device.isOnline()) {
					// For example, when a type 9 report with id H arrives offline, every stored
					// device whose pid equals H is set offline and announced before H itself is
					// handled.
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						Device d = GlobalData.get(i);
						if (d.getPid() != null && d.getPid().equals(device.getId())) {
							d.setOnline(false);
							lanDeviceStatusChangeEvent.setDevice(d);
							EventBus.getDefault().post(lanDeviceStatusChangeEvent);
						}
					}
				}
			}
			for (int i = 0; i < GlobalData.getInfos().size(); i++) {
				Device d = GlobalData.get(i);
				if (device.getId().equals(d.getId())) {
					// An event is posted here only when the online flag actually changes.
					if (d.isOnline() != device.isOnline()) {
						d.setOnline(device.isOnline());
						lanDeviceStatusChangeEvent.setDevice(d);
						EventBus.getDefault().post(lanDeviceStatusChangeEvent);
					}

					// A device that is now offline keeps its stored data, and nothing below runs
					// for it.
					if (!d.isOnline()) {
						return;
					}
					if (device.getType() == 9) {
						d.setOnline(device.isOnline());
						lanDeviceStatusChangeEvent.setDevice(d);
						EventBus.getDefault().post(lanDeviceStatusChangeEvent);

					} else if (device.getType() == 5) {
						AirType5Device air5Device = (AirType5Device) device;
						// The report keeps its own state but takes parent, name, place, firmware,
						// group id, type, subtype and network info from the stored entry. It then
						// replaces that entry at the same index, so list order is kept.
						air5Device.setPid(d.getPid());
						air5Device.setName(d.getName());
						air5Device.setPlace(d.getPlace());
						air5Device.setFirmver(d.getFirmver());
						air5Device.setGroupid(d.getGroupid());
						air5Device.setType(d.getType());
						air5Device.setSubtype(d.getSubtype());
						air5Device.setNetinfo(d.getNetinfo());
						// A group of 0 in the report is filled from GlobalData.AIRGROUP, where
						// groups are kept as decimal strings.
						if (air5Device.getGroup() == 0) {
							String _group = GlobalData.AIRGROUP.get(device.getId());
							air5Device.setGroup(Integer.parseInt(_group));
						}
						GlobalData.removeInfos(i);
						GlobalData.addInfoAtIndex(i, air5Device);

						lanDeviceStatusChangeEvent.setDevice(air5Device);
						EventBus.getDefault().post(lanDeviceStatusChangeEvent);
					} else if (device.getType() == 10) {
						AirTypeADevice airTypeADevice = (AirTypeADevice) device;
						airTypeADevice.setPid(d.getPid());
						airTypeADevice.setName(d.getName());
						airTypeADevice.setPlace(d.getPlace());
						airTypeADevice.setFirmver(d.getFirmver());
						airTypeADevice.setGroupid(d.getGroupid());
						airTypeADevice.setType(d.getType());
						airTypeADevice.setSubtype(d.getSubtype());
						airTypeADevice.setNetinfo(d.getNetinfo());
						if (airTypeADevice.getGroup() == 0) {
							String _group = GlobalData.AIRGROUP.get(device.getId());
							airTypeADevice.setGroup(Integer.parseInt(_group));
						}
						GlobalData.removeInfos(i);
						GlobalData.addInfoAtIndex(i, airTypeADevice);

						lanDeviceStatusChangeEvent.setDevice(airTypeADevice);
						EventBus.getDefault().post(lanDeviceStatusChangeEvent);
					} else {
						device.setPid(d.getPid());
						device.setName(d.getName());
						device.setPlace(d.getPlace());
						device.setFirmver(d.getFirmver());
						device.setGroupid(d.getGroupid());
						// The type is copied from the stored entry, so the checks below test the
						// stored type, and each cast needs the report to be of the matching
						// subclass.
						device.setType(d.getType());
						device.setSubtype(d.getSubtype());
						device.setNetinfo(d.getNetinfo());
						if (device.getType() == 25) {
							GateLockDevice gateLockDevice = (GateLockDevice) device;
							// The alarm configuration comes from the stored entry, not from the
							// report.
							gateLockDevice
									.setAlarmconfig(((GateLockDevice) d).getAlarmconfig());

							GlobalData.removeInfos(i);
							GlobalData.addInfoAtIndex(i, gateLockDevice);

							lanDeviceStatusChangeEvent.setDevice(gateLockDevice);
							EventBus.getDefault().post(lanDeviceStatusChangeEvent);
						} else if (device.getType() == 21
								|| device.getType() == 22
								|| device.getType() == 26 || device.getType() == 44) {
							SafeDevice safeDevice = (SafeDevice) device;
							safeDevice.setAlarmconfig(((SafeDevice) d).getAlarmconfig());

							GlobalData.removeInfos(i);
							GlobalData.addInfoAtIndex(i, safeDevice);

							lanDeviceStatusChangeEvent.setDevice(safeDevice);
							EventBus.getDefault().post(lanDeviceStatusChangeEvent);
						}

						else {
							GlobalData.removeInfos(i);
							GlobalData.addInfoAtIndex(i, device);

							lanDeviceStatusChangeEvent.setDevice(device);
							EventBus.getDefault().post(lanDeviceStatusChangeEvent);
						}
					}
					// The scan stops at the first entry with a matching id.
					break;
				}
			}
		}
	}
}
