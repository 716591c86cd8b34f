package com.prirolia.sdk.tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one cached thread pool that the SDK and the screens run their background work on.
 */
public class Tool_ThreadPool {

	public static final ExecutorService executors = Executors.newCachedThreadPool();

	public static ExecutorService getCachedThreadPool() {
		return executors;
	}
}
