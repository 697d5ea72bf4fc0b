package com.fyber.operations;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Custom thread pool executor for the SDK operations. Its threads run with background priority.
 *
 * @see ThreadPoolExecutor
 */

public final class FyberExecutor extends ThreadPoolExecutor {

	static final class FyberThread extends Thread {

		public FyberThread(final Runnable r) {
			super(r);
			setName("FyberExecutorThread");
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public final void run() {
			// The priority is set inside run, so it applies to the pool thread itself and not to
			// the thread that created it.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			super.run();
		}

	}

	static final class FyberThreadFactory implements ThreadFactory {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public final Thread newThread(final Runnable r) {
			return new FyberThread(r);
		}
	}

	private static final int processors = Runtime.getRuntime().availableProcessors();

	/**
	 * Two threads per processor plus one, e.g. 4 processors give 9 threads.
	 */
	private static final int poolSize = processors * 2 + 1;

	/**
	 * @see ThreadPoolExecutor#ThreadPoolExecutor(int, int, long, TimeUnit, java.util.concurrent.BlockingQueue,
	 * ThreadFactory)
	 */
	public FyberExecutor() {
		// Core and maximum size are equal and the queue is unbounded, so extra tasks wait in the
		// queue instead of adding threads. Core threads do not time out by default, so the
		// keep-alive of 0 has no effect.
		super(poolSize, poolSize, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new FyberThreadFactory());
	}

}
