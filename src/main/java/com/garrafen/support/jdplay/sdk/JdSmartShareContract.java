/*
 * Defines the sharing contract. The Presenter reports a share result or leaves a shared home, and
 * the View receives either success or a code and description for each.
 */
package com.garrafen.support.jdplay.sdk;

/**
 * 智能设备分享
 */
public class JdSmartShareContract {
    public interface View{

        public void onNotifyShareSuccess();

        public void onNotifyShareFail(int code, String desc);

        public void onQuitShareSuccess();

        public void onQuitShareFail(int code,String desc);
    }
    public interface Presenter{
        public void notifyShareResult(String vendor,String usr);

        public void quitShareHome(String homeId);

        public void destroy();
    }
}
