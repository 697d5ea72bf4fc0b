// Stand-in for the ad SDK's context processor (the SDK is not served here): adds the app's package
// to the request.
package com.fyber.request.params;

import android.content.Context;

import com.fyber.SdkConfig;

public final class ContextRequestProcessor implements RequestProcessor {

	private final String packageName;

	public ContextRequestProcessor(final Context context, final SdkConfig config) {
		packageName = context.getPackageName();
	}

	@Override
	public void process(final AdRequestParams requestParams, final RequestBuilder requestBuilder) {
		requestBuilder.getConfig().addParam("app_bundle_name", packageName);
	}
}
