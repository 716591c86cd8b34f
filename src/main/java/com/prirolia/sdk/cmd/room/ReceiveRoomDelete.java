/*
 * Sends a request to delete one group from the server, wrapped in a one-element list with the
 * action "delete". If the group is null, lacks an id, or has a null or empty name, the reason is
 * logged and nothing is sent.
 */
package com.prirolia.sdk.cmd.room;

import com.prirolia.protocol.cmd.client.CMD68_EditGroup;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

public class ReceiveRoomDelete {
	
	public void send(GroupInfo groupInfo){
		if(groupInfo == null){
			Tool_Log4Trace.showInformation("groupInfo null");
			return;
		}
		// Only a null id is rejected here; an empty id passes this check.
		if(groupInfo.getGroupid()==null){
			Tool_Log4Trace.showInformation("groupInfo id null");
			return;
		}
		if(groupInfo.getName()==null||"".equals(groupInfo.getName())){
			Tool_Log4Trace.showInformation("groupInfo name null");
			return;
		}
		List<GroupInfo> groupInfos = new ArrayList<>();
		groupInfos.add(groupInfo);
		PublicConnectServer.getInstance().send(new CMD68_EditGroup("delete", groupInfos));
	}

}
