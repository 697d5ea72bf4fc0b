package com.fyber.result;

import com.fyber.operations.Operation;

/**
 * Object representing a failure.
 */
public final class Failure implements Operation.Result {

	/**
	 * Stored as given; the constructor does not check it against the ErrorType codes.
	 */
	private final int code;
	private final String source;
	private final String message;

	/**
	 * Constructor of {@link Failure}.
	 *
	 * @param code type of error, one of the {@link ErrorType} codes
	 * @param source source of the error
	 * @param message brief description of the error
	 */
	public Failure(final int code, final String source, final String message) {
		this.code = code;
		this.source = source;
		this.message = message;
	}

	/**
	 * @return message description of the error, or an empty String if there is none
	 */
	public String getMessage() {
		// A null message is reported as an empty string, so callers of this getter never receive
		// null.
		return message != null ? message : "";
	}

	/**
	 *
	 * Codes for error types.
	 *
	 */
	public static final class ErrorType {

		/** Code for error type 1 */
		public static final int TYPE_ONE = 1;
		/** Code for error type 2 */
		public static final int TYPE_TWO = 2;
		/** Code for error type 3 */
		public static final int TYPE_THREE = 3;
		/** Code for error type 4 - Unknown error */
		public static final int TYPE_UNKNOWN = 4;

		private static final int[] TYPES = new int[] { TYPE_ONE, TYPE_TWO, TYPE_THREE, TYPE_UNKNOWN };

		/**
		 * The enclosing class is final, so only code in this package can create an instance.
		 */
		protected ErrorType() {
		}
	}
}
