/*
 * Connects the Wi-Fi screen to the camera. init registers this object as BridgeService's Wi-Fi
 * listener, clears the scan list and asks the model for data. The native callbacks fill datas and
 * wifiBean and post message codes to a Handler, which updates the view. savePassword passes the
 * chosen network together with wifiBean to the model, and a success result triggers a reboot.
 * wifiBean holds the camera's current parameters only after callBackWifiParams has run.
 */
package com.prirolia.activities.camera2.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.prirolia.activities.camera2.model.ICameraWifiSettingModelImpl;
import com.prirolia.activities.camera2.model.m.ICameraWifiSettingModel;
import com.prirolia.activities.camera2.view.ICameraWifiSettingView;
import com.prirolia.bean.WifiBean;
import com.prirolia.bean.WifiScanBean;
import com.prirolia.config.wsdk.BridgeService;
import com.prirolia.system.R;

import java.util.ArrayList;

/**
 * Presenter for the camera Wi-Fi screen: reads the camera's network and the networks it sees, and writes the chosen
 * one with its password, after which the camera restarts.
 */
public class CameraWifiSettingPresenter implements BridgeService.WifiInterface {
	Context context;
	ICameraWifiSettingView iCameraWifiSettingView;
	ICameraWifiSettingModel iCameraWifiSettingModel;
	WifiBean wifiBean = new WifiBean();
	/**
	 * Scan results collect here until the end marker arrives; init empties the list before each
	 * new request.
	 */
	ArrayList<WifiScanBean> datas = new ArrayList<WifiScanBean>();

	/** Message codes, also the view's hideProgress statuses. */
	final int SCAN_OK = 0;
	final int SET_OK = 2;
	final int PARAMS = 3;

	public CameraWifiSettingPresenter(Context context, ICameraWifiSettingView iCameraWifiSettingView) {
		this.context = context;
		this.iCameraWifiSettingView = iCameraWifiSettingView;
		iCameraWifiSettingModel = new ICameraWifiSettingModelImpl();
	}

	public void init() {
		// The listener is set before the request goes out, so an early reply is not missed.
		BridgeService.setWifiInterface(this);
		datas.clear();
		iCameraWifiSettingModel.init(iCameraWifiSettingView.getDID());
		iCameraWifiSettingView.showProgress(context.getResources().getString(R.string.isgetting));
	}

	public void savePassword(WifiScanBean wifiScanBean, String password) {
		iCameraWifiSettingView.showProgress(context.getResources().getString(R.string.setting));
		// wifiBean carries the settings last read from the camera, so the fields that were not
		// chosen on screen come from there.
		iCameraWifiSettingModel.save(wifiScanBean, wifiBean, password);
	}

	/**
	 * A Handler created without a Looper binds to the thread that constructs the presenter, so the
	 * view calls in handleMessage run on that thread and not on the callback thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCAN_OK:
				// The view gets a copy, so scan callbacks that add to datas later do not change
				// the list it shows.
				iCameraWifiSettingView.refresh(new ArrayList<WifiScanBean>(datas));
				iCameraWifiSettingView.hideProgress(SCAN_OK);
				break;
			case PARAMS:
				iCameraWifiSettingView.setWifi(wifiBean.getSsid());
				break;
			case SET_OK:
				// The reboot is requested only after the camera reports success, so the new
				// network takes effect on restart.
				iCameraWifiSettingModel.reboot(iCameraWifiSettingView.getDID());
				iCameraWifiSettingView.hideProgress(SET_OK);
				break;
			}
		}
	};

	@Override
	public void callBackWifiScanResult(String did, String ssid, String mac, int security, int dbm0, int dbm1, int mode,
			int channel, int bEnd) {
		WifiScanBean bean = new WifiScanBean();
		bean.setSsid(ssid);
		bean.setSecurity(security);
		bean.setChannel(channel);
		bean.setDbm0(dbm0);
		synchronized (datas) {
			datas.add(bean);
		}
		// Each network arrives in its own callback, and only bEnd == 1 marks the last one.
		// Example: three networks with bEnd 0, 0, 1 give one refresh with three entries.
		if (bEnd == 1) {
			handler.sendEmptyMessage(SCAN_OK);
		}
	}

	@Override
	public void callBackWifiParams(String did, int enable, String ssid, int channel, int mode, int authtype, int encryp,
			int keyformat, int defkey, String key1, String key2, String key3, String key4, int key1_bits, int key2_bits,
			int key3_bits, int key4_bits, String wpa_psk) {
		wifiBean.setDid(did);
		wifiBean.setEnable(enable);
		wifiBean.setSsid(ssid);
		wifiBean.setChannel(channel);
		wifiBean.setMode(mode);
		wifiBean.setAuthtype(authtype);
		wifiBean.setEncryp(encryp);
		wifiBean.setKeyformat(keyformat);
		wifiBean.setDefkey(defkey);
		wifiBean.setKey1(key1);
		wifiBean.setKey2(key2);
		wifiBean.setKey3(key3);
		wifiBean.setKey4(key4);
		wifiBean.setKey1_bits(key1_bits);
		wifiBean.setKey2_bits(key2_bits);
		wifiBean.setKey3_bits(key3_bits);
		wifiBean.setKey4_bits(key4_bits);
		wifiBean.setWpa_psk(wpa_psk);
		// The screen shows only the ssid; the other fields are kept for the next save.
		handler.sendEmptyMessage(PARAMS);
	}

	/** Result 1: the camera took the Wi-Fi setting. */
	@Override
	public void callBackSetSystemParamsResult(String did, int paramType, int result) {
		// Any other result posts nothing, so hideProgress is not called from here.
		if (result == 1) {
			handler.sendEmptyMessage(SET_OK);
		}
	}

	@Override
	public void callBackPPPPMsgNotifyData(String did, int type, int param) {
	}
}
