/*
 * Defines the login screen contract. The Presenter sends platform login, logout and login-info
 * requests, and the View receives each result through a matching success or failure method that
 * carries a code and a description.
 */
package com.garrafen.support.jdplay.sdk;

/**
 * 智能设备登录
 */
public class JdSmartLoginContract {
    /**
     * 平台登录
     */
    public interface View{
        /**
         * 登录成功
         */
        public void onLoginSuccess();

        /**
         * 登录失败
         */
        public void onLoginFail(int code, String desc);

        /**
         * 注销账号结果
         */
        public void onLogoutSuccess();

        /**
         * 注销账户结果
         */
        public void onLogoutFail(int code,String desc);

        /**
         * 返回登录信息
         */
        public void onLoginInfo(String data);
        /**
         * 获取登录信息失败
         */
        public void onGetLoginInfoFail(int code, String desc);
    }
    public interface Presenter{
        /**
         * 平台账号登录
         * @param brand 品牌
         * @param userName 用户名
         * @param pwd 密码
         */
        public void login(String brand,String userName,String pwd);

        /**
         * 注销账号
         */
        public void logout(String data);

        /**
         * 获取登录信息
         */
        public void getLoginInfo(String data);

        /**
         * Releases the view, so replies that arrive later are no longer delivered.
         */
        public void destroy();
    }
}
