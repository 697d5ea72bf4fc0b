// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), not served here: once registered
// with Fabric it records logged exceptions in the platform log instead of a crash-report server.
package com.crashlytics.android;

import android.util.Log;
import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        if (Fabric.getKit(Crashlytics.class) == null) {
            Log.w(TAG, "Crashlytics is not registered with Fabric; exception not recorded");
            return;
        }
        Log.e(TAG, "Non-fatal exception", throwable);
    }
}
