package com.fyber.result;

import com.fyber.operations.Operation;

/**
 * Object representing information about a reward
 */
public final class Reward implements Operation.Result {

	// --- fields
	public double amount;
	/**
	 * These fields are public and not final, so any holder can change them after construction.
	 * Nothing here validates the values.
	 */
	public String currency;
	public String label;
	public String transactionId;
	public boolean verified;

	// --- constructor
	/**
	 * Constructor of {@link Reward}.
	 *
	 * @param amount amount of reward
	 * @param currency currency identifier
	 * @param label string describing the reward
	 * @param transactionId transaction id of this reward
	 * @param verified whether this reward is verified
	 */
	public Reward(final double amount, final String currency, final String label, final String transactionId,
			final boolean verified) {

		this.amount = amount;
		this.currency = currency;
		this.label = label;
		this.transactionId = transactionId;
		this.verified = verified;
	}

	/**
	 * @return the amount of this reward
	 */
	public double getAmount() {
		// Reads the public field, so it reflects any later direct assignment to amount.
		return this.amount;
	}
}
