// Stand-in for the ad SDK's mediation error (the SDK is not served here); used as a type only.
package com.fyber.exceptions;

public final class MediationException extends Exception {
}
