// Stand-in for the ad SDK's request errors (the SDK is not served here): the errors Requester and
// the requests report to ErrorCallback.onError.
package com.fyber.request;

public enum RequestError {
	NULL_CONTEXT_REFERENCE("The context is null"),
	DEVICE_NOT_SUPPORTED("The device's Android version is not supported"),
	SDK_NOT_STARTED("The SDK was not started"),
	MISMATCH_CALLBACK_TYPE("The callback does not fit the request"),
	SECURITY_TOKEN_NOT_PROVIDED("No security token was given to the SDK"),
	UNKNOWN_ERROR("Unknown error");

	private final String description;

	RequestError(final String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
