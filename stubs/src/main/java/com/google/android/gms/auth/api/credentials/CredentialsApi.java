// Stand-in for Google Play services credentials
// (com.google.android.gms.auth.api.credentials.CredentialsApi): the phone-number hint picker. Its
// Intent (action ACTION_HINT_PICKER) is answered by whoever plays the user, with a Credential
// under Credential.EXTRA_KEY whose id is the chosen number.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;

public final class CredentialsApi {
    public static final String ACTION_HINT_PICKER = "com.google.android.gms.auth.api.credentials.HINT_PICKER";

    /**
     * Ignores the request, unlike Play services.
     */
    public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
        return PendingIntent.getActivity(client.getContext(), 0, new Intent(ACTION_HINT_PICKER), 0);
    }
}
