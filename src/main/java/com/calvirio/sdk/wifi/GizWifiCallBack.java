/*
 * Every method is an empty default, so a subclass overrides only the results it wants and the rest
 * are dropped; DeviceConfig installs one through DeviceManager.setGizWifiCallBack that overrides
 * just the two onboarding methods.
 */
package com.calvirio.sdk.wifi;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.List;

/** The results DeviceManager hands on from the Gizwits SDK; override the ones wanted. */
public class GizWifiCallBack {

	public void didUnbindDeviceCd(GizWifiErrorCode result, String did) {
	}

	public void didTransAnonymousUser(GizWifiErrorCode result) {
	}

	/**
	 * Two forms of the onboarding result, one with mac, did and product key as strings and the
	 * next with the device object.
	 */
	public void setDeviceOnboardingCb(GizWifiErrorCode result, String mac, String did, String productKey) {
	}

	public void setDeviceOnboardingCbX(GizWifiErrorCode result, GizWifiDevice device) {
	}

	public void discoveredrCb(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {
	}

	public void didBindDeviceCd(GizWifiErrorCode result, String did) {
	}

	public void registerUserCb(GizWifiErrorCode result, String uid, String token) {
	}

	public void userLoginCb(GizWifiErrorCode result, String uid, String token) {
	}

	public void didRequestSendPhoneSMSCodeCb(GizWifiErrorCode result) {
	}

	public void didChangeUserPasswordCd(GizWifiErrorCode result) {
	}

	public void onTokenInvalid() {
	}

	public void didSetSubscribeCd(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
	}
}
