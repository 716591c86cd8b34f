package com.prirolia.activities.robot.view;

/**
 * View side of the robot AP configuration screen.
 */
public interface IRobotAPConfigView {
    /**
     * Send and Connect take a time value and Result a count.
     */
    void Send(int time);

    void Result(int num);

    void Connect(int time);

    String getWifiName();

    String getWifiPasswrod();

    String getRoomName();

    String getRoomId();

    void startRippleAnimation();

    void stopRippleAnimation();

    void Find(int state);

    void Fail(int reason);
}
