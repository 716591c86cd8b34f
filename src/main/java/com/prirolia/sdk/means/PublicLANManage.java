/*
 * Keeps one LAN socket per device id, along with the UDP receiver that reports centers. connectLan
 * creates a socket and holds it in pending while it connects on its own thread. The socket moves
 * into tcps only when its listener reports connected, and a close or a failed connect removes it.
 * Both static maps are guarded by the tcps monitor. init must run first; until then start and stop
 * do nothing and no UDP callbacks arrive.
 */
package com.prirolia.sdk.means;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.lan.LanSocket;
import com.prirolia.protocol.listener.LANCommandListener;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.udp.UdpCenterStateReceive;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PublicLANManage implements UdpCenterStateReceive.OnCenterSatetListener {

	private static volatile PublicLANManage instance;

	public static PublicLANManage getInstance() {
		if (instance == null) {
			synchronized ("PublicLANManage") {
				if (instance == null) {
					instance = new PublicLANManage();
				}
			}
		}
		return instance;
	}
	
	private UdpCenterStateReceive udpCenterStateReceive;

	public void init() {
		udpCenterStateReceive = UdpCenterStateReceive.getInstance();
		udpCenterStateReceive.setCallBackListener(this);
	}

	public void start() {
		if (udpCenterStateReceive != null) {
			udpCenterStateReceive.startUdp();
		}
	}

	public void stop() {
		if (udpCenterStateReceive != null) {
			udpCenterStateReceive.stopUpd();
		}
	}

	/**
	 * Device id to socket for sockets that have reported connected; it also serves as the lock for
	 * both maps.
	 */
	private static Map<String, LanSocket> tcps = new HashMap<String, LanSocket>();

	/**
	 * Sockets created by connectLan that have not yet reported connected. Guarded by tcps.
	 */
	private static Map<String, LanSocket> pending = new HashMap<String, LanSocket>();

	/**
	 * Removes only if the map still holds this exact socket, so a late callback from an older
	 * socket cannot drop a newer pending one. The monitor is re-entrant, so callers already
	 * holding tcps may call it.
	 */
	private static void dropPending(String deviceId, LanSocket lanSocket) {
		synchronized (tcps) {
			if (pending.get(deviceId) == lanSocket) {
				pending.remove(deviceId);
			}
		}
	}

	public synchronized void connectLan(final String deviceId, String ip, int port) {
		if (TextUtils.isEmpty(deviceId)) {
			return;
		}
		if (TextUtils.isEmpty(ip)) {
			return;
		}
		synchronized (tcps) {
			// A new socket is added to the map only in onLANSocketConnected. Until then
			// getLanSocket returns null, and repeated calls create no further socket while one is pending.
			if (tcps.get(deviceId) == null && pending.get(deviceId) == null) {
				Tool_Log4Trace.showError("局域网 - TCP连接：" + deviceId);
				final LanSocket lanSocket = new LanSocket(deviceId, ip, port);
				pending.put(deviceId, lanSocket);
				lanSocket.setCommandListener(new LANCommandListener() {

					@Override
					public void onLANReceiveCommand(ServerCommand cmd) {
						PublicLANCallBackManage.getInstance().manage(cmd);
					}

					@Override
					public void onLANSocketConnected(String host) {
						// Moving the socket from pending to tcps inside one block means connectLan
						// never sees the id in neither map mid-move and create a second socket.
						synchronized (tcps) {
							dropPending(deviceId, lanSocket);
							tcps.put(deviceId, lanSocket);
						}
						PublicLANCallBackManage.getInstance().onLANSocketConnected();
					}

					@Override
					public void onLANSocketClosed(String host) {
						synchronized (tcps) {
							dropPending(deviceId, lanSocket);
							tcps.remove(deviceId);
						}
						PublicLANCallBackManage.getInstance().onLANSocketClosed();
					}
				});
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// Connects outside both locks. On any failure the socket leaves
							// pending, so a later connectLan can try again.
							lanSocket.connect();
						} catch (IllegalStateException e) {
							e.printStackTrace();
							dropPending(deviceId, lanSocket);
						} catch (Exception e) {
							e.printStackTrace();
							dropPending(deviceId, lanSocket);
						} catch (Throwable e) {
							e.printStackTrace();
							dropPending(deviceId, lanSocket);
						}
					}
				}).start();
			} else {
				// An existing socket that is disconnected is closed and removed, and no new one is
				// created on this call; a pending one is left to connect.
				LanSocket lan = tcps.get(deviceId);
				// A later call then finds both maps empty for this id and creates a fresh socket.
				if (lan != null && !lan.isConnected()) {
					lan.close();
					tcps.remove(deviceId);
				}
			}
		}
	}

	/**
	 * Reads the map under its lock.
	 */
	public LanSocket getLanSocket(String deviceId) {
		synchronized (tcps) {
			return tcps.get(deviceId);
		}
	}

	@Override
	public void CallBack(String mac,String ip) {
		PublicLANCallBackManage.getInstance().callBackCenterState(mac,ip);
	}

	/**
	 * Closes the connected sockets and empties tcps, but leaves pending untouched, so a socket
	 * still connecting is added when it connects. If closing throws, the map is still cleared.
	 */
	public synchronized void clear() {
		Tool_Log4Trace.showError("局域网 - TCP清除");
		synchronized (tcps) {
		try {
			Iterator<Map.Entry<String, LanSocket>> iterator = tcps.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, LanSocket> next = iterator.next();
				LanSocket lan = next.getValue();
				if (lan != null) {
					if (lan.isConnected()) {
						lan.close();
					}
				}
				iterator.remove();
			}
			tcps.clear();
		} catch (Exception e) {
			e.printStackTrace();
			tcps.clear();
		}
		}
	}
}
