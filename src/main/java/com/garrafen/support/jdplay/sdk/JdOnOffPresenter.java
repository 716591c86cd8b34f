/*
 * Switches a device's screen on or off and queries its status, relaying outcomes to a
 * JdOnOffContract.View. Both operations build one JdPlayRequest with an anonymous callback and
 * send it. Failures report -1, timeouts -2 and a disconnected device -3. destroy clears the view,
 * and each callback checks it, so replies after teardown are dropped.
 */
package com.garrafen.support.jdplay.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.garrafen.support.jdplay.R;
import com.garrafen.support.jdplay.api.data.JdplayEvent;
import com.garrafen.support.jdplay.request.JdPlayRequest;
import com.garrafen.support.jdplay.request.JdplayCallback;
import com.garrafen.support.jdplay.request.JdplayStringCallback;

public class JdOnOffPresenter implements JdOnOffContract.Presenter{

    private Context context;
    private JdOnOffContract.View view;
    private String timeOutMessage;
    private String failMessage;
    private String deviceOffMessage;

    public JdOnOffPresenter(Context context, JdOnOffContract.View view){
        this.context = context;
        this.view = view;
        // The messages are read once, so the callbacks in this class never need the context.
        timeOutMessage = context.getResources().getString(R.string.ontime_out);
        failMessage = this.context.getResources().getString(R.string.onoperation_fail);
        deviceOffMessage = context.getResources().getString(R.string.on_device_off);
    }

    @Override
    public void powerOnOrOff(boolean isOpen) {

        // The on/off choice travels as the payload string "screenOn" or "screenOff" on request 1,
        // 70.
        final String commond = isOpen ? "screenOn" : "screenOff";

        JdPlayRequest request = new JdPlayRequest(1, 70, commond, new JdplayCallback() {
            @Override
            public void onSuccess(JdplayEvent event) {
                if(view == null){
                    return;
                }

                // A delivered event that is not successful is reported with the same -1 code and
                // message as onFail.
                if(event.isSuccess()){
                    view.onSwitchOnOrOffSuccess();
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
    public void queryDeviceStatus() {
        // Request 1, 71 has no payload, and the status comes back as a string holding an integer.
        JdPlayRequest request = new JdPlayRequest(1, 71, null, new JdplayStringCallback() {
            @Override
            public void onSuccess(String result) {
                if(view == null){
                    return;
                }

                if(!TextUtils.isEmpty(result)){
                    // Any reply other than 1 counts as off. A reply that is not a number is
                    // reported as a failure.
                    int status;
                    try {
                        // Trimming first lets a reply such as "1\n" parse to 1, so stray
                        // whitespace does not become a failure.
                        status = Integer.parseInt(result.trim());
                    } catch (NumberFormatException e) {
                        view.onOperationFail(-1, failMessage);
                        return;
                    }
                    view.onDeviceStatus(status == 1);
                }else{
                  // An empty or null reply is treated as a failure, not as off.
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
        // Only the view is released; requests in flight still reach their callbacks, which then
        // return early.
        if(view != null){
            view = null;
        }
    }
}
