/*
 * Schedules music to stop by sending time and completeStop as JSON arguments of a type 1, action
 * 72 request.
 */
package com.garrafen.support.jdplay.old;

import com.garrafen.support.jdplay.request.BaseSimpleCallbackRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定时关闭音乐
 * 此操作会关闭播放器并释放播放器的占用权限。在当前闹钟播放时，定时关闭会在关闭播放器后保存现场，稍后重新恢复闹钟播放。
 */
public class ReqShutdownMusicOnTime extends BaseSimpleCallbackRequest {

	public ReqShutdownMusicOnTime(long time,boolean isComplete,Callback callback) {
		super(callback);
		setType(1);
        setAction(72);
        setFormat("json");
		JSONObject args = new JSONObject();
		// Each put has its own try, so a failure on one field still lets the other field be added
		// before the arguments are set.
		try {
			args.put("time",time);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			args.put("completeStop",isComplete);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		setArgs(args.toString());
    }
}
