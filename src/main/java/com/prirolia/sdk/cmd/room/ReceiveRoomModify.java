/*
 * Sends a request to rename or otherwise modify one group on the server, wrapped in a one-element
 * list with the action "modify". The group must be non-null and have a non-empty id and name;
 * otherwise the reason is logged and nothing is sent.
 */
package com.prirolia.sdk.cmd.room;

import com.prirolia.protocol.cmd.client.CMD68_EditGroup;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

public class ReceiveRoomModify {
	
	public void send(GroupInfo groupInfo){
		if(groupInfo==null){
			Tool_Log4Trace.showInformation("groupInfo null");
			return;
		}
		// Both a null id and an empty id are rejected.
		if(groupInfo.getGroupid()==null||"".equals(groupInfo.getGroupid())){
			Tool_Log4Trace.showInformation("groupInfo id null");
			return;
		}
		if(groupInfo.getName()==null||"".equals(groupInfo.getName())){
			Tool_Log4Trace.showInformation("groupInfo name null");
			return;
		}
		List<GroupInfo> groupInfos = new ArrayList<>();
		groupInfos.add(groupInfo);
		PublicConnectServer.getInstance().send(new CMD68_EditGroup("modify", groupInfos));
	}

}
