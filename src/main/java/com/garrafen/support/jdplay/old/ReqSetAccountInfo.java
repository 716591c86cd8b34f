/*
 * Binds an account by sending the given info as the JSON arguments of a type 1, action 13 request.
 */
package com.garrafen.support.jdplay.old;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

/**
 * 绑定账号
 */
public class ReqSetAccountInfo extends AbsBaseJdPlayRequest {
	protected final String TAG = "ReqAccountInfo";
	private final String FORMAT = "json";
	private CallBack mCallBack;
	public interface CallBack extends ICallBack{
		void onSuccess();

	}

	public ReqSetAccountInfo(String info,CallBack callBack) {
		super(callBack);
		mCallBack = callBack;
		setType(1);
		setAction(13);
		setArgs(info);
		setFormat(FORMAT);
    }

	@Override
	protected void onResponse(int sessionId, int type, String result) {
		// Only the exact reply "1" counts as success; anything else, including null or an empty
		// string, calls onFail.
		if("1".equals(result)){
			mCallBack.onSuccess();
			return ;
		}
		mCallBack.onFail();
	}
}
