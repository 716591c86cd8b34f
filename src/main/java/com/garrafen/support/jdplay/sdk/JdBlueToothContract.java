/*
 * Declares the Bluetooth settings exchange: the presenter reads or writes the device's Bluetooth
 * name and password, and the view receives each result or an error code with message.
 */
package com.garrafen.support.jdplay.sdk;

public interface JdBlueToothContract  {

    interface View {

        void onGetBluetoothNameSuccess(String name);

        void onGetBluetoothPwdSuccess(String pwd);

        void onSetNameSuccess();

        void onSetPwdSuccess();

        void onOperationFail(int errorCode, String errorMessage);
    }

    interface Presenter {

        void getBluetoothName();

        void getBluetoothPWd();

        void setBluetoothName(String name);

        void setBuetoothPwd(String pwd);

        void destroy();
    }
}
