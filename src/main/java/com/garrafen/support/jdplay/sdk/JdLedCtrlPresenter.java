/*
 * Reads and sets the LED brightness and night mode of a device, relaying each outcome to a
 * JdLedCtrlContract.View. Each of the four operations builds one JdPlayRequest with its own
 * numeric pair and an anonymous callback, then sends it. The two queries receive string replies
 * and parse them as integers, while the two setters receive a JdplayEvent and check isSuccess.
 * Errors map to -1 for failure, -2 for timeout and -3 for a disconnected device. destroy clears
 * the view, so callbacks that arrive later do nothing.
 */
package com.garrafen.support.jdplay.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.garrafen.support.jdplay.R;
import com.garrafen.support.jdplay.api.data.JdplayEvent;
import com.garrafen.support.jdplay.request.JdPlayRequest;
import com.garrafen.support.jdplay.request.JdplayCallback;
import com.garrafen.support.jdplay.request.JdplayStringCallback;

public class JdLedCtrlPresenter implements JdLedCtrlContract.Presenter{

    private Context context;
    private JdLedCtrlContract.View view;
    private String timeOutMessage;
    private String failMessage;
    private String deviceOffMessage;

    public JdLedCtrlPresenter(Context context, JdLedCtrlContract.View view){

        this.context = context;
        this.view = view;
        // The messages are resolved once here and reused by the callbacks, so no callback touches
        // resources.
        timeOutMessage = context.getResources().getString(R.string.ontime_out);
        failMessage = this.context.getResources().getString(R.string.onoperation_fail);
        deviceOffMessage = context.getResources().getString(R.string.on_device_off);

    }

    @Override
    public void queryLedBrigth() {
        // Request 1, 83 has no payload, and its string reply is expected to hold the brightness as
        // a decimal integer.
        JdPlayRequest request = new JdPlayRequest(1, 83, null, new JdplayStringCallback() {
            @Override
            public void onSuccess(String result) {
                // destroy may have cleared the view before this reply arrived, in which case the
                // result is discarded.
                if(view == null){
                    return;
                }
                if(TextUtils.isEmpty(result)){
                    view.onOperationFail(-1, failMessage);
                }else{
                    // A reply that is not a number is reported as a failure.
                    int bright;
                    try {
                        // Whitespace is trimmed first, so a reply of " 42\n" yields 42. No range
                        // check is applied before the value is handed to the view.
                        bright = Integer.valueOf(result.trim()).intValue();
                    } catch (NumberFormatException e) {
                        view.onOperationFail(-1, failMessage);
                        return;
                    }
                    view.onLedBrigth(bright);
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
    public void queryLedMode() {
        // Request 1, 81 has no payload, and the reply carries the mode as an integer string.
        JdPlayRequest request = new JdPlayRequest(1, 81, null, new JdplayStringCallback() {
            @Override
            public void onSuccess(String result) {
                if(view == null){
                    return;
                }
                if(TextUtils.isEmpty(result)){
                    view.onOperationFail(-1, failMessage);

                }else{
                    int mode;
                    try {
                        mode = Integer.valueOf(result.trim()).intValue();
                    } catch (NumberFormatException e) {
                        view.onOperationFail(-1, failMessage);
                        return;
                    }
                    // Only the value 1 means night mode is on; 0, 2 or a negative number all
                    // report it as off.
                    boolean isNigth = mode == 1 ? true : false;
                    view.onLedNigthMode(isNigth);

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
    public void setLedBrigth(int brigth) {

        // The brightness is sent as its decimal string, so 75 becomes "75", and the value is
        // passed through without clamping.
        JdPlayRequest request = new JdPlayRequest(1, 82, brigth+"", new JdplayCallback() {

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

            @Override
            public void onSuccess(JdplayEvent event) {

                if(view == null){
                    return;
                }
                // A completed but unsuccessful request is reported with the same -1 code and
                // message as onFail.
                if(event.isSuccess()){
                    view.onSetLedBrigthSuccess();

                }else{
                    view.onOperationFail(-1, failMessage);

                }

            }
        });

        request.send();

    }

    @Override
    public void openLedNigthMode(boolean isOpen) {

        // Night mode is encoded as "1" for on and "0" for off, the same value 1 that queryLedMode
        // reads as on.
        JdPlayRequest request = new JdPlayRequest(1, 80, isOpen ? "1" : "0", new JdplayCallback() {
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

            @Override
            public void onSuccess(JdplayEvent event) {
                if(view == null){
                    return;
                }

                if(event.isSuccess()){
                view.onSetLedNigthModeSuccess();

            }else{
                view.onOperationFail(-1, failMessage);

            }

            }
        });
        request.send();

    }

    @Override
    public void destroy() {
        // Only the view reference is released; requests already sent still run to their callbacks,
        // which stop at the null check.
        if(view != null){
            view = null;
        }
    }
}
