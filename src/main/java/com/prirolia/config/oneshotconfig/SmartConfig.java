package com.prirolia.config.oneshotconfig;

import android.content.Context;
import android.os.Handler;

import com.prirolia.config.GateWayOneKeyConfig;

/**
 * One-key Wi-Fi configuration of a gateway for the old screens: runs config.GateWayOneKeyConfig
 * and reports through the screen's handler, 1000 when the device joined the network (then
 * getMac/getIp give it), 1001 when it timed out or failed.
 */
public class SmartConfig implements GateWayOneKeyConfig.ConfigListener {

	public static final int CONFIG_SUCCESS = 1000;
	public static final int CONFIG_TIMEOUT = 1001;

	private final Handler handler;
	private final GateWayOneKeyConfig config = new GateWayOneKeyConfig();
	private String mac;
	private String ip;

	public SmartConfig(Context context, Handler handler) {
		this.handler = handler;
		config.setContent(context);
		config.setOnConfigListener(this);
	}

	public void startConfig(String ssid, String pwd) {
		config.startConfig(ssid, pwd);
	}

	public void stopConfig() {
		config.stopConfig();
	}

	public String getMac() {
		return mac;
	}

	public String getIp() {
		return ip;
	}

	@Override
	public void configSuccess(String ip, String mac, String router_mac) {
		this.ip = ip;
		this.mac = mac;
		handler.sendEmptyMessage(CONFIG_SUCCESS);
	}

	@Override
	public void configTimeOut() {
		handler.sendEmptyMessage(CONFIG_TIMEOUT);
	}

	@Override
	public void configFail() {
		handler.sendEmptyMessage(CONFIG_TIMEOUT);
	}
}
