/*
 * Callbacks for LAN socket connect and close, each given an address, and for received commands.
 */
package com.prirolia.protocol.listener;

import com.prirolia.protocol.cmd.ServerCommand;

public interface LANCommandListener {
	public void onLANSocketConnected(String addr);

	public void onLANSocketClosed(String addr);

	public void onLANReceiveCommand(ServerCommand cmd);
}
