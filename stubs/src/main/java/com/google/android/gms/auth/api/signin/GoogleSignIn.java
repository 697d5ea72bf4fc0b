// Stand-in for Google Play services sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn).
// The sign-in Intent (action ACTION_SIGN_IN) is answered by whoever plays the user: the result
// Intent carries the chosen account's EXTRA_EMAIL and EXTRA_DISPLAY_NAME. No result, or one without
// an email, is a cancel; EXTRA_STATUS_CODE in a result without an email reports another failure.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.EMAIL";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.DISPLAY_NAME";
    public static final String EXTRA_STATUS_CODE = "com.google.android.gms.auth.STATUS_CODE";

    private GoogleSignIn() {}

    /**
     * Ignores both arguments, unlike Play services.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null) {
            int code = GoogleSignInStatusCodes.SIGN_IN_CANCELLED;
            if (data != null) code = data.getIntExtra(EXTRA_STATUS_CODE, code);
            return Task.forException(new ApiException(code));
        }
        return Task.forResult(new GoogleSignInAccount(email, data.getStringExtra(EXTRA_DISPLAY_NAME)));
    }
}
