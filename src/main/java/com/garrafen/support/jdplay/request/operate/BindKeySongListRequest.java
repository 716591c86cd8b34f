/*
 * Turns a device reply listing song lists into one map per bound key and hands that list to the
 * callback. The base request calls onResult with the reply text. An empty reply or malformed JSON
 * ends in onFail; otherwise onSongListNames receives the entries.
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

public class BindKeySongListRequest extends AbsBaseJdPlayRequest {

    private CallBackSongList callback;

    protected BindKeySongListRequest(CallBackSongList callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    protected void onResult(int mod, int cmd, String returnString) {
        if (TextUtils.isEmpty(returnString)) {
            Log.e("BindKeySongListRequest", "::onResponse>>>onFail");
            callback.onFail();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(returnString);
            // A missing songListNames array, or an element in it that is not an object, throws
            // JSONException and so reports onFail.
            JSONArray songListNames = jsonObject.getJSONArray("songListNames");
            List<Map<Integer, String>> result = new ArrayList<>();
            for (int i = 0; i < songListNames.length(); i++) {
                JSONObject songListNamesJSONObject = songListNames.getJSONObject(i);
                Map<Integer, String> item = new HashMap<>();
                int keyCode = songListNamesJSONObject.optInt("keyCode", -1);
                // Entries without keyCode default to -1 and are dropped, as are zero or negative
                // codes; e.g. [{"keyCode":3,"songListName":"A"},{"songListName":"B"}] gives
                // [{3="A"}].
                if (keyCode > 0) {
                    item.put(keyCode, songListNamesJSONObject.optString("songListName", ""));
                    result.add(item);
                }
            }
            // An empty result, whether from an empty array or from every entry being dropped, is
            // passed as null rather than as an empty list.
            callback.onSongListNames(result.size() <= 0 ? null : result);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFail();
        }
    }

    public interface CallBackSongList extends ICallBack {

        void onSongListNames(List<Map<Integer, String>> keyMaps);

    }
}
