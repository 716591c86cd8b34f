/*
 * Lazily creates one shared thread pool with three core and eight maximum threads and a five-slot
 * queue. Idle threads, core ones included, end after 200 ms. With eight running and five queued,
 * further tasks are rejected.
 */
package com.prirolia.protocol.route;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
	ThreadPoolExecutor executor;
	private static TaskExecutor instance;

	private TaskExecutor() {
		executor = new ThreadPoolExecutor(3, 8, 200, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(5));
	}

	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable r) {
		executor.allowCoreThreadTimeOut(true);
		// A rejected task throws RejectedExecutionException to the caller, the pool's default
		// policy.
		executor.execute(r);
	}
}
