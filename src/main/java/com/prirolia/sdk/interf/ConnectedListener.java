/*
 * Callback interface with a single no-argument notification, connectedAndLoginSucced.
 */
package com.prirolia.sdk.interf;

public interface ConnectedListener
{
	public void connectedAndLoginSucced();
}
