package com.fyber.report.install;

import com.fyber.SdkCore;
import com.fyber.config.SdkConfig;
import com.fyber.report.Reporter;
import com.fyber.utils.UrlBuilder;

/**
 * Class used to report new app installs.
 * <p/>
 * In order to report an install, you could write something like that:
 * new InstallReporter("appId")
 * .sendReport(context);
 *
 */
public final class InstallReporter extends Reporter {

	/**
	 * Initializes this object with a Fyber App Id.
	 *
	 * @param appId the Fyber App Id.
	 */
	public InstallReporter(String appId) {
		super(appId);
	}

	@Override
	public final ReportFailureLogger getResponseLogger() {
		// A new logger is built on each call; its tag matches this reporter's own log tag.
		return new ReportFailureLogger() {
			@Override
			protected final String getLogTag() {
				return "InstallReporter";
			}
		};
	}

	@Override
	public final SdkConfig getConfig() {
		// Reads the shared SDK config at send time, so the config in effect then is the one used.
		return SdkCore.getInstance().config;
	}

	@Override
	public final UrlBuilder prepareReport(final UrlBuilder request) {
		// Install reports need an auth token on top of the signing set by the base class.
		request.requireAuthToken = true;
		return request;
	}

	@Override
	public final String getEndpoint() {
		return "installs";
	}

	@Override
	public final String getLogTag() {
		return "InstallReporter";
	}
}
