package com.fyber.report;

import android.content.Context;

import com.fyber.config.SdkConfig;
import com.fyber.network.ReportOperation;
import com.fyber.report.install.ReportFailureLogger;
import com.fyber.utils.DeviceUtils;
import com.fyber.utils.SdkLogger;
import com.fyber.utils.StringUtils;
import com.fyber.utils.UrlBuilder;
import com.fyber.utils.UrlResolver;

import java.util.Map;

/**
 * Abstract base class for all reports to be sent to Fyber.
 *
 */
public abstract class Reporter {
	protected final String appId;


	protected Map<String, String> extraParams;

	/**
	 * Sends the report.
	 *
	 * @param context a {@link Context} to be used to retrieve and store information.
	 * @return true if the report was started, false if the device is not supported.
	 */
	public final boolean sendReport(final Context context) {
		// Checked before DeviceUtils.init, so an unsupported device returns false without touching
		// the context or building a request.
		if (!DeviceUtils.isSupportedApiLevel()) {
			SdkLogger.warn(getLogTag(), "Only devices running Android API level 14 and above are able to report");
			return false;
		}

		DeviceUtils.init(context);

		final SdkConfig config = getConfig();

		// extraParams may still be null here, since nothing in this class assigns it.
		UrlBuilder request = UrlBuilder.create(UrlResolver.resolve(getEndpoint()), config)
				.addParameters(extraParams);

		// Signing is set before prepareReport, so a subclass sees a signed request and may change
		// that flag or add its own, as InstallReporter does with the auth token.
		request.doSign = true;

		// The returned builder is the one sent, so a subclass may replace the request as well as
		// modify it.
		request = prepareReport(request);

		final ReportOperation task = new ReportOperation(request, getResponseLogger());

		// The report runs on a new thread, so true means only that it was started; failures reach
		// the response logger, not the caller.
		new Thread(task).start();

		return true;
	}

	/**
	 * Receives a {@link UrlBuilder} that represents the report to be sent, so the
	 * implementor can adjust it before it is sent.
	 *
	 * @param request a {@link UrlBuilder}
	 * @return the possibly modified {@link UrlBuilder}
	 */
	protected abstract UrlBuilder prepareReport(UrlBuilder request);

	/**
	 * Gets the endpoint URI for this report.
	 *
	 * @return the endpoint URI.
	 */
	protected abstract String getEndpoint();

	/**
	 * Returns a log tag for this implementation.
	 *
	 * @return a String
	 */
	protected abstract String getLogTag();

	/**
	 * Returns the {@link SdkConfig} used to build the report URL.
	 *
	 * @return an {@link SdkConfig}
	 */
	protected abstract SdkConfig getConfig();

	/**
	 * Returns the {@link ReportFailureLogger} that logs failed report attempts.
	 *
	 * @return a {@link ReportFailureLogger}
	 */
	protected abstract ReportFailureLogger getResponseLogger();


	/**
	 * Initializes a Reporter instance.
	 *
	 * @param appId the application ID, assigned by Fyber.
	 */
	protected Reporter(final String appId) {
		// Rejects a null or empty id up front, so subclasses can rely on appId being non-empty.
		if (StringUtils.isNullOrEmpty(appId))
			throw new IllegalArgumentException("App id cannot be null nor empty.");

		this.appId = appId;
	}
}
