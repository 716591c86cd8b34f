/*
 * Callbacks for connection state and received commands, flagged as local or not.
 */
package com.prirolia.protocol.listener;

import com.prirolia.protocol.cmd.ServerCommand;

public interface NetWorkListener {
	void socketConnect();

	void socketClose();

	void cmdRecevice(ServerCommand command, boolean isLocal);
}
