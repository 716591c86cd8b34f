/*
 * Fetches the device's preset modes and its current mode with a type 1, action 5 text request.
 * onResponse turns each entry of deviceModes into a map with "key" from modeKey and "value" from
 * modeName, then passes that list and currentMode to onSuccess. An empty reply, or JSON without
 * deviceModes, ends in onFail.
 */
package com.garrafen.support.jdplay.old;

import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *获取设备预置模式列表
 */

public class ReqModeRequest extends AbsBaseJdPlayRequest {
    protected final String TAG = "ReqModeRequest";

    private ReqModeRequest.CallBackDeviceMode mCallBackDeviceMode;
    public interface CallBackDeviceMode extends ICallBack {
        void onSuccess(String currentMode, List<Map<String, String>> modeList);
    }

    private final String FORMAT = "text";
    public ReqModeRequest(CallBackDeviceMode callBack) {
        super(callBack);
        setType(1);
        setAction(5);
        setFormat(FORMAT);
        this.mCallBackDeviceMode = callBack;
    }

    @Override
    protected void onResponse(int sessionId, int type, String result) {
        if (TextUtils.isEmpty(result)) {
            Log.e(TAG, "::" + "onResponse>>>onFail");
            mCallBackDeviceMode.onFail();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("deviceModes");
            // With null as the fallback, currentMode is null when the field is absent rather than
            // an empty string.
            String currentMode = jsonObject.optString("currentMode",null);
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            Map<String, String> hashMap;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                hashMap = new HashMap<String, String>();
                // Missing fields become empty strings, so every array entry yields a map;
                // {"modeKey":"m1","modeName":"Radio"} gives {key=m1, value=Radio}.
                String mKey = jo.optString("modeKey","");
                String value = jo.optString("modeName","");
                Log.d(TAG, "::modeKey>>>" + mKey + ">>>modeName>>>" + value);
                hashMap.put("value",value);
                hashMap.put("key",mKey);
                list.add(hashMap);
            }
            // An empty deviceModes array is reported as a null list, while currentMode may still
            // carry a value.
            mCallBackDeviceMode.onSuccess(currentMode,list.size() <= 0 ? null : list);
        } catch (JSONException e) {
            mCallBackDeviceMode.onFail();
            e.printStackTrace();
        }
    }
}
