// Stand-in for the ad SDK's report sender (the SDK is not served here): requests the report URL
// and logs an answer other than 200 through the ReportFailureLogger.
package com.fyber.network;

import com.fyber.operations.NetworkOperation;
import com.fyber.report.install.ReportFailureLogger;
import com.fyber.utils.HttpConnection;
import com.fyber.utils.UrlBuilder;

import java.io.IOException;

public final class ReportOperation extends NetworkOperation<Boolean> {

	private final ReportFailureLogger logger;

	public ReportOperation(final UrlBuilder request, final ReportFailureLogger logger) {
		super(request);
		this.logger = logger;
	}

	@Override
	protected Boolean parseResponse(final HttpConnection response) {
		if (response.getResponseCode() == 200) {
			return true;
		}
		logger.logFailure(response.getResponseCode());
		return false;
	}

	@Override
	protected Boolean handleError(final IOException e) {
		return false;
	}

	@Override
	protected String getLogTag() {
		return "ReportOperation";
	}
}
