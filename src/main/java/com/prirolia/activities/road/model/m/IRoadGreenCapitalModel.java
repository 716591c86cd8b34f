/*
 * Lets a caller bind a device id and listener, then issue switch and timed-off commands.
 */
package com.prirolia.activities.road.model.m;

import com.prirolia.activities.road.view.IRoadGreenCapitalView;

public interface IRoadGreenCapitalModel {
    /**
     * 
     * @param isOpen
     *            开关状态
     * @param status
     *            开关亮度状态
     */
    public void setSwitch(boolean isOpen, int status);

    /**
     * 
     * @param status_code
     *            倒计时状态
     */
    public void setTimeOff(int status_code);

    /**
     * The listener receives the decoded device state and each device built for sending.
     */
    public void setDiviceId(String id, IRoadGreenCapitalView listener);

}
