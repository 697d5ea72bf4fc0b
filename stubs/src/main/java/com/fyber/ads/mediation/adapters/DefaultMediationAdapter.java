// Stand-in for the ad SDK's default mediation adapter (the SDK is not served here).
package com.fyber.ads.mediation.adapters;

import com.fyber.ads.mediation.base.MediationAdapter;
import com.fyber.request.FormatHandler;

public final class DefaultMediationAdapter extends MediationAdapter<FormatHandler> {

	public DefaultMediationAdapter(final FormatHandler handler) {
		super(handler);
	}
}
