/*
 * Sends a delete-timer command for one timer ID over the shared server connection, after rejecting
 * a null or empty ID.
 */
package com.prirolia.sdk.cmd.timer;

import com.prirolia.protocol.cmd.client.CMD22_DelTimer;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * (删除定时器)
 */
public class ReceiveTimerDelete {
	/**
	 * 
	 * @param timerID 定时器id号
	 *
	 */
	public void send(String timerID) {
		if (timerID == null || "".equals(timerID)) {
			Tool_Log4Trace.showInformation("timer_id null");
			return;
		}
		
		PublicConnectServer.getInstance().send(new CMD22_DelTimer(timerID));
	}
}
