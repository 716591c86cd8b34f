/*
 * Requests one page of songs stored on the device for a given mode, sending pageSize, pageIndex
 * and modeKey as JSON in a type 1, action 10 request. proResponse filters the replies: only those
 * whose text contains the mode key anywhere, as a plain substring, reach the base handling.
 * onResponse then forwards any non-empty reply to onSuccess unparsed.
 */
package com.garrafen.support.jdplay.old;

import android.text.TextUtils;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *获取本地存储歌曲列表
 */

public class ReqLocalSongsRequest extends AbsBaseJdPlayRequest {
    protected final String TAG = "ReqLocalSongsRequest";

    private ReqLocalSongsRequest.CallBackLocalSongs mCallBackDeviceMode;
    public interface CallBackLocalSongs extends ICallBack {
        void onSuccess( String result);
    }

    private final String CMD = "getStorageSongs";
    private final String FORMAT = "json";
    /**
     * Kept so proResponse can match replies against the requested mode.
     */
    private String mModeKey;
    public ReqLocalSongsRequest(String modeKey, int pageSize, int pageIndex, CallBackLocalSongs callBack) {
        super(callBack);
        this.mCallBackDeviceMode = callBack;
        setType(1);
        setAction(10);
        setFormat(FORMAT);
        mModeKey = modeKey;
        try {
            // For example modeKey "m1", pageSize 20 and pageIndex 0 give an object with those
            // three fields; if a put throws, the trace is printed and no arguments are set.
            JSONObject args = new JSONObject();
            args.put("pageSize", pageSize);
            args.put("pageIndex", pageIndex);
            args.put("modeKey", modeKey);
            setArgs(args.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected boolean proResponse(int sessionId, int type, String result, int actionCode) {
        // only handle responses belonging to this request's mode
        if(!result.contains(mModeKey)){
            return false;
        }
        return super.proResponse(sessionId, type, result, actionCode);
    }

    @Override
    protected void onResponse(int sessionId, int type, String result) {
        if (TextUtils.isEmpty(result)) {
            mCallBackDeviceMode.onFail();
            return;
        }
        mCallBackDeviceMode.onSuccess(result);
    }
}
