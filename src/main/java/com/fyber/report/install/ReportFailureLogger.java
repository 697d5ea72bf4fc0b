package com.fyber.report.install;

import android.util.Log;

import com.fyber.utils.SdkLogger;

/**
 * Abstract class to handle a failed report attempt.
 *
 */
public abstract class ReportFailureLogger {
	protected abstract String getLogTag();

	/**
	 * Logs a failure.
	 *
	 * @param responseCode the response code of the report request
	 */
	public final void logFailure(final int responseCode) {
		final String msg = "Report was unsuccessful. Response code: " + String.valueOf(responseCode);

		// Falls back to the platform log when SDK logging is off, so a failed report is always
		// recorded at info level.
		if (SdkLogger.isLoggingEnabled())
			SdkLogger.info(getLogTag(), msg);
		else
			Log.i(getLogTag(), msg);
	}
}
