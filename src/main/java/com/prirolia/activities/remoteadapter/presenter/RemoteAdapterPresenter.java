/*
 * Stands between a remote-adapter screen and a RemoteAdapterModel. Each command method passes its
 * arguments unchanged to the model built in the constructor. The presenter itself implements
 * IRemoteAdapterView and hands itself to the model in setDiviceId, so the four view callbacks
 * arrive here first and are relayed straight to the view given to the constructor.
 */
package com.prirolia.activities.remoteadapter.presenter;

import com.prirolia.activities.remoteadapter.model.RemoteAdapterModel;
import com.prirolia.activities.remoteadapter.view.IRemoteAdapterView;
import com.prirolia.protocol.object.device.TranDevice;

public class RemoteAdapterPresenter implements IRemoteAdapterView {
	/**
	 * The real screen; the overrides below only forward to it and change nothing on the way.
	 */
	private final IRemoteAdapterView iRemoteView;
	private final RemoteAdapterModel iRemoteModel;
	public RemoteAdapterPresenter(IRemoteAdapterView iRemoteView) {
		this.iRemoteView = iRemoteView;
		// Created once per presenter and never replaced, so every command from this presenter
		// reaches the same model instance.
		iRemoteModel = new RemoteAdapterModel();
	}

	public void setDiviceId(String device_id) {
		// Passes this presenter rather than iRemoteView, so the model's callbacks pass through the
		// overrides below before reaching the screen.
		iRemoteModel.setDiviceId(device_id, this);
	}

	@Override
	public void obtainData(TranDevice tranDevice) {
		iRemoteView.obtainData(tranDevice);
	}

	@Override
	public void sendDevice(TranDevice tranDevice) {
		iRemoteView.sendDevice(tranDevice);
	}

	@Override
	public void obtainServerCode(String string) {
		iRemoteView.obtainServerCode(string);
	}

	@Override
	public void busyHint() {
		iRemoteView.busyHint();
	}

	public void setSubControl(String id) {
		iRemoteModel.setSubControl(id);
	}

	/**
	 * greed is handed on by position as the model's green argument.
	 */
	public void setRGB(String deviceId, int red, int greed, int blue) {
		iRemoteModel.setRGB(deviceId, red, greed, blue);
		
	}

	public void setDirectBrightness(String deviceId, int red, int greed) {
		iRemoteModel.setDirectBrightness(deviceId, red, greed);
		
	}

	public void openLight(String deviceId) {
		iRemoteModel.openLight(deviceId);
	}

	public void closeLight(String deviceId) {
		iRemoteModel.closeLight(deviceId);
	}

	public void brightnessPlus(String deviceId) {
		iRemoteModel.brightnessPlus(deviceId);
	}

	public void brightnessReduction(String deviceId) {
		iRemoteModel.brightnessReduction(deviceId);
	}

	public void colorTemperatureReduction(String deviceId) {
		iRemoteModel.colorTemperatureReduction(deviceId);
	}

	public void colorTemperatureIncrease(String deviceId) {
		iRemoteModel.colorTemperatureIncrease(deviceId);
	}

	public void nightLight(String deviceId) {
		iRemoteModel.nightLight(deviceId);
	}

	public void rgbAction(String deviceId) {
		iRemoteModel.rgbAction(deviceId);
	}

	public void rgbStop(String deviceId) {
		iRemoteModel.rgbStop(deviceId);
	}

	public void openAuxiliaryLightA(String deviceId) {
		iRemoteModel.openAuxiliaryLightA(deviceId);
	}

	public void closeAuxiliaryLightA(String deviceId) {
		iRemoteModel.closeAuxiliaryLightA(deviceId);
	}

	public void openAuxiliaryLightB(String deviceId) {
		iRemoteModel.openAuxiliaryLightB(deviceId);
	}

	public void closeAuxiliaryLightB(String deviceId) {
		iRemoteModel.closeAuxiliaryLightB(deviceId);
	}

	public void channel1() {
		iRemoteModel.channel1();
	}

	public void channel2() {
		iRemoteModel.channel2();
	}

	public void learningCode() {
		iRemoteModel.learningCode();		
	}

	public void clearCode(String deviceId) {
		iRemoteModel.clearCode(deviceId);
	}
}
