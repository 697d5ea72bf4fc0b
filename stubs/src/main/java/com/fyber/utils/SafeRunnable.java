// Stand-in for the ad SDK's task base (the SDK is not served here): a task whose exception is
// logged instead of ending the thread it runs on.
package com.fyber.utils;

public abstract class SafeRunnable implements Runnable {

	public abstract void safeRun();

	@Override
	public final void run() {
		try {
			safeRun();
		} catch (final RuntimeException e) {
			SdkLogger.error("SafeRunnable", "The task failed", e);
		}
	}
}
