/*
 * Sink with one method per level group, which LogUtil calls by level.
 */
package com.prirolia.protocol.log;

public interface MyLogger {
	public void info(Object msg);

	public void error(Object msg);

	public void warn(Object msg);

}
