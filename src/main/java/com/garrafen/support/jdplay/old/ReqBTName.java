/*
 * Reads the device's Bluetooth name with a type 1, action 60 text request and passes the raw reply
 * to onSuccess.
 */
package com.garrafen.support.jdplay.old;

import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

/**
 * 获取蓝牙名称
 */
public class ReqBTName extends AbsBaseJdPlayRequest {
	protected final String TAG = "ReqBTName";
	private final String FORMAT = "text";
	private CallBack mCallBack;
	public interface CallBack extends ICallBack{
		void onSuccess(String name);
	}
	public ReqBTName(CallBack callBack) {
		super(callBack);
		mCallBack = callBack;
		setType(1);
		setAction(60);
		setFormat(FORMAT);
    }

	@Override
	protected void onResponse(int sessionId, int type, String result) {
		// A whitespace-only reply counts as empty and fails, but a non-blank reply is passed on
		// untrimmed.
		if(TextUtils.isEmpty(result.trim())){
			Log.e(TAG, "::" + "onResponse>>>onFail");
			mCallBack.onFail();
			return ;
		}
		mCallBack.onSuccess(result);
	}
}
