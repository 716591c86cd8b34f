/*
 * Queries account information with a type 1, action 13 text request and returns the reply string
 * without parsing it.
 */
package com.garrafen.support.jdplay.old;

import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

/**
 * 获取账号信息
 */
public class ReqGetAccountInfo extends AbsBaseJdPlayRequest {
	protected final String TAG = "ReqAccountInfo";
	private final String FORMAT = "text";
	private CallBack mCallBack;
	public interface CallBack extends ICallBack{
		void onSuccess(String accountInfo);
	}
	public ReqGetAccountInfo(CallBack callBack) {
		super(callBack);
		mCallBack = callBack;
		setType(1);
		// Same action code as ReqSetAccountInfo; this one differs by using text format and sending
		// no arguments.
		setAction(13);
		setFormat(FORMAT);
    }

	@Override
	protected void onResponse(int sessionId, int type, String result) {
		// A blank reply fails; otherwise the original, untrimmed text goes to onSuccess.
		if(TextUtils.isEmpty(result.trim())){
			Log.e(TAG, "::" + "onResponse>>>onFail");
			mCallBack.onFail();
			return ;
		}
		CallBack callBack = mCallBack;
		callBack.onSuccess(result);
	}
}
