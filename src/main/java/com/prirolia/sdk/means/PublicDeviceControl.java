/*
 * Sends device control and match-status commands over a LAN socket when the device's hub has a
 * connected one, and otherwise over the wide-area link in PublicConnectServer. A center device
 * looks up the socket by its own id, and other devices use their parent id. If no socket is
 * mapped, the command goes over the wide-area link and connectLan is asked to open one to the
 * center's IP on port 220. If a socket is mapped but down, a thread reconnects it while this
 * command still goes over the wide-area link. Control commands for device types 249 to 252 skip
 * the LAN path.
 */
package com.prirolia.sdk.means;

import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.cmd.client.CMD60_SetMatchStatus;
import com.prirolia.protocol.lan.LanSocket;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class PublicDeviceControl {

	private static volatile PublicDeviceControl instance;

	public static PublicDeviceControl getInstance() {
		if (instance == null) {
			synchronized ("PublicDeviceControl") {
				if (instance == null) {
					instance = new PublicDeviceControl();
				}
			}
		}
		return instance;
	}

	/**
	 * True only when PublicLANManage has mapped a socket for id, which happens once that socket
	 * reports connected; a socket still connecting gives false.
	 */
	public synchronized boolean checkLan(String id) {
		LanSocket lan = PublicLANManage.getInstance().getLanSocket(id);
		if (lan == null) {
			return false;
		}
		return true;
	}

	/**
	 * A null result from the conversion is caught by the null check in control.
	 */
	public synchronized void controlBase(BaseBean base) {
		if (base == null) {
			Tool_Log4Trace.showInformation("baseBean null");
			return;
		}
		Device device = PublicDeviceConvert.getInstance().convertDevice(base);
		control(device);
	}

	public synchronized void controlDevice(Device device) {
		if (device == null) {
			Tool_Log4Trace.showInformation("device null");
			return;
		}
		control(device);
	}

	private synchronized void control(Device device) {
		if (device == null) {
			Tool_Log4Trace.showInformation("device null");
			return;
		}

		// 这些类型只通过广域网控制
		if (device.getType() == 249 || device.getType() == 251 || device.getType() == 250 || device.getType() == 252) {
			WLANModelSendControl(device);
			return;
		}
		LanSocket lan;
		// Centers own a socket under their id; other devices share their parent's socket, keyed by
		// pid.
		if (device.isIscenter()) {
			lan = PublicLANManage.getInstance().getLanSocket(device.getId());
		} else {
			lan = PublicLANManage.getInstance().getLanSocket(device.getPid());
		}
		if (lan == null) {
			// A socket opened below is mapped only after it connects, so this command, and any
			// others sent until then, go over the wide-area link.
			WLANModelSendControl(device);
			if (device.isIscenter()) {
				if (device.getNetinfo() != null && device.getNetinfo().getDevip() != null) {
					// 建立连接
					PublicLANManage.getInstance().connectLan(device.getId(), device.getNetinfo().getDevip(), 220);
				}
			} else {
				// The center is looked up by pid; if it is unknown or has no IP, no LAN connection
				// is attempted and only the wide-area send happens.
				Device centerDevice = PublicUtil.getInstance().getDevice(device.getPid());
				if (centerDevice != null && centerDevice.getNetinfo() != null && centerDevice.getNetinfo().getDevip() != null) {
					// 建立连接
					PublicLANManage.getInstance().connectLan(centerDevice.getId(), centerDevice.getNetinfo().getDevip(), 220);
				}
			}
		} else {
			if (lan.isConnected()) {
				LANModelSendControl(lan, device);
			} else {
				final LanSocket connectSocket = lan;
				// Connects on its own thread so this synchronized method returns at once; the
				// command is not held for the LAN.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							connectSocket.connect();
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}).start();
				WLANModelSendControl(device);
			}
		}
	}

	/**
	 * Routes like control, but sends CMD60_SetMatchStatus and has no device-type exception.
	 */
	public synchronized void match(BaseBean base, int match) {
		if (base == null) {
			Tool_Log4Trace.showInformation("baseBean null");
			return;
		}
		Device device = PublicDeviceConvert.getInstance().convertDevice(base);
		if (device == null) {
			Tool_Log4Trace.showInformation("device null");
			return;
		}
		LanSocket lan;
		if (device.isIscenter()) {
			lan = PublicLANManage.getInstance().getLanSocket(device.getId());
		} else {
			lan = PublicLANManage.getInstance().getLanSocket(device.getPid());
		}
		if (lan == null) {
			WLANodelSendMath(match, device);
			if (device.isIscenter()) {
				if (device.getNetinfo() != null && device.getNetinfo().getDevip() != null) {
					// 建立连接
					PublicLANManage.getInstance().connectLan(device.getId(), device.getNetinfo().getDevip(), 220);
				}
			} else {
				Device centerDevice = PublicUtil.getInstance().getDevice(device.getPid());
				if (centerDevice != null && centerDevice.getNetinfo() != null && centerDevice.getNetinfo().getDevip() != null) {
					// 建立连接
					PublicLANManage.getInstance().connectLan(centerDevice.getId(), centerDevice.getNetinfo().getDevip(), 220);
				}
			}
		} else {
			if (lan.isConnected()) {
				LANModelSendMath(lan, match, device);
			} else {
				final LanSocket connectSocket = lan;
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							connectSocket.connect();
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}).start();
				WLANodelSendMath(match, device);
			}
		}
	}

	private synchronized void WLANModelSendControl(Device device) {
		// Goes through send, which queues the command and reconnects when the link is down.
		PublicConnectServer.getInstance().send(new CMD08_ControlDevice(device));
	}

	private synchronized void LANModelSendControl(LanSocket lan, Device device) {
		if (lan == null) {
			return;
		}
		Tool_Log4Trace.showInformation("局域网 - 控制:" + device.getId());
		lan.send(new CMD08_ControlDevice(device));
	}

	/**
	 * Unlike WLANModelSendControl, this sends only when already connected. When offline it calls
	 * closeConnect and the match command is not queued.
	 */
	private synchronized void WLANodelSendMath(int match, Device device) {
		if (PublicConnectServer.getInstance().isConnected()) {
			Tool_Log4Trace.showInformation("广域网 - 控制:" + device.getId());
			PublicConnectServer.getInstance().send(new CMD60_SetMatchStatus(match, device.getId()));
		} else {
			PublicConnectServer.getInstance().closeConnect();
		}
	}

	private synchronized void LANModelSendMath(LanSocket lan, int match, Device device) {
		if (lan == null) {
			return;
		}
		Tool_Log4Trace.showInformation("局域网 - 控制:" + device.getId());
		lan.send(new CMD60_SetMatchStatus(match, device.getId()));
	}
}
