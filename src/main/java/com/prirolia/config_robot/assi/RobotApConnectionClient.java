/*
 * Drives an Android phone through configuring a robot box over Wi-Fi: finding and joining the
 * box's hotspot, sending it router credentials over TCP, restoring the phone's usual network, and
 * confirming over UDP that the box came online. Each public start method takes a fresh request id,
 * registers a callback and often a state entry, then launches a worker thread that runs until
 * success, timeout or cancellation. The polling workers keep going only while their id's state
 * entry still holds the expected value, so cancelRequest and release stop them by removing it.
 * Worker results reach the caller on the main thread through notifyUpLayer, which also clears that
 * id's bookkeeping.
 */
package com.prirolia.config_robot.assi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.prirolia.config_robot.RobotConnectWifiStateInfo;
import com.prirolia.config_robot.RobotTranSportInfo;
import com.prirolia.config_robot.util.AsyncUdpReceiver;
import com.prirolia.config_robot.util.AsyncUdpSender;
import com.prirolia.config_robot.util.WifiSecurity;
import com.prirolia.util.WifiUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RobotApConnectionClient {

	private static final String LOGTAG = "ApConnectionClient";

	/**
	 * State a search request holds while its worker should keep scanning.
	 */
	private static final int SEARCH_STATE_SEARCHING = 1;

	/**
	 * CONNECT_STATE_CONNECTING and the reconnect state share the value 3, which is harmless
	 * because each request id has its own map entry and each worker compares only its own.
	 */
	private static final int CONNECT_STATE_CONNECTING = 3;

	// 重新连接原来的wifi参数
	private static final int RE_CONNECT_NORMAL_WIFI_STATE_CONNECTING = 3;

	/**
	 * State the UDP check worker requires on every pass.
	 */
	private static final int CHECK_BOX_CONNECT_WIFI_STATE_RUNNING = 4;

	/**
	 * Polling deadlines in milliseconds, measured from the start of each worker's loop: 30 s to
	 * find the hotspot and 15 s to join it.
	 */
	private static final int searchApTimeout = 30 * 1000;
	private static final int connectApTimeout = 15 * 1000;
	// 尝试恢复原有网络的时间
	private static final int reconnectNormalTimeout = 40 * 1000;

	/**
	 * Passed to Socket.connect and setSoTimeout; a connect that fails for any reason, not only by
	 * timing out, is reported as SEND_WIFI_INFO_CONN_TIMEOUT.
	 */
	private static final int socketConnTimeout = 5 * 1000; // 连接超时时间
	private static final int socketRevTimeout = 10 * 1000; // 接收盒子返回的数据超时时间

	/**
	 * Deadline for learning the box address over UDP; it stops applying once an address has been
	 * received.
	 */
	private static final int checkBoxWifiStateTimeout = 50 * 1000;
	/**
	 * Ports handed to the AsyncUdpSender and AsyncUdpReceiver constructors in
	 * checkBoxConnectWifiState.
	 */
	private static final int singleCastSendPort = 10001; // 辅助点的单播发送端口
	private static final int broadcastReceivePort = 20000; // 辅助点的监听端口

	/**
	 * With a 1000 ms gap, the five unicast rounds take roughly four to five seconds once the box
	 * address is known, each round sending the packet twice.
	 */
	private static final int sendSingleCastTime = 5; // 单播发送次数
	private static final int sendSingleCastTimeSpan = 1000; // 单播发送间隔

	private Context context;

	/**
	 * Callback per request id; notifyUpLayer removes the entry before calling it, so an id yields
	 * at most one callback through that path.
	 */
	private Map<Integer, ApConnectionNotifyCallbk> mCallbkMap;

	/**
	 * Current state per request id; a missing entry means cancelled, finished or released, and
	 * makes the polling workers exit.
	 */
	private Map<Integer, Integer> mStateMap;

	/**
	 * Worker thread per request id, kept so cancelRequest can interrupt it.
	 */
	private Map<Integer, Thread> mThreadMap;

	/**
	 * Codes passed to onEvent; arg is null for most codes, the parsed RobotTranSportInfo reply for
	 * SEND_WIFI_INFO_SUCCESS, the box serial for CHECK_BOX_CONNECT_WIFI_STATE_OK, and an error
	 * text for the check error codes.
	 */
	public interface ApConnectionNotifyCallbk {

		public static final int SEARCH_HAVE_AP = 1;

		public static final int SEARCH_NOT_HAVE_AP = 2;

		public static final int CONNECT_AP_OPERATE_FAIL = 3;

		public static final int CONNECT_AP_SUCCESS = 4;

		public static final int CONNECT_AP_TIMEOUT = 5;

		public static final int CONNECT_NORMAL_WIFI_OPERATE_FAIL = 6;

		public static final int CONNECT_NORMAL_WIFI_SUCCESS = 7;

		public static final int CONNECT_NORMAL_WIFI_TIMEOUT = 8;

		public static final int SEND_WIFI_INFO_SUCCESS = 9;

		public static final int SEND_WIFI_INFO_CONN_TIMEOUT = 10;

		public static final int SEND_WIFI_INFO_REV_TIMEOUT = 11;

		public static final int SEND_WIFI_INFO_DATA_ERROR = 12;

		public static final int SEND_WIFI_INFO_OTHER_EXCEPTION = 13;

		public static final int CHECK_BOX_CONNECT_WIFI_STATE_OK = 14;

		public static final int CHECK_BOX_CONNECT_WIFI_STATE_ERROR = 15;

		public static final int CHECK_BOX_CONNECT_WIFI_STATE_TIMEOUT = 16;

		public static final int CHECK_BOX_CONNECT_WIFI_STATE_DATA_ERROR = 17;

		// 移动设备配置成功
		public static final int CONFIGURE_SUCCESS = 18;

		// 移动设备配置失败
		public static final int CONFIGURE_FAIL = 19;

		// 发送添加信息超时
		public static final int SEND_ADD_TIMEOUT = 20;

		// 发送添加信息成功
		public static final int SEND_ADD_SUCCESS = 21;

		/**
		 * Invoked on the main thread for worker results, and directly on the caller's thread only
		 * when checkBoxConnectWifiState rejects an empty serial.
		 */
		public void onEvent(int what, Object arg);
	}

	/**
	 * Starts a Wi-Fi scan at once so results are already being gathered before startSearchAp polls
	 * them; the thread and state maps are concurrent because workers read them while the caller
	 * and main thread change them.
	 */
	public RobotApConnectionClient(Context context) {
		this.context = context;
		WifiUtils.startScan(this.context);
		mCallbkMap = new HashMap<Integer, ApConnectionNotifyCallbk>();
		mThreadMap = new ConcurrentHashMap<Integer, Thread>();
		mStateMap = new ConcurrentHashMap<Integer, Integer>();
		Log.i(LOGTAG, "==>ApConnectionClient::init<>::");
	}

	/**
	 * 搜索热点, 会一直搜索超时, 当没有找到会上报
	 */
	public int startSearchAp(ApConnectionNotifyCallbk callbk) {
		// Id, callback and state are registered before the thread starts so the worker's first
		// getState already sees the searching state.
		int requestId = generateId();
		addCallBack(requestId, callbk);
		addState(requestId, SEARCH_STATE_SEARCHING);
		Thread searchApThread = new Thread() {

			public void run() {
				// 不停的扫描
				WifiUtils.startScan(context);
				try {
					// Gives the initial scan time to produce results; an interrupt from
					// cancelRequest only cuts this short, and the state check below then ends the
					// loop.
					sleep(2000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				long startSearchTime = System.currentTimeMillis();
				long lastScanWifiTime = 0;
				while (true) {

					// Re-read on every pass: cancelRequest, release or a delivered result removes
					// the entry and the else branch returns.
					Integer state = RobotApConnectionClient.this.getState(requestId);
					if (state != null && state == SEARCH_STATE_SEARCHING) {

						// Looks for the box hotspot SSID in the current scan results.
						if (WifiUtils.searchWifi(context, "smallzhi-ap")) {
							// has ap
							Log.i(LOGTAG, "找到热点");
							notifyUpLayer(requestId, ApConnectionNotifyCallbk.SEARCH_HAVE_AP, null);
							return;
						} else {
							// not have ap
							if (System.currentTimeMillis() - startSearchTime >= searchApTimeout) {
								Log.i(LOGTAG, "找不到热点");
								notifyUpLayer(requestId, ApConnectionNotifyCallbk.SEARCH_NOT_HAVE_AP, null);
								return;
							} else {
								// 没有搜索到热点, 并且还没超时, 刷新本地网络列表
								Log.i(LOGTAG, "正在扫描热点");
								try {
									sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								long currentTime = System.currentTimeMillis();
								// Checks run about once a second but rescans at most every 3 s;
								// since lastScanWifiTime starts at 0 the first miss rescans
								// immediately, and the next rescan comes on roughly the third miss
								// after it.
								if (currentTime - lastScanWifiTime >= 3000) {
									WifiUtils.startScan(context);
									Log.i(LOGTAG, "开始扫描");
									lastScanWifiTime = currentTime;
								}

							}
						}
					} else {
						Log.i(LOGTAG, "停止扫描");
						return;
					}

				}

			}

		};
		// Registered before start, so a cancelRequest issued right after this method returns can
		// find and interrupt the thread.
		addThread(requestId, searchApThread);
		searchApThread.start();
		return requestId;
	}

	/**
	 * Removing the state entry is what stops a polling worker; removing the callback drops any
	 * result it still posts, and the interrupt only wakes a sleep early. The send worker checks no
	 * state, so cancelling it only suppresses its callback.
	 */
	public void cancelRequest(int requestId) {
		Log.i(LOGTAG, "" + requestId);
		removeCallBack(requestId);
		removeState(requestId);
		Thread t = removeThread(requestId);
		if (t != null) {
			t.interrupt();
		}
	}

	/**
	 * 通过热点连接盒子的热点
	 */
	public int startConnectAp(ApConnectionNotifyCallbk callback) {

		final int requestId = RobotApConnectionClient.generateId();
		addCallBack(requestId, callback);

		// The join is requested on the caller's thread with a fixed passphrase and the cipher type
		// looked up from the hotspot's scan result; the worker below only polls whether it took
		// effect.
		WifiUtils.connectWifi(
				context,
				"smallzhi-ap",
				"12345678",
				WifiSecurity.getCipherTypeFromScanResult(context,
						"smallzhi-ap"));
		addState(requestId, CONNECT_STATE_CONNECTING);

		Thread thread = new Thread() {

			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				while (true) {
					Integer state = RobotApConnectionClient.this.getState(requestId);
					if (state != null && state == CONNECT_STATE_CONNECTING) {

						// Polled once a second for up to connectApTimeout.
						if (WifiUtils.isConnectWifi(context, "smallzhi-ap")) {
							Log.i(LOGTAG, "连接热点成功");
							notifyUpLayer(requestId, ApConnectionNotifyCallbk.CONNECT_AP_SUCCESS, null);
							return;
						} else {
							if (System.currentTimeMillis() - startTime >= connectApTimeout) {
								Log.i(LOGTAG, "连接热点超时");
								notifyUpLayer(requestId, ApConnectionNotifyCallbk.CONNECT_AP_TIMEOUT, null);
								return;
							} else {
								Log.i(LOGTAG, "正在连接热点");
								// 没有超时
								try {
									sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						Log.i(LOGTAG, "停止连接热点");
						return;
					}
				}

			}

		};
		thread.start();
		addThread(requestId, thread);
		return requestId;
	}

	/**
	 * 连接原有网络
	 * 
	 * @param ssidName
	 * @param networkId
	 * @return
	 */
	public boolean reConnectNormalWifiNotCheck(String ssidName, int networkId) {

		Log.i(LOGTAG, "connect_normal_wifi:" + ssidName + ";netWorkId:"
				+ networkId);
		// Drops the saved hotspot profile before switching to the saved network given by ssidName
		// and networkId; the result is only the value connectToConfigredWifi returns, and nothing
		// waits for the link to come up.
		WifiUtils.removeWifiConfiguration(context, "smallzhi-ap");
		boolean connectNormalWifi = WifiUtils
				.connectToConfigredWifi(context, ssidName, networkId);
		return connectNormalWifi;
	}

	/**
	 * 恢复原有网络
	 * 
	 * @param ssidName
	 * @param networkId
	 * @param callbk
	 */
	public int reConnectNormalWifi(final String ssidName, int networkId, ApConnectionNotifyCallbk callbk) {
		// Same switching steps as reConnectNormalWifiNotCheck, but the return value of
		// connectToConfigredWifi is ignored and success is judged only by the worker seeing
		// ssidName connected within reconnectNormalTimeout.
		final int requestId = generateId();
		addCallBack(requestId, callbk);

		// 删除热点连接配置, 连接配置wifi;
		WifiUtils.removeWifiConfiguration(context, "smallzhi-ap");
		// 连接之前的wifi网络
		WifiUtils.connectToConfigredWifi(context, ssidName, networkId);

		addState(requestId, RE_CONNECT_NORMAL_WIFI_STATE_CONNECTING);

		Thread reconnectWifiThread = new Thread() {

			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				while (true) {
					Integer state = RobotApConnectionClient.this.getState(requestId);
					if (state != null
							&& state == RE_CONNECT_NORMAL_WIFI_STATE_CONNECTING) {

						// Checked once a second for up to 40 s; a link that appears at 12 s is
						// reported on the next poll, at about 12 to 13 s.
						if (WifiUtils.isConnectWifi(context, ssidName)) {
							Log.i(LOGTAG, "恢复网络成功");
							notifyUpLayer(requestId, ApConnectionNotifyCallbk.CONNECT_NORMAL_WIFI_SUCCESS, null);
							return;
						} else {
							if (System.currentTimeMillis() - startTime >= reconnectNormalTimeout) {
								// 超时了
								Log.i(LOGTAG, "恢复网络超时");
								notifyUpLayer(requestId, ApConnectionNotifyCallbk.CONNECT_NORMAL_WIFI_TIMEOUT, null);
								return;
							} else {
								Log.i(LOGTAG, "正在恢复网络");
								// 没有超时
								try {
									sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

							}
						}
					} else {
						Log.i(LOGTAG, "停止恢复网络");
						return;
					}
				}

			}
		};
		reconnectWifiThread.start();
		addThread(requestId, reconnectWifiThread);
		return requestId;
	}

	/**
	 * 发送路由名字和密码 到盒子
	 * 
	 * @param SocketReady
	 *            true就是发送数据，false就是不发送
	 * @param info
	 * @return
	 */
	public int sendWifiInfoToBox(final boolean SocketReady,
			final RobotTranSportInfo info, ApConnectionNotifyCallbk callbk) {
		// No state entry is added, so this worker runs to completion regardless of cancelRequest;
		// only the callback lookup is affected.
		final int requestId = generateId();
		addCallBack(requestId, callbk);

		Thread sendAndRevDataThread = new Thread() {

			@Override
			public void run() {
				// Connects to a fixed address and port on the box hotspot's network.
				Socket socket = new Socket();
				String boxApAddress = "192.168.43.1";
				int port = 9099;
				try {
					// Set before connecting so every later read, including the length prefix,
					// throws SocketTimeoutException after 10 s without data, which maps to
					// SEND_WIFI_INFO_REV_TIMEOUT.
					socket.setSoTimeout(socketRevTimeout);// 10秒

				} catch (Exception e2) {
					e2.printStackTrace();
				}
				try {
					socket.connect(new InetSocketAddress(boxApAddress, port),
							socketConnTimeout);
				} catch (Exception e) {
					Log.e(LOGTAG, "发送数据超时");
					// connectException 5s
					notifyUpLayer(requestId,
							ApConnectionNotifyCallbk.SEND_WIFI_INFO_CONN_TIMEOUT, null);
					return;
				}

				DataOutputStream dataOutputStream = null;
				DataInputStream dataInputStream = null;
				ByteArrayOutputStream byteArrayOutputStream = null;
				try {

					// When SocketReady is false nothing is sent and the worker only waits for the
					// box's reply.
					if (SocketReady) {
						// 发送wifi的账号和密码
						Gson gson = new Gson();
						String data = gson.toJson(info);
						byte[] byteArray = data.getBytes("UTF-8");
						Log.i(LOGTAG, "send data length:" + byteArray.length);
						dataOutputStream = new DataOutputStream(
								socket.getOutputStream());
						// Framing is a 4-byte big-endian length from DataOutputStream.writeInt
						// followed by the UTF-8 JSON bytes; the reply is read with the same
						// framing.
						dataOutputStream.writeInt(byteArray.length);
						dataOutputStream.write(byteArray);
						dataOutputStream.flush();
					}

					// 接收数据

					dataInputStream = new DataInputStream(
							socket.getInputStream());
					int dataLength = dataInputStream.readInt();
					InputStream inputStream = dataInputStream;
					byteArrayOutputStream = new ByteArrayOutputStream();
					int sum_count = 0;
					byte[] revByteArray = new byte[1024];
					// Reads up to 1024 bytes at a time until at least dataLength bytes are
					// collected or the stream ends; dataLength 1500 takes at least a 1024-byte and
					// a 476-byte read, and any bytes beyond dataLength are cut off by the String
					// constructor below.
					while (true) {
						int read_count = inputStream.read(revByteArray);
						if (read_count == -1) {
							break;
						}
						byteArrayOutputStream
								.write(revByteArray, 0, read_count);
						sum_count += read_count;
						if (sum_count >= dataLength) {
							break;
						}
					}
					byteArrayOutputStream.flush();
					// If the stream ended early, fewer than dataLength bytes are buffered, this
					// constructor throws, and the outer catch reports
					// SEND_WIFI_INFO_OTHER_EXCEPTION.
					String rev_orginal_data = new String(
							byteArrayOutputStream.toByteArray(), 0, dataLength);
					Log.i(LOGTAG, "rev data length:" + dataLength);
					try {
						RobotTranSportInfo robotTransportInfo = new Gson()
								.fromJson(rev_orginal_data,
										RobotTranSportInfo.class);
						// Only status code 801 counts as success and forwards the parsed reply;
						// any other code, or JSON that fails to parse, is reported as
						// SEND_WIFI_INFO_DATA_ERROR.
						if (robotTransportInfo.getStateCode() == 801) {
							// 配置成功，盒子返回信息wifi没问题
							notifyUpLayer(requestId, ApConnectionNotifyCallbk.SEND_WIFI_INFO_SUCCESS, robotTransportInfo);
						} else {
							notifyUpLayer(requestId, ApConnectionNotifyCallbk.SEND_WIFI_INFO_DATA_ERROR, null);
						}
						Log.i(LOGTAG, "rev stateCode:" + robotTransportInfo.getStateCode());
					} catch (Exception e4) {
						e4.printStackTrace();
						notifyUpLayer(requestId, ApConnectionNotifyCallbk.SEND_WIFI_INFO_DATA_ERROR, null);
						Log.e(LOGTAG, "rev data error:");
					}
				} catch (SocketTimeoutException e) {
					Log.e(LOGTAG, "rev timeout");
					notifyUpLayer(requestId, ApConnectionNotifyCallbk.SEND_WIFI_INFO_REV_TIMEOUT, null);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(LOGTAG, "other exception");
					notifyUpLayer(requestId, ApConnectionNotifyCallbk.SEND_WIFI_INFO_OTHER_EXCEPTION, null);
				} finally {
					// Each close is guarded separately so one null stream or failing close does
					// not skip the rest.
					try {
						dataOutputStream.close();
					} catch (Exception e11) {
					}
					try {
						dataInputStream.close();
					} catch (Exception e11) {
					}
					try {
						byteArrayOutputStream.close();
					} catch (Exception e11) {
					}
				}
				// Reached after every outcome except the connect failure, which returns earlier.
				try {
					socket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		sendAndRevDataThread.start();
		addThread(requestId, sendAndRevDataThread);
		return requestId;
	}

	/**
	 * 检查盒子是否连接上wifi
	 * 
	 * @return
	 */
	public int checkBoxConnectWifiState(final String boxSn,
			ApConnectionNotifyCallbk callbk) {
		// An empty serial is rejected synchronously: the callback runs on the caller's thread,
		// nothing is registered, and 0 is returned instead of a request id, while generated ids
		// start at 1.
		if (TextUtils.isEmpty(boxSn)) {
			Log.e(LOGTAG, "boxSn is null");
			callbk.onEvent(
					ApConnectionNotifyCallbk.CHECK_BOX_CONNECT_WIFI_STATE_DATA_ERROR,
					"boxSn is null");
			return 0;
		}
		final int requestId = generateId();
		addCallBack(requestId, callbk);
		Log.i(LOGTAG, "boxSn:" + boxSn);

		addState(requestId, CHECK_BOX_CONNECT_WIFI_STATE_RUNNING);
		Thread sendAndrevUdpThread = new Thread() {

			@Override
			public void run() {

				AsyncUdpSender sender = null;
				AsyncUdpReceiver receiver = null;

				try {
					long startTime = System.currentTimeMillis();

					// Phase one: listen on broadcastReceivePort for a packet naming this box's
					// serial together with its IP address.
					receiver = new AsyncUdpReceiver(context,
							broadcastReceivePort);

					sender = new AsyncUdpSender(singleCastSendPort);

					ArrayList<ByteBuffer> bbfList = new ArrayList<ByteBuffer>();

					// Stays null until a matching packet arrives; its value switches the loop from
					// listening to sending.
					InetAddress boxAddress = null;
					long lastSendTime = 0;
					int currentSendCount = 0;
					while (true) {
						// Checked at the top of each pass and again between the send and receive
						// phases, so a cancellation stops the loop before either phase does more
						// work.
						Integer state = RobotApConnectionClient.this.getState(requestId);
						// 任务被取消后退出
						if (state == null
								|| state != CHECK_BOX_CONNECT_WIFI_STATE_RUNNING) {
							CloseUdpSocket(receiver, sender);
							Log.i(LOGTAG, "check task stoped 1");
							break;
						}

						// 已得到盒子ip, 关闭接收, 改为向盒子发送
						if (boxAddress != null && sender != null) {
							if (receiver != null) {
								receiver.close();
								receiver = null;
							}

							if (sender.isClosed()) {
								CloseUdpSocket(null, sender);
								Log.e(LOGTAG, "sender is closed:");
								notifyUpLayer(requestId,
										ApConnectionNotifyCallbk.CHECK_BOX_CONNECT_WIFI_STATE_ERROR,
										"sender is closed");
								break;
							}

							// One round per second; each round builds a RobotConnectWifiStateInfo
							// carrying the box serial, code 810 and this phone's Wi-Fi address,
							// and sends the same JSON twice.
							if (System.currentTimeMillis() - lastSendTime >= sendSingleCastTimeSpan) {
								RobotConnectWifiStateInfo check = new RobotConnectWifiStateInfo();
								check.setBoxSn(boxSn);
								check.setErrorCode(810); // 辅助点请求盒子连接wifi状态
								check.setAssistantIp(getLocalAddress());
								sender.send(
										new Gson().toJson(check).getBytes(),
										boxAddress);
								sender.send(
										new Gson().toJson(check).getBytes(),
										boxAddress);
								Log.i(LOGTAG, "ip:" + boxAddress
										+ ";send data:"
										+ new Gson().toJson(check));
								lastSendTime = System.currentTimeMillis();

								// 发送满次数后结束
								if (++currentSendCount >= sendSingleCastTime) {
									CloseUdpSocket(null, sender);
									Log.i(LOGTAG, "send data complete:");
									notifyUpLayer(requestId,
											ApConnectionNotifyCallbk.CHECK_BOX_CONNECT_WIFI_STATE_OK,
											boxSn);
									break;
								}
							}
						}

						state = RobotApConnectionClient.this.getState(requestId);
						if (state == null
								|| state != CHECK_BOX_CONNECT_WIFI_STATE_RUNNING) {
							CloseUdpSocket(receiver, sender);
							Log.i(LOGTAG, "check task stoped 2");
							break;
						}

						if (boxAddress == null && receiver != null) {
							if (receiver.isClosed()) {
								CloseUdpSocket(receiver, sender);
								Log.e(LOGTAG, " receiver is closed:");
								notifyUpLayer(requestId,
										ApConnectionNotifyCallbk.CHECK_BOX_CONNECT_WIFI_STATE_ERROR,
										"receiver is closed");
								break;
							}

							// Fills bbfList and returns how many of its buffers hold packets; each
							// buffer's position is then taken as that packet's length.
							int receiver_do_Receive = receiver
									.receiver(bbfList);
							Log.i(LOGTAG, "receive packet size:"
									+ receiver_do_Receive);
							for (int i = 0; i < receiver_do_Receive; i++) {
								// The first matching packet wins; later ones in the same batch are
								// skipped.
								if (boxAddress != null) {
									break;
								}
								ByteBuffer byteBuffer = bbfList.get(i);

								String rev = null;
								int recevice_message_length = byteBuffer
										.position();
								byte[] array = byteBuffer.array();
								try {
									rev = new String(array, 0,
											recevice_message_length);
									Log.i(LOGTAG, "receive json Data:"
											+ rev);
									// Packets for other boxes, without an IP, or that fail to
									// parse are ignored and listening continues.
									RobotConnectWifiStateInfo info = new Gson()
											.fromJson(
													rev,
													RobotConnectWifiStateInfo.class);
									// 当前呼叫辅助点的盒子才处理
									if (boxSn.equals(info.getBoxSn())
											&& !TextUtils.isEmpty(info.getBoxIp())) {
										boxAddress = InetAddress
												.getByName(info.getBoxIp());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							// Buffers are reset to position 0 before the next receive call refills
							// them.
							for (ByteBuffer byteBuffer : bbfList) {
								byteBuffer.clear();
							}
						}

						long currentTime = System.currentTimeMillis();
						// 盒子没有返回ip 并且超时了
						if (boxAddress == null
								&& currentTime - startTime >= checkBoxWifiStateTimeout) {
							Log.i(LOGTAG, "check task timeout");
							CloseUdpSocket(receiver, sender);
							notifyUpLayer(requestId,
									ApConnectionNotifyCallbk.CHECK_BOX_CONNECT_WIFI_STATE_TIMEOUT,
									null);
							break;
						}
						try {
							// Half-second pass interval: the one-second send gap is met about
							// every other pass, and listening polls the receiver twice a second.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e23) {
					e23.printStackTrace();
					notifyUpLayer(requestId, ApConnectionNotifyCallbk.CHECK_BOX_CONNECT_WIFI_STATE_ERROR, "" + e23);
					Log.e(LOGTAG, "runtimeException:" + e23);
				} finally {
					CloseUdpSocket(receiver, sender);
				}

			}

			// Closes whichever of the two is non-null; local to this worker.
			private void CloseUdpSocket(AsyncUdpReceiver receiver,
					AsyncUdpSender sender) {
				if (sender != null) {
					sender.close();
				}
				if (receiver != null) {
					receiver.close();
				}
			}
		};
		sendAndrevUdpThread.start();
		addThread(requestId, sendAndrevUdpThread);

		return requestId;
	}

	// 发送wifi信息到盒子
	public int sendWifiInfoToBox(RobotTranSportInfo info,
			ApConnectionNotifyCallbk callbk) {
		// Convenience overload that always sends the credentials before awaiting the reply.
		return sendWifiInfoToBox(true, info, callbk);
	}

	/**
	 * Clears and nulls all three maps without interrupting threads; every helper checks for null,
	 * so later requests register nothing and running polling workers see no state and exit on
	 * their next pass.
	 */
	public synchronized void release() {
		if (mCallbkMap != null) {
			mCallbkMap.clear();
		}
		mCallbkMap = null;

		if (mStateMap != null) {
			mStateMap.clear();
		}
		mStateMap = null;

		if (mThreadMap != null) {
			mThreadMap.clear();
		}
		mThreadMap = null;
	}

	/**
	 * Posts to the main looper so these callbacks run on the UI thread; the removals happen there
	 * too, just before the callback, and an id whose callback was already removed by cancelRequest
	 * or release gets no event.
	 */
	private synchronized void notifyUpLayer(final int requestId,
			final int event, final Object obj) {
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new Runnable() {

			@Override
			public void run() {
				ApConnectionNotifyCallbk callbk = removeCallBack(requestId);
				removeState(requestId);
				removeThread(requestId);
				if (callbk != null) {
					callbk.onEvent(event, obj);
				}

			}
		});

	}

	private void addCallBack(int requestId, ApConnectionNotifyCallbk callbk) {
		if (mCallbkMap != null) {
			mCallbkMap.put(requestId, callbk);
		}
	}

	private ApConnectionNotifyCallbk removeCallBack(int requestId) {
		if (mCallbkMap != null) {
			return mCallbkMap.remove(requestId);
		}
		return null;
	}

	private void addState(int requestId, int state) {
		if (mStateMap != null) {
			mStateMap.put(requestId, state);
		}
	}

	private Integer removeState(int requestId) {
		if (mStateMap != null) {
			return mStateMap.remove(requestId);
		}
		return null;
	}

	private Integer getState(int requestId) {
		// Reads the field once into a local so a concurrent release nulling it between the check
		// and the lookup cannot cause a NullPointerException.
		Map<Integer, Integer> map = mStateMap;
		if (map != null) {
			return map.get(requestId);
		}
		return null;
	}

	private void addThread(int requestId, Thread thread) {
		if (mThreadMap != null) {
			mThreadMap.put(new Integer(requestId), thread);
		}
	}

	private Thread removeThread(int requestId) {
		if (mThreadMap != null) {
			return mThreadMap.remove(new Integer(requestId));
		}
		return null;
	}

	private Thread getThread(int requestId) {
		if (mThreadMap != null) {
			return mThreadMap.get(new Integer(requestId));
		}
		return null;
	}

	private ApConnectionNotifyCallbk getCallBack(int requestId) {
		if (mCallbkMap != null) {
			return mCallbkMap.get(requestId);
		}
		return null;
	}

	/**
	 * WifiInfo.getIpAddress packs the IPv4 address with the first octet in the low byte, so bytes
	 * are taken low to high; 0x04030201 becomes 1.2.3.4. Any failure falls back to 0.0.0.0.
	 */
	private String getLocalAddress() {
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			return InetAddress.getByAddress(
					new byte[] { (byte) (0xff & ipAddress),
							(byte) (0xff & (ipAddress >> 8)),
							(byte) (0xff & (ipAddress >> 16)),
							(byte) (0xff & (ipAddress >> 24)) })
					.getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0.0.0.0";
	}

	private static int increment_id = 0;

	/**
	 * Static and synchronized, so ids are unique across all instances and threads and start at 1.
	 */
	private static synchronized int generateId() {
		return ++increment_id;
	}

}
