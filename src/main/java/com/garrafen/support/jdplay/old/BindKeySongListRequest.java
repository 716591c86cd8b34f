/*
 * Asks the device for the song lists bound to keys with a type 1, action 11 text request, and
 * turns the reply into a list of one-entry maps from key code to list name. An empty reply or
 * malformed JSON ends in onFail; otherwise onSuccess is called once.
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
 *获取键位绑定列表
 */

public class BindKeySongListRequest extends AbsBaseJdPlayRequest {
    private static final String TAG="BindKeySongListRequest";

    /**
     * Typed reference to the same callback, kept so the list-taking onSuccess can be called.
     */
    private CallBackSongList mCallBackSongList;
    public interface CallBackSongList extends ICallBack {
        void onSuccess(List<Map<Integer,String>> songList);
    }
    private final String FORMAT="text";
    public BindKeySongListRequest(CallBackSongList callBack) {
        super(callBack);
        this.mCallBackSongList = callBack;
        setType(1);
        setAction(11);
        setFormat(FORMAT);
    }

    @Override
    protected void onResponse(int sessionId, int type, String result) {
        if (TextUtils.isEmpty(result)) {
            Log.e(TAG, "::" + "onResponse>>>onFail");
            mCallBackSongList.onFail();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getJSONArray throws JSONException when songListNames is absent, which is caught
            // below and reported through onFail.
            JSONArray jsonArray = jsonObject.getJSONArray("songListNames");
            List<Map<Integer, String>> list = new ArrayList<Map<Integer, String>>();
            Map<Integer,String> hashMap;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                hashMap = new HashMap<Integer, String>();
                // A missing keyCode reads as -1 and, like 0, is dropped by the next check;
                // {"keyCode":2,"songListName":"A"} becomes the map {2=A}.
                int keyCode = jo.optInt("keyCode",-1);
                if(keyCode>0) {
                    hashMap.put(keyCode, jo.optString("songListName", ""));
                    list.add(hashMap);
                }
            }
            // When no entry has a positive key code, null is passed instead of an empty list.
            mCallBackSongList.onSuccess(list.size() <= 0 ? null : list);
        } catch (JSONException e) {
            e.printStackTrace();
            mCallBackSongList.onFail();
        }
    }
}
