/*
 * Reads whether the device screen or light is on with a type 1, action 71 text request, and turns
 * the numeric reply into a boolean for onSuccess.
 */
package com.garrafen.support.jdplay.old;

import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

/**
 * 获取设备灭屏/关灯状态
 */
public class ReqShutdownDeviceStatus extends AbsBaseJdPlayRequest {
	protected final String TAG = "ReqShutdownTime";
	private final String FORMAT = "text";
	private CallBack mCallBack;
	public interface CallBack extends ICallBack{
		void onSuccess(boolean isOn);
	}
	public ReqShutdownDeviceStatus(CallBack callBack) {
		super(callBack);
		mCallBack = callBack;
		setType(1);
		setAction(71);
		setFormat(FORMAT);
    }

	@Override
	protected void onResponse(int sessionId, int type, String result) {
		// A blank reply fails before any parsing; otherwise " 1 " yields true and "0" yields
		// false.
		if(TextUtils.isEmpty(result.trim())){
			Log.e(TAG, "::" + "onResponse>>>onFail");
			mCallBack.onFail();
			return ;
		}
		CallBack callBack = mCallBack;
		// Only "1" means on; any other number means off, and non-numeric text, once surrounding
		// whitespace is trimmed, throws NumberFormatException.
		callBack.onSuccess(1==Integer.parseInt(result.trim()));
	}
}
