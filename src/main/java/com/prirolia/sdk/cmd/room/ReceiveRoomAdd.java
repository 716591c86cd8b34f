/*
 * Sends a request to add one group to the server. The group must be non-null and have a non-empty
 * name; otherwise the reason is logged and nothing is sent.
 */
package com.prirolia.sdk.cmd.room;

import com.prirolia.protocol.cmd.client.CMD68_EditGroup;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

public class ReceiveRoomAdd {
	
	public void send(GroupInfo groupInfo){
		if(groupInfo == null){
			Tool_Log4Trace.showInformation("groupInfo null");
			return;
		}
		if(groupInfo.getName()==null || "".equals(groupInfo.getName())){
			Tool_Log4Trace.showInformation("groupInfo name null");
			return;
		}
		// The edit-group command takes a list, so the single group is wrapped in a one-element
		// list.
		List<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
		groupInfos.add(groupInfo);
		PublicConnectServer.getInstance().send(new CMD68_EditGroup("add", groupInfos));
	}

}
