/*
 * Checks a device history query and, if every check passes, sends a query command with the phone's
 * current UTC offset. The checks run in a fixed order, and only the first failure is logged, after
 * which nothing is sent. channelid, controllerSn and devmode are passed on without checks.
 * start_time must match yyyy-MM-dd, while end_time must match yyyy-MM-dd HH:mm:ss.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD5E_QueryDeviceHistory;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 查询历史记录列表
 */
public class ReceiveDeviceHisrotyList {

    public ReceiveDeviceHisrotyList() {
        super();
    }

    /**
     * 获取历史记录列表（id，开始时间，结束时间），每次查询第1至100条
     */
    public void send(String id, String start_time, String end_time, String channelid, String controllerSn, String devmode) {
        if (id == null || "".equals(id)) {
            Tool_Log4Trace.showError("id null");
        } else if (start_time == null || "".equals(start_time)) {
            Tool_Log4Trace.showError("start_time null");
        } else if (end_time == null || "".equals(end_time)) {
            Tool_Log4Trace.showError("end_time null");
        } else if (!isValidDate("yyyy-MM-dd", start_time)) {
            Tool_Log4Trace.showError("start_time format errer");
            Tool_Log4Trace.showError("correct start_time format is yyyy-MM-dd");
        } else if (!isValidDate("yyyy-MM-dd HH:mm:ss", end_time)) {
            Tool_Log4Trace.showError("end_time format errer");
            Tool_Log4Trace.showError("correct start_time format is yyyy-MM-dd HH:mm:ss");
        } else {
            int startnum = 1;
            int endnum = 100;
            // 手机时区相对UTC的偏移（分钟）
            int time_zone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 1000;
            CMD5E_QueryDeviceHistory cmd = new CMD5E_QueryDeviceHistory(id, start_time, end_time, channelid, startnum, endnum, controllerSn,false, time_zone, devmode);
            PublicConnectServer.getInstance().send(cmd);
        }
    }

    /**
     * A date is accepted only if parsing it and formatting it back gives the identical string,
     * which rejects rolled-over dates such as 2023-02-30 (formatted back as 2023-03-02) and
     * unpadded input such as 2023-1-5; any exception counts as invalid.
     */
    private boolean isValidDate(String Format, String date) {
        DateFormat formatter = new SimpleDateFormat(Format);
        try {
            return date.equals(formatter.format(formatter.parse(date)));
        } catch (Exception e) {
            return false;
        }
    }
}
