/*
 * Concrete handler that reports the SDK version and always returns one DefaultMediationAdapter
 * built with this handler, so the base class treats interstitials as supported.
 */
package com.fyber.request.adapter;

import com.fyber.Sdk;
import com.fyber.ads.mediation.adapters.DefaultMediationAdapter;
import com.fyber.ads.mediation.base.MediationAdapter;
import com.fyber.request.FormatHandler;

public final class MediationFormatHandler extends FormatHandler {

	private DefaultMediationAdapter mediation = new DefaultMediationAdapter(this);

	@Override
	public String getVersion() {
		return Sdk.VERSION;
	}

	@Override
	public final MediationAdapter createMediation() {
		return mediation;
	}
}
