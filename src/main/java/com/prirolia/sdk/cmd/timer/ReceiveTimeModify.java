package com.prirolia.sdk.cmd.timer;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD20_ModifyTimer;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.means.PublicDeviceTimeConvert;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
* (修改定时器)
*/
public class ReceiveTimeModify {
	/**
	 * 
	 * @param timerID 定时器id号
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
	 * @param isInvalid 是否为失效
	 * @param group 手机数据参数设置
	 */
	public void send(String timerID, int H,
					 int M, boolean Sun, boolean Mon,
					 boolean Tues, boolean Wed, boolean Tur,
					 boolean Fri, boolean Sat, boolean RepeatedState,
					 boolean TimeState, BaseBean group) {
		// Null or empty id is logged and dropped; nothing is sent, so the caller gets no callback
		// or error.
		if (TextUtils.isEmpty(timerID)) {
			Tool_Log4Trace.showInformation("timerID null");
			return;
		}
		
		if (group == null) {
			Tool_Log4Trace.showInformation("baseBean null");
			return;
		}

		// Converts the hour, minute, weekday flags and states into the schedule and control parts
		// of a TimerInfo, which are sent as the modify command.
		TimerInfo timerInfo = PublicDeviceTimeConvert.getInstance().converInfo(timerID, H, M, Sun, Mon, Tues, Wed, Tur, Fri, Sat, RepeatedState, TimeState, group);
		PublicConnectServer.getInstance().send(new CMD20_ModifyTimer(timerInfo.getSchedinfo(), timerInfo.getCtrlinfo()));
	}
}
