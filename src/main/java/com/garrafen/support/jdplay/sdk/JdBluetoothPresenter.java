/*
 * Reads and writes the device's Bluetooth name and password through JdPlayRequest. Each public
 * method delegates to one private helper that sends a single request: 60 gets the name, 61 sets
 * it, 62 gets the password, 63 sets it. The two kinds of callback judge success differently:
 * JdplayCallback replies are checked with event.isSuccess(), while JdplayStringCallback replies
 * are judged by their text. Failures map to -2 for timeout, -1 for failure and -3 for
 * disconnection, using messages resolved in the constructor. Once destroy clears the view, every
 * callback returns without reporting.
 */
package com.garrafen.support.jdplay.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.garrafen.support.jdplay.R;
import com.garrafen.support.jdplay.api.data.JdplayEvent;
import com.garrafen.support.jdplay.request.JdPlayRequest;
import com.garrafen.support.jdplay.request.JdplayCallback;
import com.garrafen.support.jdplay.request.JdplayStringCallback;

public class JdBluetoothPresenter implements JdBlueToothContract.Presenter {

    private Context context;
    private JdBlueToothContract.View view;

    private String timeOutMessage;
    private String operationFailMessage;
    private String deviceOffMessage;

    public JdBluetoothPresenter(Context context, JdBlueToothContract.View view) {
        this.context = context;
        this.view = view;
        // The three messages are read once here, and every callback below reuses them.
        timeOutMessage = context.getResources().getString(R.string.ontime_out);
        operationFailMessage = context.getResources().getString(R.string.onoperation_fail);
        deviceOffMessage = context.getResources().getString(R.string.on_device_off);
    }

    @Override
    public void setBluetoothName(String name) {
        // The public setters and getters only forward to the private helpers, which hold the
        // request codes and callbacks.
        sendBluetoothName(name);
    }

    @Override
    public void getBluetoothName() {
        requestBluetoothName();
    }

    private void sendBluetoothName(String name) {
        // Name writes use the event callback, so success comes from the event's flag rather than
        // from any reply text.
        JdPlayRequest request = new JdPlayRequest(1, 61, name, new JdplayCallback() {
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

            @Override
            public void onSuccess(JdplayEvent event) {
                if (view == null)
                    return;

                if (event.isSuccess()) {
                    view.onSetNameSuccess();
                    return;
                }

                view.onOperationFail(-1, operationFailMessage);
            }
        });
        // Both writes call setTimeout(3000) before send(); the two reads do not call setTimeout.
        request.setTimeout(3000);
        request.send();
    }

    private void requestBluetoothName() {
        new JdPlayRequest(1, 60, null, new JdplayStringCallback() {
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

            @Override
            public void onSuccess(String result) {
                if (view == null)
                    return;

                // An empty reply counts as failure, so the view never receives an empty name.
                if (TextUtils.isEmpty(result)) {
                    view.onOperationFail(-1, operationFailMessage);
                    return;
                }

                view.onGetBluetoothNameSuccess(result);
            }
        }).send();


    }

    @Override
    public void setBuetoothPwd(String pwd) {
        sendBluetoothPassword(pwd);
    }

    @Override
    public void getBluetoothPWd() {
        requestBluetoothPassword();
    }

    private void sendBluetoothPassword(final String pwd) {
        // Password writes use the string callback because success is judged by comparing the reply
        // text with the password sent.
        JdPlayRequest request = new JdPlayRequest(1
                , 63, pwd, new JdplayStringCallback() {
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

            @Override
            public void onSuccess(String result) {
                if (view == null)
                    return;

                // the device echoes the password it has stored
                if (pwd.equals(result)) {
                    view.onSetPwdSuccess();
                    return;
                }

                // Any other reply, including null, counts as failure; pwd itself must not be null,
                // since pwd.equals is called on it.
                view.onOperationFail(-1, operationFailMessage);
            }
        });
        request.setTimeout(3000);
        request.send();
    }

    private void requestBluetoothPassword() {
        // Password reads use the event callback: when isSuccess() is true, the password comes from
        // event.getData().
        new JdPlayRequest(1, 62
                , null, new JdplayCallback() {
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

            @Override
            public void onSuccess(JdplayEvent event) {
                if (view == null)
                    return;

                if (event.isSuccess()) {
                    view.onGetBluetoothPwdSuccess(event.getData());
                    return;
                }

                view.onOperationFail(-1, operationFailMessage);
            }
        }).send();
    }

    @Override
    public void destroy() {
        // Only the view is released; pending requests still complete, but their callbacks stop at
        // the null check.
        if (view != null)
            view = null;
    }
}
