/*
 * Lazily builds one shared five-thread scheduled pool; getInstance and shutdown lock the class,
 * and after shutdown the next getInstance creates a new pool.
 */
package com.evtanix.optimize;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * 全局线程池：后台任务与定时任务共用一个 ScheduledExecutorService。
 * 服务退出时 shutdown，下次使用时重新创建。
 */
public class TaskExecutor {
	private static final int POOL_SIZE = 5;
	private static ScheduledExecutorService executor;

	private TaskExecutor() {
	}

	public static synchronized ScheduledExecutorService getInstance() {
		// Also rebuilds a pool that was shut down elsewhere.
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newScheduledThreadPool(POOL_SIZE);
		}
		return executor;
	}

	/** Cancels a scheduled task; a null future (never scheduled) is ignored. */
	public static void cancel(ScheduledFuture<?> future, boolean mayInterruptIfRunning) {
		if (future != null) {
			future.cancel(mayInterruptIfRunning);
		}
	}

	public static synchronized void shutdown() {
		if (executor != null) {
			// shutdownNow interrupts running tasks and discards queued ones; nulling the field
			// forces a rebuild.
			executor.shutdownNow();
			executor = null;
		}
	}
}
