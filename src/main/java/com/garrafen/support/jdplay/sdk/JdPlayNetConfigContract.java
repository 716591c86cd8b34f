/*
 * Pairs a network-setup view and presenter: the presenter takes an SSID and password, and the view
 * hears back success, failure with a code, or sound-wave start and end.
 */
package com.garrafen.support.jdplay.sdk;

public interface JdPlayNetConfigContract {
    interface View {
        void onNetConfigFail(int errorCode,String errorMessage);

        void onNetConfigSuccess(String deviceName);
        void onSoundWaveStart(int playMode);
        void onSoundWaveEnd();

    }

    interface Presenter {
        void sendNetConfig(String ssid, String password);

        void exitNetConfig();

        void destroy();

    }
}
