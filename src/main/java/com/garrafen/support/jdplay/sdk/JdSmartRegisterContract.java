package com.garrafen.support.jdplay.sdk;

/**
 * 智能设备注册
 */
public class JdSmartRegisterContract {
    public interface View{
        /**
         * 注册成功
         */
        public void onRegisterSuccess(String email, String pwd);

        /**
         * 注册失败
         */
        public void onRegisterFail(int code, String desc);
    }
    public interface Presenter{
        /**
         * 注册账号(默认方式)
         */
        public void register(String vendor,String phone);

        /**
         * 注册账号
         * @param email 邮箱
         * @param pwd 密码
         * @param nickName 昵称
         */
        public void register(String vendor, String email, String pwd, String nickName);

        public void destroy();
    }
}
