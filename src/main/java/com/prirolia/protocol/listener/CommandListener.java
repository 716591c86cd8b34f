/*
 * Callbacks for the server connection opening and closing and for each received command.
 */
package com.prirolia.protocol.listener;

import com.prirolia.protocol.cmd.ServerCommand;

public interface CommandListener {
	public void onSocketConnected();

	public void onSocketClosed();

	public void onReceiveCommand(ServerCommand cmd);

}
