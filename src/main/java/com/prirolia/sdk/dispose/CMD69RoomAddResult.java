/*
 * Reports each group of an edit-group reply to the listener as its own RoomBean of id, name and
 * sort index, one onRoom call per group in list order.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD69_ServerEditGroup;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.listener.OnRoomListener;

import java.util.List;

/**
 * 添加房间成功之后的回调
 * 
 */
public class CMD69RoomAddResult {
	public void Result(ServerCommand cmd, OnRoomListener listener) {
		CMD69_ServerEditGroup scmd = (CMD69_ServerEditGroup) cmd;
		List<GroupInfo> groups = scmd.getGroups();
		// Runs on the caller's thread, unlike the other room handlers; an empty group list makes
		// no call.
		for (GroupInfo group : groups) {
			RoomBean bean = new RoomBean();
			bean.setId(group.getGroupid());
			bean.setRoomName(group.getName());
			bean.setSortidx(group.getSortidx());
			listener.onRoom(bean);
		}
	}
}
