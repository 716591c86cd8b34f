/*
 * Asks the selected JdPlay device about updates and reports the results through one
 * UpdateCallBack. checkUpdate and startUpdate send domain-1 requests (actions 0x37 and 0x39), and
 * the callbacks on those requests do nothing. Results arrive later through the message listener
 * added in init, which picks out domain-1, action-0x3b messages and maps their JSON code to a
 * callback method. init must run before checkUpdate, which reads the stored context. A callback
 * must also be set first, because checkUpdate calls onNoDevice on it directly.
 */
package com.garrafen.support.jdplay.sdk.manager;

import android.content.Context;
import android.util.Log;

import com.garrafen.support.jdplay.api.IJdPlayMessageListener;
import com.garrafen.support.jdplay.api.JdDeviceManager;
import com.garrafen.support.jdplay.api.JdPlay;
import com.garrafen.support.jdplay.api.data.JdplayEvent;
import com.garrafen.support.jdplay.request.JdPlayRequest;
import com.garrafen.support.jdplay.request.JdplayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUpdateManager {

    /**
     * Created on the first getInstance call and kept afterwards; the constructor is private, so
     * getInstance is the only way to obtain it.
     */
    private static DeviceUpdateManager instance;

    private static final String TAG = "DeviceUpdateManager";

    private Context mContext;
    private UpdateCallBack mUpdateCallBack;

    //不用更新
    public final static int OTA_RESULT_NO_UPDATE = 0;
    //等待下载
    public final static int OTA_RESULT_WAIT_DOWNLOAD = 1;

    public static DeviceUpdateManager getInstance() {
        if (instance == null) {
            instance = new DeviceUpdateManager();
        }
        return instance;
    }

    private DeviceUpdateManager() {
    }

    /**
     * Each call registers one more listener, so calling init twice would deliver each result to
     * the callback twice.
     */
    public void init(final Context context) {
        mContext = context;
        JdPlay.getInstance().addMessageListener(new IJdPlayMessageListener() {
            @Override
            public void onPublished(String msg, int msgId) {

            }

            @Override
            public void onPublishFailed(String msg, int msgId) {

            }

            @Override
            public void onMessageArrived(int protocolVersion, long cid, short sn, int domain, int action, String value) {
                Log.d(TAG, "onMessageArrived>>>action>" + action + ">value>" + value);
                // Messages from other domains or actions are only logged.
                if (domain == 1 && action == 0x3b) {
                    try {
                        JSONObject obj = new JSONObject(value);
                        // Code 0 calls onNoUpdate, code 1 calls onHasUpdate and any other code
                        // calls onUpdateMsg, the last two with the "value" string; for example
                        // {"code":1,"value":"2.0"} gives onHasUpdate("2.0"). A missing key throws
                        // JSONException, which is printed, and then no callback runs.
                        int code = obj.getInt("code");
                        switch (code) {
                            case OTA_RESULT_NO_UPDATE:
                                // The callback field is read when a message arrives, so a later
                                // setUpdateCallBack receives results still pending.
                                if (mUpdateCallBack != null)
                                    mUpdateCallBack.onNoUpdate();
                                break;
                            case OTA_RESULT_WAIT_DOWNLOAD:
                                if (mUpdateCallBack != null)
                                    mUpdateCallBack.onHasUpdate(obj.getString("value"));
                                break;
                            default:
                                if (mUpdateCallBack != null)
                                    mUpdateCallBack.onUpdateMsg(obj.getString("value"));
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMMPlayEvent(int event, int extra) {

            }

        });
    }

    public void setUpdateCallBack(UpdateCallBack callBack) {
        this.mUpdateCallBack = callBack;
    }

    public void checkUpdate() {
        if (!JdDeviceManager.getInstance(mContext).isSelectedDeviceOnline()) {
            mUpdateCallBack.onNoDevice();
            return;
        }
        request(0x37);
    }

    /**
     * Sends the given action with an empty payload; success, failure, timeout and disconnect are
     * all ignored here, so outcomes reach the caller only as listener messages.
     */
    private void request(int action) {
        JdPlayRequest request = new JdPlayRequest(1, action, "",
                new JdplayCallback() {
                    @Override
                    public void onDeviceDisConnected() {
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        handleEvent((JdplayEvent) obj);
                    }

                    public void handleEvent(JdplayEvent event) {
                    }

                    @Override
                    public void onTimeOut() {

                    }

                    @Override
                    public void onFail() {
                    }
                });
        request.send();
    }

    /**
     * Unlike checkUpdate, this sends the request without checking that a device is online.
     */
    public void startUpdate() {
        request(0x39);
    }

    public interface UpdateCallBack {
        void onNoUpdate();

        void onHasUpdate(String version);

        void onUpdateMsg(String msg);

        void onNoDevice();
    }
}
