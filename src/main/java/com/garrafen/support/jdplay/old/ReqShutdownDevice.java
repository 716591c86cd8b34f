/*
 * Asks the device to shut down with a type 1, action 70 text request, sending "screenOn" when the
 * flag is true and "screenOff" when it is false.
 */
package com.garrafen.support.jdplay.old;

import com.garrafen.support.jdplay.request.BaseSimpleCallbackRequest;

/**
 * 关闭设备 当前保留灭屏和关机两个状态 其中,灭屏等同于“屏幕关闭”快捷键,即状态焦点还是会留在TTS播放界面(默认情况下), 再次按唤醒键之后可以唤醒回到屏幕打开时的界面;
 * 关机等同于应用程序退出,当下次启动时展示房间列表.(设备是否真正关机由设备决定,灭屏实际上关机的可能性更大一些,成本更低)
 */
public class ReqShutdownDevice extends BaseSimpleCallbackRequest {

	public ReqShutdownDevice(boolean isScreenOn,Callback callback) {
		super(callback);
		setType(1);
		setAction(70);
        setFormat("text");
		setArgs(isScreenOn?"screenOn":"screenOff");
    }


}
