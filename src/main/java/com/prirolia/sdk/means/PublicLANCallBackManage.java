/*
 * Turns LAN socket events into ResultEvent posts on the default EventBus, with a numeric state
 * telling subscribers what happened. manage decodes commands with byte 0x09 or 0xFC through their
 * result handlers and posts the resulting BaseBean as state 0x09 or 252; other bytes are ignored.
 * A closed socket posts 259 with no payload, and a center reported over UDP posts 257 with a
 * GateWayBean from a pooled thread.
 */
package com.prirolia.sdk.means;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.GateWayBean;
import com.prirolia.sdk.dispose.CMD09ControlResult;
import com.prirolia.sdk.dispose.CMDFCNotifiOnlineResult;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;

public class PublicLANCallBackManage {

	private static volatile PublicLANCallBackManage instance;

	public static PublicLANCallBackManage getInstance() {
		if (instance == null) {
			synchronized ("PublicLANCallBackManage") {
				if (instance == null) {
					instance = new PublicLANCallBackManage();
				}
			}
		}
		return instance;
	}

	public void manage(ServerCommand serverCommand) {
		switch (serverCommand.CMDByte) {
		case 0x09:
			new CMD09ControlResult().Result(serverCommand, new OnBaseListener() {

				@Override
				public void onBase(BaseBean baseBean) {
					Tool_Log4Trace.showDebug("局域网 - 09状态更新:" + baseBean.toString());
					callBackState(0x09, baseBean);
				}
			});
			break;
		// 0xFC does not fit a signed byte, so the cast is needed for the case label; the event is
		// posted with the unsigned value 252.
		case (byte) 0xFC:
			new CMDFCNotifiOnlineResult().Result(serverCommand, new OnBaseListener() {

				@Override
				public void onBase(BaseBean baseBean) {
					Tool_Log4Trace.showDebug("局域网 - FC状态更新:" + baseBean.toString());
					callBackState(252, baseBean);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Posts nothing, so subscribers hear of LAN closes but not of opens.
	 */
	public void onLANSocketConnected() {
	}

	public void onLANSocketClosed() {
		callBackState(259, null);
	}

	public void callBackCenterState(final String mac, final String ip) {
		ExecutorService pool = Tool_ThreadPool.getCachedThreadPool();
		// Posting from a pooled thread means the reporting thread does not run subscribers that
		// receive on the posting thread.
		pool.execute(new Runnable() {

			@Override
			public void run() {
				Tool_Log4Trace.showError("局域网 - 收到网关mac：" + mac);
				callBackState(257,new GateWayBean(mac, ip));
			}
		});
	}

	private void callBackState(int state,Object object) {
		EventBus.getDefault().post(new ResultEvent(state, object));
	}
}
