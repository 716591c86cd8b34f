/*
 * Runs one connection attempt on a worker thread. A ClientCMDHelper connects to the server, a
 * LanSocket connects with any Throwable printed, and any other type does nothing.
 */
package com.prirolia.protocol.connect;

import com.prirolia.protocol.ClientCMDHelper;
import com.prirolia.protocol.lan.LanSocket;

public class ConnectTask<T> implements Runnable {
	private T t;

	public ConnectTask(T t) {
		this.t = t;
	}
	
	@Override
	public void run() {
		if (t instanceof ClientCMDHelper) {
			ClientCMDHelper helper = (com.prirolia.protocol.ClientCMDHelper) t;
			helper.connectToServer();
		} else if (t instanceof LanSocket) {
			LanSocket sock = (LanSocket) t;
			try {
				sock.connect();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

}
