/*
 * Declares the view callbacks and presenter operations for reading and setting LED brightness and
 * night mode, with destroy for teardown.
 */
package com.garrafen.support.jdplay.sdk;

public class JdLedCtrlContract {

    public interface View{

        void onLedBrigth(int value);
        void onLedNigthMode(boolean isOpen);
        void onSetLedNigthModeSuccess();
        void onSetLedBrigthSuccess();
        void onOperationFail(int code,String message);

    }

    public interface Presenter{
        void queryLedBrigth();
        void queryLedMode();
        void setLedBrigth(int brigth);
        void openLedNigthMode(boolean isOpen);
        void destroy();
    }

}
