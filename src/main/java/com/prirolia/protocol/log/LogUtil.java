/*
 * Static logging gate: a message passes only when Debug is true and its level is at least
 * Default_LogLevel. It then goes to the logger given to setLogger or, if none was given, to a
 * ClientLoggerImpl created on first use.
 */
package com.prirolia.protocol.log;

public class LogUtil {
	public static final int LOG_LEVEL_INFO = 0;
	public static final int LOG_LEVEL_DUMP = 1;
	public static final int LOG_LEVEL_PUBLISH = 2;
	public static final int LOG_LEVEL_WARN = 3;
	public static final int LOG_LEVEL_ERROR = 4;

	public static boolean Debug = true;
	public static int Default_LogLevel = LOG_LEVEL_INFO;
	private static MyLogger logger;


	/**
	 * Runs the same test as log, so callers can skip building messages; with Default_LogLevel 3,
	 * level 1 returns false.
	 */
	public static boolean debug(int level) {
		if (Debug && level >= Default_LogLevel) {
			return true;
		}
		return false;
	}

	public static void log(Object msg, int level) {
		if (Debug) {
			if (logger == null) {
				logger = new ClientLoggerImpl();
			}
			if (level >= Default_LogLevel) {
				// Level 4 (ERROR) is routed to error, and level 3 to warn. Levels 0, 1 and 2 all go
				// to info.
				switch (level) {
				case LOG_LEVEL_ERROR:
					logger.error(msg);
					break;
				case LOG_LEVEL_WARN:
					logger.warn(msg);
					break;
				default:
					logger.info(msg);
					break;
				}
			}
		}
	}

	public static void setLogger(MyLogger logger) {
		LogUtil.logger = logger;
	}

	/**
	 * Prints directly, ignoring Debug and the levels.
	 */
	public static void syso(String msg) {
		System.out.println(msg);
	}

}
