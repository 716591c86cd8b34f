/*
 * Sends the caller's group list to the server with the action "sort". A null or empty list is
 * logged and nothing is sent.
 */
package com.prirolia.sdk.cmd.room;

import com.prirolia.protocol.cmd.client.CMD68_EditGroup;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.List;

public class ReceiveRoomSort {
	 
	public void send(List<GroupInfo> groupInfos){
		if(groupInfos==null){
			Tool_Log4Trace.showInformation("groupInfo null");
			return;
		}
		if(groupInfos.size()==0){
			Tool_Log4Trace.showInformation("groupInfo size = 0");
			return;
		}
		// The caller's list goes into the command as given; its elements are not checked here.
		PublicConnectServer.getInstance().send(new CMD68_EditGroup("sort", groupInfos));
	}

}
