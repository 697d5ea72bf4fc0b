// Stand-in for Google Play services credentials
// (com.google.android.gms.auth.api.credentials.HintRequest). The stand-in picker offers phone
// numbers only, so the request needs no record.
package com.google.android.gms.auth.api.credentials;

public final class HintRequest {
    private HintRequest() {}

    public static final class Builder {
        public Builder setPhoneNumberIdentifierSupported(boolean supported) {
            return this;
        }

        public HintRequest build() {
            return new HintRequest();
        }
    }
}
