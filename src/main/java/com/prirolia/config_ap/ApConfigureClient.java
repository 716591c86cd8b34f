/*
 * Runs a device setup flow over Wi-Fi: find a hotspot by scanning, join it, send router
 * credentials to it in one UDP packet, wait for UDP replies, then return to the normal network.
 * Each start method takes a new request id and registers a callback. Polling flows also store a
 * state, then start a worker thread and return the id. A worker loop runs only while its id still
 * maps to the expected state. notifyUpLayer removes that entry, which ends the loop and delivers
 * one event on the main thread. setAPInfo must come before searching or connecting, and
 * setCurrentWifiInfo before sendWifiInfoToBox.
 */
package com.prirolia.config_ap;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.prirolia.config_ap.util.WifiSecurity;
import com.prirolia.config_ap.util.WifiUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApConfigureClient {

	Context context;

	/**
	 * States are stored per request id, so CONNECT and RE_CONNECT can both be 3. Failure events
	 * are derived from them: search timeout is 1 + 1 = 2, connect timeout is 3 + 1 = 4, and
	 * reconnect timeout is 3 + 10 = 13.
	 */
	static final int SEARCH_STATE_SEARCHING = 1;
	
	static final int CONNECT_STATE_CONNECTING = 3;
	
	static final int RE_CONNECT_NORMAL_WIFI_STATE_CONNECTING = 3;
	
	Map<Integer, ApConnectionNotifyCallbk> callbkMap;

	Map<Integer, Integer> stateMap;
	
	Map<Integer, Thread> threadMap;

	
	static int increment_id = 0;

	/**
	 * Timeouts are in milliseconds and static, so they apply to every instance. Loops reread them
	 * on each pass, so a setter call also affects loops that are already running.
	 */
	static int searchApTimeout = 40*1000;

	static int connectApTimeout = 30*1000;
	
	static int reconnectNormalTimeout = 40*1000;

	static int socketRevTimeout = 10*1000;

	static int socketConnTimeout = 5*1000;
	
	/**
	 * Holds the most recent timer started by sendWifiInfoToBox or receiverRounterState. A UDP
	 * receiver callback cancels it and sets it to null.
	 */
	TimeCount timecount;
	
	public ApConfigureClient(Context context){
		this.context = context;

		this.callbkMap = new HashMap<Integer, ApConnectionNotifyCallbk>();
		this.threadMap = new ConcurrentHashMap<Integer, Thread>();
		this.stateMap = new ConcurrentHashMap<Integer, Integer>();
	}
	
	/**
	 * Router credentials and host/port that sendWifiInfoToBox packs into the packet. All three
	 * strings must be non-null before it runs, or getBytes throws in the worker thread.
	 */
	public String SSID;
	public String PASSWORD;
	public String HOST;
	public int PORT;

	public void setCurrentWifiInfo(String ssid,String passwd,String host,int port){
		this.SSID = ssid;
		this.PASSWORD = passwd;
		this.HOST = host;
		this.PORT = port;
	}
	
	/**
	 * Hotspot identity: the SSID and password are used to find and join it, and the IP and port
	 * are where the credential packet goes.
	 */
	public String AP_HOT_SSID = "";
	public String AP_HOT_PASSWORD = "";
	public String AP_HOT_IP = "";
	public int AP_HOT_PORT = 0;

	
	public void setAPInfo(String hotssid,String hotpassword,String hotip,int hotport){
		this.AP_HOT_SSID = hotssid;
		this.AP_HOT_PASSWORD = hotpassword;
		this.AP_HOT_IP = hotip;
		this.AP_HOT_PORT = hotport;
	}

	/**
	 * Returns the request id at once. The callback later gets event 1 when searchWifi succeeds, or
	 * event 2 after searchApTimeout.
	 */
	public int startSearchAp(final ApConnectionNotifyCallbk callbk){

		final int requestId = generateId();

		addCallBack(requestId, callbk);

		addState(requestId, SEARCH_STATE_SEARCHING);

		Thread temp = new Thread(new Runnable() {

			@Override
			public void run() {
				// wait for wifi scanning
				WifiUtils.getInstace().startScan(context);
				// The first scan gets 2 s before polling starts. startTime is taken after that
				// wait, so with the 40 s default the whole search can last about 42 s.
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				long startTime = System.currentTimeMillis();
				// Starting at 0 makes the first failed pass always trigger a fresh scan.
				long lastScanTime = 0;

				while (true) {
					
					// A null state means notifyUpLayer or release has already removed this id, so
					// the loop ends without another event.
					Integer state = getState(requestId);

					if (state != null && state == SEARCH_STATE_SEARCHING) {
						// 在此查找AP设备
						 boolean ret = WifiUtils.getInstace().searchWifi(context, AP_HOT_SSID);

						 // The field is replaced on every pass with what getSSid() returns, and
						 // startConnectAp later joins whatever value is left there.
						 AP_HOT_SSID = WifiUtils.getInstace().getSSid();

						if (ret) {
							notifyUpLayer(requestId, SEARCH_STATE_SEARCHING, null);
							System.out.println("have ap");
							break;
						} else {
							long curTime = System.currentTimeMillis();
							// Past the timeout, the callback gets event 2 (SEARCH_STATE_SEARCHING
							// + 1).
							if (curTime - startTime < searchApTimeout) {
								
								System.out.println("Searching wait");
								// 等待后重新执行查找AP
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								
								long curScanTime = System.currentTimeMillis();
								// Each pass sleeps 1 s, but a new scan starts only when 3 s have
								// passed since the last one.
								if (curScanTime - lastScanTime >= 3000) {
									WifiUtils.getInstace().startScan(context);
									lastScanTime = curScanTime;
									System.out.println("start scan");
								}

							} else {
								// 查找超时
								notifyUpLayer(requestId,
											SEARCH_STATE_SEARCHING + 1, null);
								System.out.println("not have ap");
								break;
							}
						}

					} else {
						// 停止扫描
						System.out.println("search stoped");
						break;
					}
				}
			}
		});
		addThread(requestId, temp);
		temp.start();

		return requestId;
	}
	
	/**
	 * Joins the hotspot named in AP_HOT_SSID. Reports event 3 once isConnectWifi confirms it, or
	 * event 4 after connectApTimeout.
	 */
	public int startConnectAp(ApConnectionNotifyCallbk callbk) {

		
		final int requestId = generateId();
		// The cipher type is read from the scan results on the caller's thread, before the worker
		// starts.
		final int encrpytType = WifiSecurity.getCipherTypeFromScanResult(context, AP_HOT_SSID);

		addCallBack(requestId, callbk);

		addState(requestId, CONNECT_STATE_CONNECTING);

		System.out.println("AP_HOT_SSID:" + AP_HOT_SSID);
		
		Thread temp = new Thread(new Runnable() {

			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				long startTime = System.currentTimeMillis();
				// connectWifi is issued only once. The loop then polls once per second for the
				// result.
				WifiUtils.getInstace().connectWifi(context, AP_HOT_SSID,AP_HOT_PASSWORD, encrpytType);
				while (true) {
					Integer state = getState(requestId);
					if (state != null && state == CONNECT_STATE_CONNECTING) {
						// 查询AP是否连接成功
						boolean connectSuc = WifiUtils.getInstace().isConnectWifi(context, AP_HOT_SSID);
						if (connectSuc) {
							System.out.println("连接成功");
							notifyUpLayer(requestId, CONNECT_STATE_CONNECTING, null);
							break;
						} else {
							long curTime = System.currentTimeMillis();
							if (curTime - startTime < connectApTimeout) {
								System.out.println("连接等待");
								// wait
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							} else {
								System.out.println("连接超时");
								// 返回失败
								notifyUpLayer(requestId,
										CONNECT_STATE_CONNECTING + 1, null);
								break;
							}
						}
					} else {
						// 停止连接，结束
						System.out.println("连接停止");
						break;
					}
				}
			}
		});

		temp.start();

		addThread(requestId, temp);
		return requestId;
	}

	/**
	 * Starts the shared UDP receiver on port 50000 without storing a state. The listener reports
	 * SEND_WIFI_INFO_SUCCESS, cancels any pending timer and stops the receiver.
	 */
	public int receiverData(final ApConnectionNotifyCallbk callbk){
		final int requestId = generateId();
		
		addCallBack(requestId, callbk);
				
		// "wifi" is the Context.WIFI_SERVICE name.
		ApConfigureUdpReceiver.getInstance().setWifiManager((WifiManager)context.getSystemService("wifi"));
		ApConfigureUdpReceiver.getInstance().setUdpSenderInfo(50000);
		
		Thread temp = new Thread(){
			@Override
			public void run(){
				ApConfigureUdpReceiver.getInstance().startDataReceiver();
			}
		};
		temp.start();
		ApConfigureUdpReceiver.getInstance().setCallBackListener(new ApConfigureUdpReceiver.ApConfigureUdpReceiverCallBackListener() {			
			public void CallBack() {
				if(timecount!=null){
					timecount.cancel();
					timecount = null;
				}
				ApConfigureUdpReceiver.getInstance().stopReceiver();
				notifyUpLayer(requestId, ApConnectionNotifyCallbk.SEND_WIFI_INFO_SUCCESS, null);
			}
		});
		addThread(requestId, temp);
		return requestId;
	}
	
	/**
	 * Listens on port 50003 with a 40 s timer. A router-state reply cancels the timer and reports
	 * CONNECT_ROUTER_SUCCESS. If the timer runs out first, TimeCount reports
	 * CONNECT_ROUTER_TIMEOUT instead.
	 */
	public int receiverRounterState(final ApConnectionNotifyCallbk callbk){
		final int requestId = generateId();

		addCallBack(requestId, callbk);
		timecount = new TimeCount(40*1000, 1000);
		timecount.setRequestId(requestId);
		timecount.start();
		ApConfigureUdpReceiver.getInstance().setWifiManager((WifiManager)context.getSystemService("wifi"));
		ApConfigureUdpReceiver.getInstance().setUdpSenderInfo(50003);

		Thread temp = new Thread() {
			@Override
			public void run() {
				ApConfigureUdpReceiver.getInstance().startRouterReceiver();
			}

		};
		temp.start();
		ApConfigureUdpReceiver.getInstance().setCallBackListener2(new ApConfigureUdpReceiver.ApConfigureUdpReceiverCallBackListener2() {
			public void CallBack() {
				if(timecount!=null){
					timecount.cancel();
					timecount = null;
				}
				notifyUpLayer(requestId, ApConnectionNotifyCallbk.CONNECT_ROUTER_SUCCESS, null);
			}
		});
		addThread(requestId, temp);
		return requestId;
	}

	/**
	 * Builds and sends one packet, then the thread ends. The outcome reaches the callback only
	 * through the 30 s timer (CONNECT_ROUTER_TIMEOUT) or a UDP receiver callback; the thread never
	 * calls notifyUpLayer.
	 */
	public int sendWifiInfoToBox(final ApConnectionNotifyCallbk callbk) {

		final int requestId = generateId();

		addCallBack(requestId, callbk);
		timecount = new TimeCount(30*1000, 1000);
		timecount.setRequestId(requestId);
		timecount.start();


		Thread temp = new Thread() {

			@Override
			public void run() {

				byte[] ssid = SSID.getBytes();
				SSID_length = ssid.length;

				byte[] password = PASSWORD.getBytes();
				PASSWORD_length = password.length;

				byte[] host = HOST.getBytes();
				HOST_length = host.length;

				byte[] port = int2byte((short) PORT);

				length = 12 + SSID_length + 1 + PASSWORD_length + 1
						+ HOST_length + 2;

				byte[] datas = new byte[length];
				datas[0] = start[0];
				datas[1] = start[1];
				datas[2] = version;
				// Only the low 8 bits are kept, so a total over 255 wraps in this byte. The same
				// holds for each length byte.
				datas[3] = (byte) (length & 0xFF);
				datas[4] = serialno[0];
				datas[5] = serialno[1];
				datas[6] = checksum[0];
				datas[7] = checksum[1];
				datas[8] = checksum[2];
				datas[9] = checksum[3];
				datas[10] = coding;
				datas[11] = (byte) (SSID_length & 0xFF);

				for (int i = 0; i < SSID_length; i++) {
					datas[12 + i] = ssid[i];
				}

				int index = 12 + SSID_length;
				datas[index] = (byte) (PASSWORD_length & 0xFF);

				for (int i = 0; i < PASSWORD_length; i++) {
					datas[index + 1 + i] = password[i];
				}

				// In the 39-byte example, the SSID sits at 12..15 and the password length byte at
				// 16. The password fills 17..24, the host length byte is at 25 and the host fills
				// 26..36.
				index = 12 + SSID_length + 1 + PASSWORD_length;
				datas[index] = (byte) (HOST_length & 0xFF);

				for (int i = 0; i < HOST_length; i++) {
					datas[index + 1 + i] = host[i];
				}

				// The port takes the last two bytes, 37 and 38 in the example. Port 8080 is
				// written as 0x90, 0x1F.
				for (int i = 0; i < port.length; i++) {
					datas[12 + SSID_length + 1 + PASSWORD_length + 1
							+ HOST_length + i] = port[i];
				}

				// Goes to the hotspot address from setAPInfo, not to HOST/PORT; those two are only
				// carried inside the payload.
				ApConfigureUdpSender.getInstance().setUdpSenderInfo(AP_HOT_IP, AP_HOT_PORT, datas);
				ApConfigureUdpSender.getInstance().createUdpSender();
				ApConfigureUdpSender.getInstance().send();
			}
		};
		temp.start();
		
		addThread(requestId, temp);

		return requestId;
	}
	
