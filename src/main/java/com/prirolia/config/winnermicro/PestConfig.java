/*
 * Provisions a Wi-Fi device by encoding a password (for type 1, also the phone's SSID and possibly
 * its BSSID) into a list of SSIDs. Each SSID is added as a hidden open network and a scan is
 * started so the phone probes for it. startP launches StartThread, which registers the receiver
 * and repeats sendDataRound → startConfigInner → sendProbeRequest until stopped or a round fails.
 * StopThread then removes the added networks and re-enables the user's others. The main-thread
 * receiver shares property.scanning and property.errorId with the worker: the worker sets scanning
 * before each scan and waits for the receiver to clear it, and a nonzero errorId aborts the run.
 */
package com.prirolia.config.winnermicro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

 class PestConfig implements ISmartConfig {
	/**
	 * SSIDs of the hidden networks added here; copy-on-write so the worker can iterate it while
	 * the main-thread receiver clears it.
	 */
	private List<String> netSsidLst = new CopyOnWriteArrayList<String>();
	private List<Integer> netIds = new ArrayList<Integer>();
	/**
	 * Quoted SSIDs of the user's other saved networks, re-enabled by clearNetList after the run.
	 */
	private List<String> userConfigs = new ArrayList<String>();
	private ConfigProperty property = null;
	private Context context = null;
	private IntentFilter mIntentFilter = null;
	/**
	 * Bound to the looper of the thread that constructs this object, so StopThread runs on that
	 * thread.
	 */
	private Handler handler = new Handler();
	private boolean isWorking = false;

	private String ssid = null;
	private String param_ssid = null;
	/**
	 * Skips the one-second gap before the first probe of a run; startP resets it.
	 */
	private boolean isFirst = true;
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each finished scan releases the worker waiting in sendProbeRequest.
			if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				property.scanning = false;
			}
			else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				try {
					NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
					// Losing the network ends the run: errorId 102 makes the worker throw, and the
					// added networks are removed.
					if ((info != null) && (!info.isAvailable())) {
						property.errorId = 102;
						property.scanning = false;
						clearNetList();
					}
				} catch (Exception localException1) {
					localException1.printStackTrace();
				}
			}
			else {
				try {
					// A missing extra defaults to DISABLING, so it is treated as Wi-Fi going down
					// and triggers cleanup.
					int extraWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING);
					switch (extraWifiState) {
						case WifiManager.WIFI_STATE_DISABLING: {
							clearNetList();
							break;
						}
						case WifiManager.WIFI_STATE_DISABLED: {
							property.errorId = 101;
							property.scanning = false;
							break;
						}
						case WifiManager.WIFI_STATE_ENABLED: {
							// Sweeps leftover encoded networks, including ones from earlier runs.
							clearOurSsids(true);
							break;
						}
					}
				} catch (Exception localException2) {
					localException2.printStackTrace();
				}
			}
		}
	};

	PestConfig(Context context) {
		this.context = context;
		this.mIntentFilter = new IntentFilter();
		this.property = new ConfigProperty();
		this.mIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		this.mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		this.mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
	}

	/**
	 * Removes each tracked network by matching its quoted SSID. Then re-enables every recorded
	 * user network that is still saved, without disabling others. Finally force-sweeps any saved
	 * SSID that still decodes as one of ours.
	 */
	private void clearNetList() {
		WifiManager manager = (WifiManager) this.context.getSystemService("wifi");
		Iterator<String> localIterator1 = this.netSsidLst.iterator();
		while (localIterator1.hasNext()) {
			String ssid = String.format("\"%s\"", new Object[] { localIterator1.next() });
			int networkId = -1;
			if (manager.getConfiguredNetworks() != null)
				for (WifiConfiguration config : manager.getConfiguredNetworks()) {
					if (config.SSID.equals(ssid)) {
						networkId = config.networkId;
						break;
					}
				}
			if (networkId < 0)
				continue;
			manager.removeNetwork(networkId);
		}
		this.netSsidLst.clear();
		List<WifiConfiguration> networks = manager.getConfiguredNetworks();
		if (networks != null)
			for (String configName : this.userConfigs) {
				int netId = -1;
				for (WifiConfiguration config2 : networks) {
					if (!config2.SSID.equals(configName))
						continue;
					netId = config2.networkId;
				}
				if (netId < 0)
					continue;
				if (manager.isWifiEnabled()) {
					manager.enableNetwork(netId, false);
				}
			}
		this.userConfigs.clear();
		clearOurSsids(true);
	}

	private void clearNetIdList() {
		WifiManager manager = (WifiManager) this.context.getSystemService("wifi");
		for (Iterator<Integer> localIterator = this.netIds.iterator(); localIterator.hasNext();) {
			Integer id = localIterator.next();
			if (id < 0)
				continue;
			manager.removeNetwork(id.intValue());
		}
		this.netIds.clear();
	}

	/**
	 * Maps a centre frequency in MHz to a channel: 2412 gives (2412-2407)/5 = 1, 2484 is the
	 * special case 14, and 5180 gives 1036-1000 = 36. Any result above 14 means the 5 GHz band.
	 */
	private int ieee80211_frequency_to_channel(int frequency) {
		if (frequency == 2484) {
			return 14;
		}
		if (frequency < 2484) {
			return (frequency - 2407) / 5;
		}
		return frequency / 5 - 1000;
	}

	@Override
	public boolean startConfig(String password) throws OneShotException {
		byte type = (byte) 1;
		return sendData(password, type);
	}

	/**
	 * Fails with errorId 101 if Wi-Fi is off, 102 without connection info and 103 if no 2.4 GHz
	 * channel is found. Returns false when there is no BSSID.
	 */
	private boolean startConfigInner(String password, byte type) throws OneShotException {
		WifiManager manager = (WifiManager) this.context.getSystemService("wifi");
		if (manager == null) {
			return false;
		}
		if (!manager.isWifiEnabled()) {
			this.property.errorId = 101;
			throw new OneShotException(this.property.errorId);
		}
		clearOurSsids(false);
		WifiInfo wifiInfo = manager.getConnectionInfo();
		if (wifiInfo == null) {
			this.property.errorId = 102;
			throw new OneShotException(this.property.errorId);
		}
		String bssid = wifiInfo.getBSSID();
		if ((bssid == null) || ("".equals(bssid))) {
			return false;
		}
		// A caller-supplied SSID from startP overrides the connected one.
		if (this.param_ssid == null) {
			this.ssid = wifiInfo.getSSID();
			// From API 17, WifiInfo.getSSID wraps UTF-8 names in quotes; they are stripped here.
			if ((getAndroidSDKVersion() > 16) && (this.ssid.startsWith("\"")) && (this.ssid.endsWith("\""))) {
				this.ssid = this.ssid.substring(1, this.ssid.length() - 1);
			}
		}
		else {
			this.ssid = this.param_ssid;
		}
		List<ScanResult> localList = manager.getScanResults();
		boolean flag = false;
		this.property.channel = 0;
		// Finds the connected access point. A channel above 14 sets flag, so the next loop looks
		// for a 2.4 GHz access point with the same SSID and uses its BSSID instead.
		for (ScanResult scanResult : localList) {
			if (!scanResult.BSSID.equalsIgnoreCase(wifiInfo.getBSSID()))
				continue;
			this.property.channel = ieee80211_frequency_to_channel(scanResult.frequency);
			if (this.property.channel <= 14)
				continue;
			flag = true;
			break;
		}
		if (flag) {
			for (ScanResult scanResult : localList) {
				if (!scanResult.SSID.equalsIgnoreCase(this.ssid))
					continue;
				this.property.channel = ieee80211_frequency_to_channel(scanResult.frequency);
				if (this.property.channel > 14)
					continue;
				bssid = scanResult.BSSID;
				break;
			}
		}
		// Still above 14 only when every matching access point is on 5 GHz.
		if (this.property.channel > 14) {
			this.property.errorId = 103;
			throw new OneShotException(this.property.errorId);
		}
		PackManager pack = new PackManager(this.property);

		List<String> packs = new ArrayList<String>();
		List<byte[]> list = new ArrayList<byte[]>();
		byte[] crc81 = null;
		// Type 1 sends the password tagged 1, then the BSSID tagged 2 when pack.isAssic rejects
		// the SSID, then the SSID tagged 4. Other types send only the password, tagged with the
		// type value.
		if (type == 1) {
			list.add(pack.getBytes(password));
			crc81 = new byte[1];
			crc81[0] = 1;
			list.add(crc81);
			if (!pack.isAssic(this.ssid)) {
				list.add(pack.hexStr2Str(bssid.replaceAll(":", "")));
				crc81 = new byte[1];
				crc81[0] = 2;
				list.add(crc81);
			}
			list.add(pack.getBytes(this.ssid));
			crc81 = new byte[1];
			crc81[0] = 4;
			list.add(crc81);
		}
		else {
			list.add(pack.getBytes(password));
			crc81 = new byte[1];
			crc81[0] = type;
			list.add(crc81);
		}
		packs.addAll(pack.preparePacks(list));
		try {
			sendProbeRequest(manager, packs);
			return true;
		} catch (OneShotException e) {
			// Rethrown so the error code reaches sendDataRound; any other failure ends the round
			// as false.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * When nothing is tracked or force is set, removes every saved network whose unquoted SSID
	 * passes isOurSsid; force also forgets the tracked list.
	 */
	private void clearOurSsids(boolean force) {
		WifiManager manager = (WifiManager) this.context.getSystemService("wifi");
		if ((this.netSsidLst.size() == 0) || (force)) {
			List<WifiConfiguration> configList = manager.getConfiguredNetworks();
			if (configList != null)
			for (WifiConfiguration config : configList) {
				String ssid = config.SSID;
				if ((ssid.startsWith("\"")) && (ssid.endsWith("\""))) {
					ssid = ssid.substring(1, ssid.length() - 1);
				}
				if (!isOurSsid(ssid.getBytes()))
					continue;
				manager.removeNetwork(config.networkId);
			}
			if (force)
				this.netSsidLst.clear();
		}
	}

	/**
	 * Checks the encoded-SSID layout. The first four bytes must have top bits 01. The number of
	 * set bits in the low six bits of byte 3 gives how many length bytes follow, and their low six
	 * bits sum to the data length (1 to 26). The total must be 6 + count + data length: for
	 * example, low bits 000011 give two length bytes, and lengths 5 and 4 need a 17-byte SSID. The
	 * last two bytes must each equal the low six bits of a CRC-8 plus 63.
	 */
	private boolean isOurSsid(byte[] ssid) {
		if (ssid.length < 7)
			return false;
		for (int i = 0; i < 4; i++) {
			if ((ssid[i] & 192) != 64)
				return false;
		}
		int mask = 1;
		int length = 0;
		for (int i = 0; i < 6; i++) {
			if ((ssid[3] & 0x3F & mask) == mask) {
				length++;
			}
			mask <<= 1;
		}
		int dataLength = 0;
		for (int i = 0; i < length; i++) {
			int j = i + 4;
			if (j >= ssid.length) {
				return false;
			}
			dataLength += (ssid[j] & 0x3F);
		}
		if ((dataLength <= 0) || (dataLength > 26) || (6 + length + dataLength != ssid.length)) {
			return false;
		}
		PackManager pack = new PackManager(this.property);
		byte crc = pack.calCRC8(ssid, ssid.length - 2);
		if ((crc & 0x3F) + 63 != ssid[ssid.length - 2])
			return false;
		// The second-last byte is replaced by its full CRC so the last check covers it; the array
		// is a fresh copy from getBytes.
		ssid[(ssid.length - 2)] = crc;
		crc = pack.calCRC8(ssid, ssid.length - 1);
		if ((crc & 0x3F) + 63 != ssid[(ssid.length - 1)])
			return false;
		return true;
	}

	@Override
	public void stopConfig() {
		this.isWorking = false;
	}

	private int getAndroidSDKVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK_INT).intValue();
		} catch (NumberFormatException e) {
			Log.e(e.toString(), e.getMessage());
		}
		return version;
	}

	/**
	 * Saves the quoted SSIDs of the user's other networks for later re-enabling and adds a hidden
	 * open network for each new packet SSID. Then collects the ids of all tracked networks, probes
	 * each in turn and returns those ids.
	 */
	List<Integer> sendProbeRequest(WifiManager manager, List<String> ssids) throws Exception {
		for (WifiConfiguration wifiConfig : manager.getConfiguredNetworks()) {
			String ssid = wifiConfig.SSID;
			if (ssid == null)
				continue;
			if ((ssid.startsWith("\"")) && (ssid.endsWith("\""))) {
				ssid = ssid.substring(1, ssid.length() - 1);
			}
			if ((this.ssid != null) && (!this.ssid.equals(ssid)) && (!this.netSsidLst.contains(ssid))) {
				if (!this.userConfigs.contains(wifiConfig.SSID)) {
					this.userConfigs.add(wifiConfig.SSID);
				}
				if (manager.isWifiEnabled());
			}
		}
		for (String ssid : ssids) {
			if (!this.netSsidLst.contains(ssid)) {
				this.netSsidLst.add(ssid);
				WifiConfiguration wifiConfig = new WifiConfiguration();
				wifiConfig.SSID = String.format("\"%s\"", new Object[] { ssid });
				wifiConfig.BSSID = null;
				wifiConfig.preSharedKey = null;
				wifiConfig.wepKeys = new String[4];
				wifiConfig.wepTxKeyIndex = 0;
				wifiConfig.priority = 50;
				// Hidden makes the scan send a directed probe request carrying this SSID.
				wifiConfig.hiddenSSID = true;
				wifiConfig.allowedKeyManagement.set(0);
				wifiConfig.allowedGroupCiphers.set(2);
				wifiConfig.allowedGroupCiphers.set(3);
				wifiConfig.allowedGroupCiphers.set(1);
				wifiConfig.allowedGroupCiphers.set(0);
				wifiConfig.allowedPairwiseCiphers.set(1);
				wifiConfig.allowedPairwiseCiphers.set(2);
				wifiConfig.allowedProtocols.set(1);
				wifiConfig.allowedProtocols.set(0);
				manager.addNetwork(wifiConfig);
			}
		}
		// Rebuilt each round; SSIDs the system did not save are skipped.
		this.netIds.clear();
		for (String ndef : this.netSsidLst) {
			ndef = String.format("\"%s\"", new Object[] { ndef });
			int netId = -1;
			for (WifiConfiguration wifiConfig : manager.getConfiguredNetworks()) {
				if (!wifiConfig.SSID.equals(ndef))
					continue;
				netId = wifiConfig.networkId;
				break;
			}
			if (netId < 0)
				continue;
			this.netIds.add(Integer.valueOf(netId));
		}
		sendProbeRequest(manager, this.netIds, true);
		return this.netIds;
	}

	void sendProbeRequest(WifiManager manager, List<Integer> netIds, boolean all) throws Exception {
		// Iterates a copy, so the list may change meanwhile.
		for (Integer id : new CopyOnWriteArrayList<Integer>(netIds)) {
			int netId = id.intValue();
			// Polls every 10 ms until the previous scan's results arrive, returning on stop and
			// throwing on an error code.
			while (this.property.scanning) {
				Thread.sleep(10L);
				if (!this.isWorking)
					return;
				if (this.property.errorId > 0) {
					throw new OneShotException(this.property.errorId);
				}
			}
			// Spaces consecutive probes one second apart, except the first of a run.
			if (!this.isFirst) {
				Thread.sleep(1000L);
			}
			if (this.isFirst) {
				this.isFirst = false;
			}
			if (!this.isWorking)
				return;
			if (this.property.errorId > 0) {
				throw new OneShotException(this.property.errorId);
			}
			if (manager.isWifiEnabled()) {
				// Passing false leaves the user's other networks enabled.
				manager.enableNetwork(netId, false);
			}
			this.property.scanning = true;
			manager.startScan();
			// With all set to false, only the first id is probed.
			if (!all) {
				break;
			}
		}
	}

	@Override
	public boolean sendData(String password) {
		byte type = (byte) 8;
		return sendData(password, type);
	}

	/**
	 * Marks the run as working so a direct call performs one round, like one pass of the threaded
	 * loop.
	 */
	private boolean sendData(String password, byte type) {
		this.isWorking = true;
		return sendDataRound(password, type);
	}

	private boolean sendDataRound(String password, byte type) {
		// Clears the previous round's error so a stale code does not abort this one.
		this.property.errorId = 0;

		boolean ok;
		try {
			ok = startConfigInner(password, type);
		} catch (OneShotException e) {
			stopConfig();
			// OneShotException is rethrown unchecked because this method declares none; any
			// failure or false result also stops the run.
			throw sneakyThrow(e);
		} catch (Exception e) {
			stopConfig();
			return false;
		}
		if (!ok) {
			stopConfig();
		}
		return ok;
	}

	public ConfigProperty getProperty() {
		return this.property;
	}

	/**
	 * Ignored while a run is active; otherwise starts a worker thread with a fresh first-probe
	 * state.
	 */
	void startP(WifiManager wifiManager, String param_ssid, String password, byte type) {
		if (!this.isWorking) {
			this.param_ssid = param_ssid;
			this.isWorking = true;
			this.isFirst = true;
			StartThread start = new StartThread();
			start.setPassWord(password);
			start.setType(type);
			start.setWifiManager(wifiManager);
			new Thread(start).start();
		}
	}

	void startP(WifiManager wifiManager, String password) {
		byte type = (byte) 1;
		startP(wifiManager, null, password, type);
	}

	// Rethrows a checked exception without declaring it in the caller's signature.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	class StartThread implements Runnable {
		WifiManager wifiManager = null;
		String passWord = null;
		byte type = (byte) 1;

		StartThread() {
		}

		public void setWifiManager(WifiManager wifiManager) {
			this.wifiManager = wifiManager;
		}

		public void setPassWord(String passWord) {
			this.passWord = passWord;
		}

		public void setType(byte type) {
			this.type = type;
		}

		public void run() {
			try {
				PestConfig.this.context.registerReceiver(PestConfig.this.mReceiver, PestConfig.this.mIntentFilter);

				// Repeats rounds until stopped, or until a round returns false or throws.
				while ((PestConfig.this.isWorking) && (PestConfig.this.sendDataRound(this.passWord, this.type))) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Cleanup is posted to the handler's thread instead of running on this worker.
				PestConfig.this.handler.post(new PestConfig.StopThread());
				try {
					PestConfig.this.context.unregisterReceiver(PestConfig.this.mReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
				PestConfig.this.property.errorId = 0;
				PestConfig.this.property.scanning = false;
			}
		}
	}

	class StopThread implements Runnable {
		StopThread() {
		}

		public void run() {
			try {
				PestConfig.this.clearNetList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
