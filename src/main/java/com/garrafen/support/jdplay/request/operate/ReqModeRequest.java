/*
 * Parses a device reply into the current mode and the list of available modes, then reports both
 * through onDeviceModes. Each mode becomes a map with the fixed keys key and value, so callers
 * read the mode key and name without knowing the JSON field names. An empty reply or malformed
 * JSON ends in onFail.
 */
package com.garrafen.support.jdplay.request.operate;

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

public class ReqModeRequest extends AbsBaseJdPlayRequest {

    private CallBackDeviceMode callback;

    protected ReqModeRequest(CallBackDeviceMode callback) {
        super(callback);
        this.callback = callback;
    }

    public interface CallBackDeviceMode extends ICallBack {
        void onDeviceModes(String currentMode, List<Map<String, String>> deviceModes);

    }

    @Override
    protected void onResult(int mod, int cmd, String returnString) {
        if (TextUtils.isEmpty(returnString)) {
            Log.e("ReqModeRequest", "::onResponse>>>onFail");
            callback.onFail();
            return;
        }

        try {
            JSONObject json = new JSONObject(returnString);
            // A missing deviceModes array throws and reports onFail, while a missing currentMode
            // only gives null.
            JSONArray modes = json.getJSONArray("deviceModes");
            List<Map<String, String>> result = null;
            String currentMode = json.optString("currentMode", null);
            List<Map<String, String>> deviceModes = new ArrayList<>();
            for (int i = 0; i < modes.length(); i++) {
                JSONObject mapJsonObject = modes.getJSONObject(i);
                Map<String, String> item = new HashMap<>();
                // Missing modeKey or modeName fields become empty strings, so every entry still
                // carries both map keys.
                String modeKey = mapJsonObject.optString("modeKey", "");
                String modeName = mapJsonObject.optString("modeName", "");
                Log.d("ReqModeRequest", "::modeKey>>>" + modeKey + ">>>modeName>>>" + modeName);
                item.put("value", modeName);
                item.put("key", modeKey);
                deviceModes.add(item);
            }
            // An empty mode array is reported as null rather than as an empty list; e.g.
            // {"currentMode":"a","deviceModes":[]} gives ("a", null).
            result = deviceModes.size() > 0 ? deviceModes : result;
            callback.onDeviceModes(currentMode, result);
        } catch (JSONException e) {
            callback.onFail();
            e.printStackTrace();
        }
    }
}
