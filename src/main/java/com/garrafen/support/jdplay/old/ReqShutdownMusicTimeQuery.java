/*
 * Reads the scheduled music stop with a type 1, action 73 text request and reports its time and
 * completeStop flag, the same two fields that ReqShutdownMusicOnTime sends.
 */
package com.garrafen.support.jdplay.old;

import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询定时关闭音乐时间 (只有在设置过可能会生效的定时关闭才会进行生效时间更新,当需要取消生效时,不会进行更新.) 生效日期是当前或者随后第一个需要生效的日期
 */
public class ReqShutdownMusicTimeQuery extends AbsBaseJdPlayRequest {
	protected final String TAG = "ReqShutdownTime";
	private final String FORMAT = "text";
	private CallBack mCallBack;
	public interface CallBack extends ICallBack{
		void onSuccess(long time,boolean isComplete);
	}
	public ReqShutdownMusicTimeQuery(CallBack callBack) {
		super(callBack);
		mCallBack = callBack;
		// Type 1, as for the other requests.
		setType(1);
		setAction(73);
		setFormat(FORMAT);
    }

	@Override
	protected void onResponse(int sessionId, int type, String result) {
		if(TextUtils.isEmpty(result.trim())){
			Log.e(TAG, "::" + "onResponse>>>onFail");
			mCallBack.onFail();
			return ;
		}
		try {
			// A non-blank reply that is not a JSON object throws JSONException here and is
			// reported through onFail.
			JSONObject jsonObject = new JSONObject(result);
			CallBack callBack = mCallBack;
			// optLong gives 0 and optBoolean gives false when a field is missing, so the reply {}
			// succeeds with (0, false).
			long time = jsonObject.optLong("time");
			callBack.onSuccess(time ,jsonObject.optBoolean("completeStop"));
		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onFail();
		}

	}
}
