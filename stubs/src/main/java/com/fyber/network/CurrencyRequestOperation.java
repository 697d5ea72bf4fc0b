// Stand-in for the ad SDK's virtual-currency query (the SDK is not served here): asks the ledger
// (CurrencyLedger) for the user's delta and delivers it as a Reward, or a Failure when the SDK was
// started without a user id; with NOTIFY_USER_ON_REWARD set, a reward above zero is also shown.
package com.fyber.network;

import android.content.Context;
import android.widget.Toast;

import com.fyber.Sdk;
import com.fyber.request.params.AdRequestParams;
import com.fyber.request.params.ResponseDispatcher;
import com.fyber.result.Failure;
import com.fyber.result.Reward;
import com.fyber.utils.SafeRunnable;
import com.fyber.utils.StringUtils;

public final class CurrencyRequestOperation implements Runnable {

	public ResponseDispatcher callbackHolder;

	private final AdRequestParams params;
	private final Context context;

	/**
	 * The security token is ignored, so answers are not signature-checked as in the SDK.
	 */
	public CurrencyRequestOperation(final AdRequestParams params, final String securityToken, final Context context) {
		this.params = params;
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		final String userId = Sdk.getConfig().credentials.userId;
		if (StringUtils.isNullOrEmpty(userId)) {
			callbackHolder.deliverFailure(new Failure(Failure.ErrorType.TYPE_ONE, "vcs", "No user id"));
			return;
		}
		final double delta = CurrencyLedger.answerQuery(userId);
		callbackHolder.deliverSuccess(new Reward(delta, params.<String>getParam("CURRENCY_ID"), null, null, true));
		if (delta > 0 && params.<Boolean>getParam("NOTIFY_USER_ON_REWARD")) {
			Sdk.getConfig().post(new SafeRunnable() {
				@Override
				public void safeRun() {
					Toast.makeText(context, "+" + delta, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
