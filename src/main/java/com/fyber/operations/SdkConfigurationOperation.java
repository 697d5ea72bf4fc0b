package com.fyber.operations;

import android.content.Context;
import android.content.SharedPreferences;

import com.fyber.SdkCore;
import com.fyber.config.Credentials;
import com.fyber.utils.SdkLogger;
import com.fyber.utils.ServerSideConfig;
import com.fyber.utils.SignatureVerifier;
import com.fyber.utils.StringUtils;
import com.fyber.utils.UrlBuilder;
import com.fyber.utils.UrlResolver;

import java.io.IOException;
import java.util.concurrent.Future;

/**
 * {@link java.util.concurrent.Callable} to fetch Server Side Configuration.
 * Once the Server Side Configuration is fetched, whether it is from Server or local cache, it is
 * sent to {@link ServerSideConfig} in order to build the Server Side Configuration Object.
 */
public final class SdkConfigurationOperation extends SignedResponseNetworkOperation {
	private SharedPreferences prefs;

	/**
	 * Overrides the method on the superclass and parses the response received. You can refer to the
	 * documentation of {@link SignedResponseNetworkOperation#processResult} for more details.
	 */
	@Override
	protected final Object processResult(final Object responseString) {
		// The response is cast to String, and the parsed ServerSideConfig becomes the result.
		return parseConfig((String) responseString);
	}

	public static Future<ServerSideConfig> fetchConfig(final Credentials credentials, final Context context) {
		final UrlBuilder requestBuilder = UrlBuilder.create(UrlResolver.resolve("config"), credentials);
		// Set before submission so the built URL carries a signature.
		requestBuilder.doSign = true;

		// Null instead of a Future when the runner is not ready.
		return SdkCore.getRunner().isReady() ?
				SdkCore
						.getRunner()
						.submit(new SdkConfigurationOperation(requestBuilder, credentials.publicKey, context))
				: null;
	}

	/**
	 * Creates an instance of {@link SdkConfigurationOperation} with the request url and public key.
	 *
	 * @param context    Used for getting SharedPreferences.
	 * @param requestUrl Url used to get Server Side Configuration from the server
	 * @param publicKey  Public Key needed to check the signature of the response
	 */
	private SdkConfigurationOperation(UrlBuilder requestUrl, String publicKey, final Context context) {
		super(requestUrl, publicKey, SignatureVerifier.getInstance());
		// Private preferences file; the cached config is stored under the log tag, which is the
		// same string.
		this.prefs = context.getSharedPreferences("SdkConfigurationNetworkOperation", Context.MODE_PRIVATE);
	}

	/**
	 * Builds the Server Side Configuration from the response received, falling back to the cached
	 * version when the response is empty.
	 *
	 * @param responseString Response string with the Server Side Configuration.
	 * @return The {@link ServerSideConfig} with the Server Side Configuration.
	 */
	private ServerSideConfig parseConfig(final String responseString) {
		String response = responseString;
		if (StringUtils.isNullOrEmpty(response)) {
			SdkLogger.debug(getLogTag(), "No configs from the server, fallback to cached version.");
			// A null or empty response falls back to the cached copy. Without one, an empty string
			// reaches ServerSideConfig.fromJson.
			if (StringUtils.isNullOrEmpty(response = prefs.getString(getLogTag(), ""))) {
				SdkLogger.debug(getLogTag(), "There were no cached version to use.");
			} else {
				SdkLogger.debug(getLogTag(), "Using cached json file.");
			}
		}
		SdkLogger.debug(getLogTag(), "Reading config file");
		return ServerSideConfig.fromJson(response);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final Object cacheResponse(String responseString) {
		// Signature is valid!
		SdkLogger.debug(getLogTag(), "The signature is valid, proceeding...");
		final String fileString;
		// Only a non-empty response overwrites the cache; an empty one returns "" and leaves the
		// cache untouched.
		if (StringUtils.notNullNorEmpty(responseString)) {
			// commit writes synchronously and reports whether it worked. A failed save is only
			// logged, and the response is still returned.
			final boolean saved = prefs.edit()
					.putString(getLogTag(), responseString)
					.commit();

			if (saved) {
				SdkLogger.debug(getLogTag(), "Server Side Configuration has been saved successfully.");

			} else {
				SdkLogger.debug(getLogTag(), "Failed to save Server Side Configuration.");
			}
			fileString = responseString;
		} else {
			fileString = "";
		}
		return fileString;
	}

	@Override
	protected final Object onFailure(final int responseCode, final String serverResponse, final String verificationToken) {
		// An invalid signature is only logged; every failure returns an empty string.
		if (!isSignatureValid(serverResponse, verificationToken)) {
			SdkLogger.debug(getLogTag(), "Invalid signature, those configs will not be used.");
		}
		return "";
	}

	@Override
	protected final Object handleError(final IOException e) {
		SdkLogger.debug(getLogTag(), "Connection error - " + e.getMessage());
		// A connection error parses an empty string, which falls back to the cached config.
		return parseConfig("");
	}

	@Override
	protected final String getLogTag() {
		return "SdkConfigurationNetworkOperation";
	}

}
