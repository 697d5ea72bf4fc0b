// Stand-in for the ad SDK's signed network request (the SDK is not served here): a 200 answer whose
// X-Signature header verifies against the public key is cached and processed; any other answer
// goes through onFailure first.
package com.fyber.operations;

import com.fyber.utils.HttpConnection;
import com.fyber.utils.SignatureVerifier;
import com.fyber.utils.UrlBuilder;

public abstract class SignedResponseNetworkOperation<V> extends NetworkOperation<V> {

	private final String publicKey;
	private final SignatureVerifier verifier;

	protected SignedResponseNetworkOperation(final UrlBuilder request, final String publicKey,
			final SignatureVerifier verifier) {
		super(request);
		this.publicKey = publicKey;
		this.verifier = verifier;
	}

	@Override
	protected final V parseResponse(final HttpConnection response) {
		final String body = (String) response.getBody();
		final String signature = response.getHeader("X-Signature");
		final int code = response.getResponseCode();
		return processResult(code == 200 && isSignatureValid(body, signature)
				? cacheResponse(body) : onFailure(code, body, signature));
	}

	protected abstract V processResult(Object response);

	protected abstract Object cacheResponse(String response);

	protected abstract Object onFailure(int responseCode, String response, String signature);

	protected final boolean isSignatureValid(final String response, final String signature) {
		return verifier.verify(response, signature, publicKey);
	}
}