/**
 * Removes the stored configuration for a fixed hotspot name, then returns the result of
 * connectToConfigredWifi directly, with no polling or callback.
 */
public boolean reConnectNormalWifiNotCheck(String normalSSId, int encryptType) {
        
        //防止热点自动连接
        com.prirolia.util.WifiUtils.removeWifiConfiguration(context, "smallzhi-ap");
        return WifiUtils.getInstace().connectToConfigredWifi(context, normalSSId,encryptType);   
    }
	
	/**
	 * Removes the stored AP_HOT_SSID configuration, then polls once per second until normalSSId is
	 * connected. Reports CONNECT_NORMAL_WIFI_SUCCESS on success, or event 13 after
	 * reconnectNormalTimeout.
	 */
	public int reConnectNormalWifi(final String normalSSId,final int encryptType,ApConnectionNotifyCallbk callbk) {

		final int requestId = generateId();

		addCallBack(requestId, callbk);

		addState(requestId, RE_CONNECT_NORMAL_WIFI_STATE_CONNECTING);

		Thread temp = new Thread(new Runnable() {

			@Override
			public void run() {
				
				 WifiUtils.getInstace().removeWifiConfiguration(context, AP_HOT_SSID);
				
				long startTime = System.currentTimeMillis();
				while (true) {
					Integer state = getState(requestId);

					if (state != null
							&& state == RE_CONNECT_NORMAL_WIFI_STATE_CONNECTING) {
						// 查询是否已连接原来的热点
						boolean connectSuc = WifiUtils.getInstace().isConnectWifi(context, normalSSId);
						if (connectSuc) {
							System.out.println("连接原来的热点成功");
							notifyUpLayer(requestId, ApConnectionNotifyCallbk.CONNECT_NORMAL_WIFI_SUCCESS, null);
							break;
						} else {
							long curTime = System.currentTimeMillis();
							if (curTime - startTime < reconnectNormalTimeout) {
								System.out.println("连接原来的热点等待");
								// wait
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							} else {
								System.out.println("连接原来的热点超时");
								// 返回失败
								notifyUpLayer(requestId,
										RE_CONNECT_NORMAL_WIFI_STATE_CONNECTING+10, null);
								break;
							}
						}

					} else {
						// 停止连接，结束
						System.out.println("停止连接原来的热点");
						break;
					}
				}
			}
		});

		temp.start();

		addThread(requestId, temp);

		return requestId;

	}
	
	/**
	 * Static and synchronized, so ids are unique across all instances and threads, starting at 1.
	 */
	public static synchronized int generateId() {
		increment_id++;
		return increment_id;
	}
	
	/**
	 * After this call every add, get and remove helper does nothing because the maps are null.
	 * Running loops read a null state and exit on their next pass, and requests started later
	 * cannot be tracked. Threads are not interrupted.
	 */
	public synchronized void release(){

		if (callbkMap != null) {
			callbkMap.clear();
		}
		callbkMap = null;

		if (stateMap != null) {
			stateMap.clear();
		}
		stateMap = null;
		
		if (threadMap != null) {
			threadMap.clear();
		}
		threadMap = null;
	}


	/**
	 * Removing the callback first means only the first notification for an id is delivered, and
	 * any later one finds nothing and is dropped. Removing the state also makes the worker loop
	 * stop.
	 */
	public synchronized void notifyUpLayer(final int requestId,
			final int type, final Object obj) {

		Handler mainHandler = new Handler(Looper.getMainLooper());
		
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				
				final ApConnectionNotifyCallbk callbk = removeCallBack(requestId);
				removeState(requestId);
				removeThread(requestId);
				if (callbk != null){
					
					// This runs on the main thread, so myLooper() is the main looper. onEvent
					// therefore runs in a later main-thread message.
					Handler handler = new Handler(Looper.myLooper());
					
					handler.post(new Runnable() {
						@Override
						public void run() {
							callbk.onEvent(type, obj);
						}
					});
				}
			}
		});

	}

	public ApConnectionNotifyCallbk removeCallBack(int key) {
		if(callbkMap!=null)
			return callbkMap.remove(key);
		return null;
	}

	public void addCallBack(int key, ApConnectionNotifyCallbk callbk) {
		if(callbkMap!=null)
			callbkMap.put(key, callbk);
	}

	public Integer getState(int key) {
		// Copying the field to a local means a release() that runs between the null check and
		// get() cannot cause a NullPointerException.
		Map<Integer, Integer> map = stateMap;
		if(map!=null)
			return map.get(key);
		return null;
	}

	public void addState(int key, int state) {
		if(stateMap!=null)
			stateMap.put(key, state);
	}

	public Integer removeState(int key) {
		if(stateMap!=null)
			return stateMap.remove(key);
		return null;
	}
	
	public void addThread(int key, Thread t) {
		if(threadMap!=null)
			threadMap.put(key, t);
	}

	public Thread removeThread(int key) {
		if(threadMap!=null)
			return threadMap.remove(key);
		return null;
	}

	public Thread getThread(int key) {
		if(threadMap!=null)
			return threadMap.get(key);
		return null;
	}
	
	public static void setSearchApTimeout(int timeout) {
		
		searchApTimeout = timeout;
	}

	public static void setConnectApTimeout(int timeout) {

		connectApTimeout = timeout;
	}
	
	public static void setReconnectNormalTimeout(int timeout) {

		reconnectNormalTimeout = timeout;
	}
	
	public static void setSocketRevTimeout(int timeout) {
		socketRevTimeout = timeout;
	}

	public static void setSocketConnTimeout(int timeout) {
		socketConnTimeout = timeout;
	}
	/**
	 * Fixed header values for sendWifiInfoToBox. length and the three *_length fields are
	 * overwritten on every send.
	 */
	public byte[] start  = { (byte) 0xEE, (byte) 0xEE };
	public byte version = 0x00000000;
	public int length = 0x00;
	public byte[] serialno = { 0x00, 0x01 };
	public byte[] checksum = { 0x00, 0x00, 0x00, 0x00 };
	public byte coding = 0x00000000;
	public int SSID_length = 0x00;
	public int PASSWORD_length = 0x00;
	public int HOST_length = 0x00;
	
	
	
	// low byte first
	public static byte[] int2byte(short s) {
		// The cast to short keeps the low 16 bits, so ports above 32767 still encode correctly:
		// 50000 (0xC350) becomes 0x50, 0xC3.
		byte[] targets = new byte[2];
		for (int i = 0; i < targets.length; i++) {
			int offset = i * 8;
			targets[i] = new Integer((s >> offset) & 0xff).byteValue();
		}
		return targets;
	}
	
	
	/**
	 * setRequestId must be called before start. Ids begin at 1, so the default 0 has no callback
	 * and its timeout would be dropped.
	 */
	class TimeCount extends CountDownTimer{
		
		int requestId;
		
		public void setRequestId(int requestId){
			this.requestId = requestId;
		}

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		/**
		 * The event is always CONNECT_ROUTER_TIMEOUT, including when the timer was started by
		 * sendWifiInfoToBox.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发
			notifyUpLayer(requestId, ApConnectionNotifyCallbk.CONNECT_ROUTER_TIMEOUT, null);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
		}
	}

}
