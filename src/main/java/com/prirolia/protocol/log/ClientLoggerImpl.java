package com.prirolia.protocol.log;

/**
 * The default MyLogger of LogUtil: writes to standard output, errors and warnings to standard error.
 */
public class ClientLoggerImpl implements MyLogger {

	@Override
	public void info(Object msg) {
		System.out.println(msg);
	}

	@Override
	public void error(Object msg) {
		System.err.println(msg);
	}

	@Override
	public void warn(Object msg) {
		System.err.println(msg);
	}
}
