package com.prirolia.sdk.cmd.timer;

import com.prirolia.protocol.cmd.client.CMD18_AddTimerTask;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.means.PublicDeviceTimeConvert;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * (添加定时器)
 */
public class ReceiveTimerSave {
    
    /**
     *
     * @param H 时
     * @param M 分
     * @param Sun 周日
     * @param Mon 周一
     * @param Tues 周二
     * @param Wed 周三
     * @param Tur 周四
     * @param Fri 周五
     * @param Sat 周六
     * @param RepeatedState 是否重复
     * @param TimeState 开启或关闭
     * @param group 手机数据参数设置
     */
    public void send(int H, int M,
                     boolean Sun, boolean Mon, boolean Tues,
                     boolean Wed, boolean Tur, boolean Fri,
                     boolean Sat, boolean RepeatedState,
                     boolean TimeState, BaseBean group) {
        // Only the bean is checked here; the hour and minute are passed on unchecked.
        if (group == null) {
            Tool_Log4Trace.showInformation("baseBean null");
            return;
        }
        // Unlike modify, no timer id is given, so the conversion builds a new timer's schedule and
        // control info for the add command.
        TimerInfo timerInfo = PublicDeviceTimeConvert.getInstance().converInfo(H, M, Sun, Mon, Tues, Wed, Tur, Fri, Sat, RepeatedState, TimeState, group);
        PublicConnectServer.getInstance().send(new CMD18_AddTimerTask(timerInfo.getSchedinfo(), timerInfo.getCtrlinfo()));
    }
}
