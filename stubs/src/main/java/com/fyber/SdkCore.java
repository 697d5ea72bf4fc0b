// Stand-in for the ad SDK's core (the SDK is not served here): the started configuration, the
// response cache and the thread pool that runs requests, plus the SDK's dialog texts.
package com.fyber;

import com.fyber.config.SdkConfig;
import com.fyber.network.CurrencyRequestOperation;
import com.fyber.operations.FyberExecutor;
import com.fyber.result.cache.ResultCache;
import com.fyber.utils.SafeRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class SdkCore {

	private static final SdkCore INSTANCE = new SdkCore();
	private static final FyberExecutor EXECUTOR = new FyberExecutor();
	private static final Runner RUNNER = new Runner();

	public final ResultCache responseCache = new ResultCache();

	// Replaced by Fyber.start; not started before that
	public SdkConfig config = new SdkConfig();

	private SdkCore() {
	}

	public static SdkCore getInstance() {
		return INSTANCE;
	}

	public static Runner getRunner() {
		return RUNNER;
	}

	public boolean isStarted() {
		return config.isStarted();
	}

	public void execute(final SafeRunnable task) {
		EXECUTOR.execute(task);
	}

	public void submit(final CurrencyRequestOperation operation) {
		EXECUTOR.execute(operation);
	}

	// Runs the SDK's Callables on its thread pool
	public static final class Runner {
		public boolean isReady() {
			return !EXECUTOR.isShutdown();
		}

		public <T> Future<T> submit(final Callable<T> task) {
			return EXECUTOR.submit(task);
		}
	}

	public static final class Localization {
		public enum StringKey {
			RV_REDIRECT_DIALOG_MESSAGE_MARKET("This opens the app store. Continue?"),
			RV_REDIRECT_DIALOG_MESSAGE_DEFAULT("This opens a web page. Continue?");

			public final String text;

			StringKey(final String text) {
				this.text = text;
			}
		}
	}
}
