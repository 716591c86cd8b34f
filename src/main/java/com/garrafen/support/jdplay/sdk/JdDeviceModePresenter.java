/*
 * Fetches the device's list of modes and asks it to switch to one, reporting each outcome to a
 * JdDeviceModeContract.View. The two public operations delegate to private methods that each build
 * one JdPlayRequest with an anonymous callback and send it. Failures reach the view as -1,
 * timeouts as -2 and a disconnected device as -3. destroy clears the view, and the callbacks check
 * it first, so replies that arrive after teardown are dropped.
 */
package com.garrafen.support.jdplay.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.R;
import com.garrafen.support.jdplay.api.data.JdplayEvent;
import com.garrafen.support.jdplay.request.JdPlayRequest;
import com.garrafen.support.jdplay.request.JdplayCallback;
import com.garrafen.support.jdplay.request.JdplayStringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JdDeviceModePresenter implements JdDeviceModeContract.Presenter{

    private Context context;
    private JdDeviceModeContract.View view;
    private String timeOutMessage;
    private String failMessage;
    private String deviceOffMessage;

    public JdDeviceModePresenter(Context context, JdDeviceModeContract.View view){
        this.context = context;
        this.view = view;
        // The three messages are resolved once here so the callbacks never need the resources.
        timeOutMessage = context.getResources().getString(R.string.ontime_out);
        failMessage = this.context.getResources().getString(R.string.onoperation_fail);
        deviceOffMessage = context.getResources().getString(R.string.on_device_off);
    }

    @Override
    public void getDeviceModeDatas() {
        loadDeviceModes();
    }

    @Override
    public void switchMode(String mode) {
        switchDeviceMode(mode);
    }

    private void loadDeviceModes(){
        // Request 1, 5 carries no payload, and the reply comes back as a JSON string rather than
        // as an event.
        JdPlayRequest request = new JdPlayRequest(1, 5, null, new JdplayStringCallback() {
            @Override
            public void onSuccess(String result) {
                // destroy may run while the request is in flight, so a cleared view means the
                // reply is discarded.
                if(view == null){
                    return;
                }
                // An empty or null reply is reported with a fixed literal message, not with the
                // failMessage resource.
                if(TextUtils.isEmpty(result)){

                    view.onOperationFail(-1, "数据为空!");

                    return;
                }

                try {
                    JSONObject object = new JSONObject(result);
                    // getJSONArray needs deviceModes to be present as an array. optString lets
                    // currentMode be missing, in which case null reaches the view.
                    JSONArray deviceModeJson = object.getJSONArray("deviceModes");
                    String currentModeKey = object.optString("currentMode",null);

                    List<Map<String,String>> deviceModes = new ArrayList<>();

                    for (int i = 0; i < deviceModeJson.length(); i++) {
                        JSONObject modeJson = deviceModeJson.getJSONObject(i);
                        // Each entry becomes a two-key map, with its name under "value" and its
                        // key under "key", and missing fields read as "". For example,
                        // {"modeKey":"a","modeName":"A"} gives value=A, key=a.
                        Map<String,String> map = new HashMap<>();
                        String modekey = modeJson.optString("modeKey","");
                        String modeName = modeJson.optString("modeName","");
                        Log.d("JdDeviceModePresenter","::modeKey>>>"+modekey+">>>modeName>>>"+modeName);
                        map.put("value",modeName);
                        map.put("key",modekey);
                        deviceModes.add(map);
                    }

                    // An empty deviceModes array is passed on as null rather than as an empty
                    // list.
                    view.onDeviceModeDatasSuccess(deviceModes.size()> 0 ? deviceModes : null, currentModeKey);

                }catch (JSONException ex){
                    ex.printStackTrace();
                }

            }

            @Override
            public void onTimeOut() {
                if(view == null){
                    return;
                }
                view.onOperationFail(-2, timeOutMessage);
            }

            @Override
            public void onFail() {
                if(view == null){
                    return;
                }
                view.onOperationFail(-1, failMessage);
            }

            @Override
            public void onDeviceDisConnected() {
                if(view == null){
                    return;
                }
                view.onOperationFail(-3, deviceOffMessage);
            }
        });

        request.send();
    }

    private void switchDeviceMode(String mode){
        // Request 1, 6 carries the mode key as its payload, and the event's isSuccess decides
        // between success and the -1 failure.
        JdPlayRequest request = new JdPlayRequest(1, 6, mode, new JdplayCallback() {
            @Override
            public void onSuccess(JdplayEvent event) {
                if(view == null){
                    return;
                }
                if(event.isSuccess()){
                    view.onSwitchModeSuccess();
                }else{
                    view.onOperationFail(-1, failMessage);
                }
            }

            @Override
            public void onTimeOut() {
                if(view == null){
                    return;
                }
                view.onOperationFail(-2, timeOutMessage);
            }

            @Override
            public void onFail() {
                if(view == null){
                    return;
                }
                view.onOperationFail(-1, failMessage);

            }

            @Override
            public void onDeviceDisConnected() {
                if(view == null){
                    return;
                }
                view.onOperationFail(-3, deviceOffMessage);
            }
        });

        request.send();
    }

    @Override
    public void destroy() {
        // Only the view is released; requests already sent still complete and stop at their null
        // check.
        if(view != null){
            view = null;
        }
    }
}
