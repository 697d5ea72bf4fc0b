// Stand-in for Google Play services sign-in
// (com.google.android.gms.auth.api.signin.GoogleSignInOptions). The stand-in always answers with
// the account's email and name, so the requests need no record.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {}

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {}

        public Builder requestEmail() {
            return this;
        }

        public Builder requestProfile() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
