// Stand-in for the ad SDK's runtime configuration (the SDK is not served here): credentials, the
// request processor chain, the default request settings, the tracker and the main-thread poster.
package com.fyber;

import android.os.Handler;
import android.os.Looper;

import com.fyber.config.Credentials;
import com.fyber.request.params.AdRequestParams;
import com.fyber.request.params.RequestProcessorChain;
import com.fyber.utils.SafeRunnable;
import com.fyber.utils.SdkLogger;

public class SdkConfig {

	public Credentials credentials = new Credentials();
	public RequestProcessorChain requestProcessorChain;
	public final Settings settings = new Settings();
	public final Tracker tracker = new Tracker();

	// Set by Fyber.start
	boolean started;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public boolean isStarted() {
		return started;
	}

	// Callbacks reach the app on the main thread
	public void post(final SafeRunnable task) {
		handler.post(task);
	}

	// Defaults for the request params that are not set on a request (AdRequestParams.getParam)
	public static final class Settings {
		public boolean closeOnRedirect;
		public boolean notifyUserOnReward;
		public boolean notifyOnUserEngaged;
	}

	// Records what a request delivered; outcome 0 is a success, 1 a failure
	public static final class Tracker {
		public void track(final Object data, final AdRequestParams params, final int outcome) {
			SdkLogger.info("Tracker", (outcome == 0 ? "success " : "failure ") + data + " for " + params.getUrl());
		}
	}
}
