/*
 * Declares the view callbacks and presenter operations for switching a device on or off and for
 * querying its power status.
 */
package com.garrafen.support.jdplay.sdk;

public interface JdOnOffContract {

    public interface View{

        void onSwitchOnOrOffSuccess();
        void onDeviceStatus(boolean isOpen);
        void onOperationFail(int code,String message);

    }

    public interface Presenter{

        void powerOnOrOff(boolean isOpen);
        void queryDeviceStatus();
        void destroy();

    }

}
