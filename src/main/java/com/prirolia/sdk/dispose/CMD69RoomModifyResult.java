/*
 * Sends every group of an edit-group reply to the listener one at a time, each as a RoomBean of
 * id, name and sort index, from a single pooled task so the calls keep list order.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD69_ServerEditGroup;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.listener.OnRoomListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import java.util.List;

public class CMD69RoomModifyResult {
	public void Result(ServerCommand cmd, final OnRoomListener callBack) {
		final CMD69_ServerEditGroup scmd = (CMD69_ServerEditGroup) cmd;
		final List<GroupInfo> groupList = scmd.getGroups();
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
			public void run() {
				// onRoom runs once per group; with no groups the task ends without calling the
				// listener.
				for (GroupInfo group : groupList) {
					RoomBean bean = new RoomBean();
					bean.setId(group.getGroupid());
					bean.setRoomName(group.getName());
					bean.setSortidx(group.getSortidx());
					callBack.onRoom(bean);
				}
			}
		});
	}
}
