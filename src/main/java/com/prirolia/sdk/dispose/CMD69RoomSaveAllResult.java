/*
 * Collects every group of an edit-group reply into one list of RoomBeans with id, name and sort
 * index on a pooled thread, and delivers it with a single onRoomList call so the listener gets the
 * whole set at once.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD69_ServerEditGroup;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.listener.OnRoomListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import java.util.ArrayList;
import java.util.List;

public class CMD69RoomSaveAllResult {
	public void Result(ServerCommand cmd, final OnRoomListener callBack) {
		final CMD69_ServerEditGroup scmd = (CMD69_ServerEditGroup) cmd;
		final List<GroupInfo> groupList = scmd.getGroups();
		// Created on the calling thread but filled only inside the task, which then hands it over.
		final ArrayList<RoomBean> list = new ArrayList<RoomBean>();
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
			public void run() {
				for (GroupInfo group : groupList) {
					RoomBean bean = new RoomBean();
					bean.setId(group.getGroupid());
					bean.setRoomName(group.getName());
					bean.setSortidx(group.getSortidx());
					list.add(bean);
				}
				// Called even when there are no groups, with an empty list.
				callBack.onRoomList(list);
			}
		});
	}
}
