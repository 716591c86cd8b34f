/*
 * Shows the selected device's details and renames it. getJdDeviceInfo answers at once from
 * JdDeviceManager's selected device. setDeviceName sends request 7 and reports through a callback
 * that maps timeout, failure and disconnection to -2, -1 and -3.
 */
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

import com.garrafen.support.jdplay.R;
import com.garrafen.support.jdplay.api.JdDeviceManager;
import com.garrafen.support.jdplay.api.data.JdDeviceInfo;
import com.garrafen.support.jdplay.api.data.JdplayEvent;
import com.garrafen.support.jdplay.request.JdPlayRequest;
import com.garrafen.support.jdplay.request.JdplayCallback;

public class JdDeviceDetailsPresenter implements JdDeviceDetailsContract.Presenter {

    private Context context;
    private JdDeviceDetailsContract.View view;

    private JdDeviceInfo deviceInfo;

    private String timeOutMessage;
    private String operationFailMessage;
    private String deviceOffMessage;

    public JdDeviceDetailsPresenter(Context context, JdDeviceDetailsContract.View view) {
        this.context = context;
        this.view = view;
        timeOutMessage = context.getResources().getString(R.string.ontime_out);
        operationFailMessage = context.getResources().getString(R.string.onoperation_fail);
        deviceOffMessage = context.getResources().getString(R.string.on_device_off);
    }

    @Override
    public void getJdDeviceInfo() {
        // The selected device is read and stored before the view check, so the field is refreshed
        // even after destroy; a null selection is reported as -1 with the get_device_fail message.
        deviceInfo = JdDeviceManager.getInstance(context).getSelectedDevice();

        if (view == null)
            return;

        if (deviceInfo != null) {
            view.onGetJdDeviceInfoSuccess(deviceInfo);
            return;
        }

        view.onOperationFail(-1, context.getResources().getString(R.string.get_device_fail));
    }

    @Override
    public void setDeviceName(String devicename) {
        sendDeviceName(devicename);
    }

    private void sendDeviceName(String name) {
        // Success is judged by event.isSuccess(); an event delivered without that flag is reported
        // as -1, the same as a transport failure.
        new JdPlayRequest(1, 7, name, new JdplayCallback() {
            @Override
            public void onSuccess(JdplayEvent event) {
                if (view == null)
                    return;

                if (event.isSuccess()) {
                    view.onSetDeviceNameSuccess();
                    return;
                }

                view.onOperationFail(-1, operationFailMessage);
            }

            @Override
            public void onTimeOut() {
                if (view == null)
                    return;

                view.onOperationFail(-2, timeOutMessage);
            }

            @Override
            public void onFail() {
                if (view == null)
                    return;

                view.onOperationFail(-1, operationFailMessage);
            }

            @Override
            public void onDeviceDisConnected() {
                if (view == null)
                    return;

                view.onOperationFail(-3, deviceOffMessage);
            }
        }).send();
    }

    @Override
    public void destroy() {
        // Only the view is released; a rename already sent still completes, but its callback
        // returns early.
        if (view != null)
            view = null;
    }
}
