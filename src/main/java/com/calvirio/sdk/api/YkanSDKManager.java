package com.calvirio.sdk.api;

import android.content.Context;

import com.calvirio.sdk.ir.InitYkanListener;
import com.calvirio.sdk.utils.Logger;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

/**
 * Holds what every call to the IR-code cloud needs: the context, the app id, and the id under
 * which this device registered (set by YkanIRInterfaceImpl.registerDevice).
 *
 * The IR blaster's start (init with a listener) starts the Gizwits SDK; DeviceManager reports
 * its start to the listener (onInitFinish(1)).
 */
public class YkanSDKManager {

	private static YkanSDKManager instance;

	private Context context;
	private String appId = "";
	private String deviceName = "";
	private String deviceId = "";
	private InitYkanListener initYkanListener;

	public static synchronized YkanSDKManager getInstance() {
		return instance;
	}

	private static synchronized YkanSDKManager instance(Context ctx) {
		if (instance == null) {
			instance = new YkanSDKManager();
		}
		instance.context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
		return instance;
	}

	/** The IR blaster (LittleApple): starts the Gizwits SDK that carries its codes. */
	public static void init(Context ctx, InitYkanListener listener) {
		YkanSDKManager sdk = instance(ctx);
		sdk.initYkanListener = listener;
		listener.onInitStart();
		GizWifiSDK.sharedInstance().startWithAppID(sdk.context, sdk.appId);
	}

	/**
	 * The universal remote of a gateway: the app id and the name the device registers under. A new
	 * name drops the id of an earlier registration.
	 */
	public static void init(Context ctx, String appId, String deviceName) {
		YkanSDKManager sdk = instance(ctx);
		sdk.appId = appId;
		if (!deviceName.equals(sdk.deviceName)) {
			sdk.deviceName = deviceName;
			sdk.deviceId = "";
		}
	}

	public static String getYKAppID(Context ctx) {
		return instance == null ? "" : instance.appId;
	}

	public Context getContext() {
		return context;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public InitYkanListener getInitYkanListener() {
		return initYkanListener;
	}

	public void setLogger(boolean isLog) {
		Logger.setEnabled(isLog);
	}
}
