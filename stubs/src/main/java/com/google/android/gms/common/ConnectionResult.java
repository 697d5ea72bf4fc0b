// Stand-in for Google Play services common (com.google.android.gms.common.ConnectionResult): why a
// connection failed. The stand-in client never fails to connect.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int errorCode;
    private final String errorMessage;

    public ConnectionResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
