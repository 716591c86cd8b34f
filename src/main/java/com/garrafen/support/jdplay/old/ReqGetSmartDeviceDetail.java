/*
 * Requests the details of smart IoT devices with a type 1, action 105 text request and hands the
 * reply text to onSuccess unparsed, so the caller must decode its contents.
 */
package com.garrafen.support.jdplay.old;

import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

/**
 * 获取智能IoT设备详细信息
 */
public class ReqGetSmartDeviceDetail extends AbsBaseJdPlayRequest {
	protected final String TAG = "ReqGetSmartDeviceDetail";
	private final String FORMAT = "text";
	private CallBack mCallBack;
	public interface CallBack extends ICallBack{
		void onSuccess(String accountInfo);
	}
	public ReqGetSmartDeviceDetail(CallBack callBack) {
		super(callBack);
		mCallBack = callBack;
		setType(1);
		setAction(105);
		setFormat(FORMAT);
    }

	@Override
	protected void onResponse(int sessionId, int type, String result) {
		// A blank reply, including one of whitespace only, is reported through onFail.
		if(TextUtils.isEmpty(result.trim())){
			Log.e(TAG, "::" + "onResponse>>>onFail");
			mCallBack.onFail();
			return ;
		}
		CallBack callBack = mCallBack;
		callBack.onSuccess(result);
	}
}
