// Stand-in for Google Play services sign-in
// (com.google.android.gms.auth.api.signin.GoogleSignInClient): hands out the sign-in Intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {
    GoogleSignInClient() {}

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
