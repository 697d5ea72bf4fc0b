// Stand-in for the ad SDK's response result (the SDK is not served here): type 0 is a success,
// type 1 a failure, with the delivered data.
package com.fyber.request.params.response;

public final class ResponseResult {
	public final int type;
	public final Object data;

	public ResponseResult(final int type, final Object data) {
		this.type = type;
		this.data = data;
	}
}
