// Stand-in for the ad SDK's answer-signature check (the SDK is not served here): a Base64
// SHA256withRSA signature of the answer, checked against the Base64 X.509 public key.
package com.fyber.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier {

	private static final SignatureVerifier INSTANCE = new SignatureVerifier();

	private SignatureVerifier() {
	}

	public static SignatureVerifier getInstance() {
		return INSTANCE;
	}

	public boolean verify(final String data, final String signature, final String publicKey) {
		if (data == null || signature == null || publicKey == null) {
			return false;
		}
		try {
			final Signature verifier = Signature.getInstance("SHA256withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			verifier.update(data.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (final Exception e) {
			return false;
		}
	}
}
