package com.calvirio.sdk.wifi;

import android.content.Context;

import com.calvirio.sdk.wifi.listener.IDeviceConfigListener;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

/**
 * Puts an IR blaster on the Wi-Fi ("airlink": the SSID and password are broadcast while the
 * blaster listens) through the Gizwits SDK, and hands the result to the listener.
 */
public class DeviceConfig {

	/** How long the blaster is given to join, in seconds. */
	private static final int TIMEOUT = 60;

	private Context ctx;
	private IDeviceConfigListener listener;
	private String ssid = "";
	private String pwd = "";

	public DeviceConfig(Context ctx, IDeviceConfigListener listener) {
		this.ctx = ctx;
		this.listener = listener;
	}

	public void setPwdSSID(String ssid, String pwd) {
		this.ssid = ssid;
		this.pwd = pwd;
	}

	public void startAirlink(String ssid, String pwd) {
		DeviceManager.instanceDeviceManager(ctx).setGizWifiCallBack(new GizWifiCallBack() {
			@Override
			public void setDeviceOnboardingCb(GizWifiErrorCode result, String mac, String did, String productKey) {
				listener.didSetDeviceOnboarding(result, mac, did, productKey);
			}

			@Override
			public void setDeviceOnboardingCbX(GizWifiErrorCode result, GizWifiDevice device) {
				listener.didSetDeviceOnboardingX(result, device);
			}
		});
		GizWifiSDK.sharedInstance().setDeviceOnboarding(ssid, pwd, TIMEOUT);
	}

	public void stopDeviceOnboarding() {
		GizWifiSDK.sharedInstance().stopDeviceOnboarding();
	}
}
