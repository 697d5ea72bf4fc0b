// Stand-in for the ad SDK's operation contract (the SDK is not served here): Result marks what an
// operation delivers (Reward, Failure).
package com.fyber.operations;

public interface Operation {
	interface Result {
	}
}
