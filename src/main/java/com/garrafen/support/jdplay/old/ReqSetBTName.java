/*
 * Sets the device's Bluetooth name by sending it as the text argument of a type 1, action 61
 * request.
 */
package com.garrafen.support.jdplay.old;

import android.text.TextUtils;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

/**
 * 设置蓝牙名称
 */
public class ReqSetBTName extends AbsBaseJdPlayRequest {
	protected final String TAG = "ReqSetBTName";
	private final String FORMAT = "text";
	private Callback mCallback;
	public ReqSetBTName(String name, Callback callback) {
		super(callback);
		mCallback = callback;
		setType(1);
        setAction(61);
        setFormat(FORMAT);
        setArgs(name);
    }

	@Override
	protected void onResponse(int sessionId, int type, String result) {
		// Any non-empty reply counts as success and its content is never examined; only a null or
		// empty reply fails.
		if(TextUtils.isEmpty(result)){
			mCallback.onFail();
			return ;
		}
		mCallback.onSuccess();
	}
	public interface Callback extends ICallBack{
		void onSuccess();
	}
}
