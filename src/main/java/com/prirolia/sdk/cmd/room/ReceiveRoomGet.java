/*
 * Requests the group list from the server by sending the edit-group command with action "list" and
 * no groups.
 */
package com.prirolia.sdk.cmd.room;

import com.prirolia.protocol.cmd.client.CMD68_EditGroup;
import com.prirolia.sdk.means.PublicConnectServer;

public class ReceiveRoomGet {
	
	public void send(){
		PublicConnectServer.getInstance().send(new CMD68_EditGroup("list", null));
	}

}
