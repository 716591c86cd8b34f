package com.prirolia.activities.apconfig.view;

/**
 * Progress and result display for the AP configuration screen; the state codes below are how the
 * presenter drives it.
 */
public interface IAPConfigView {
    /***
     * 开始搜索
     */
    void startRippleAnimation();

    /***
     * 停止搜索动画
     */
    void stopRippleAnimation();

    /***
     * 搜索状态
     *
     * @param state 0显示转动动画，1显示对勾
     */
    void Find(int state);

    /***
     * 连接状态
     *
     * @param state 0显示转动动画，1显示对勾
     */
    void Connect(int state);

    /***
     * 发送状态
     *
     * @param state 0显示转动动画，1显示对勾
     */
    void Send(int state);

    /***
     * 结果状态
     *
     * @param state 0显示对勾，1显示错号，2 3显示感叹号
     */
    void Result(int state);

    /***
     * 失败
     *
     * @param state 0，1，2有重试按钮，3没有重试按钮
     */
    void Fail(int state);

    /**
     * 获取房间ID
     */
    String getRoomId();

    /***
     * 获取房间名
     */
    String getRoomName();

    /***
     * 获取WiFi名
     */
    String getWifiName();

    /***
     * 获取WiFi密码
     */
    String getWifiPasswrod();
}
