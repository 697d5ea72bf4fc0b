// Stand-in for the ad network's virtual-currency server, kept on this machine: a per-user ledger.
// Whoever plays the user records an offer completion with recordOfferCompletion; a currency query
// is answered with what the user earned since the previous query.
package com.fyber.network;

import java.util.HashMap;
import java.util.Map;

public final class CurrencyLedger {

	private static final Map<String, Double> earned = new HashMap<>();
	private static final Map<String, Double> answered = new HashMap<>();

	private CurrencyLedger() {
	}

	public static synchronized void recordOfferCompletion(final String userId, final double amount) {
		earned.put(userId, total(earned, userId) + amount);
	}

	static synchronized double answerQuery(final String userId) {
		final double total = total(earned, userId);
		final double delta = total - total(answered, userId);
		answered.put(userId, total);
		return delta;
	}

	private static double total(final Map<String, Double> ledger, final String userId) {
		final Double total = ledger.get(userId);
		return total != null ? total : 0;
	}
}
