// Stand-in for Fabric (io.fabric.sdk.android.Fabric), not served here: registers the app's kits.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static volatile Fabric singleton;
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        // Each call replaces; Fabric keeps the first.
        singleton = new Fabric(kits.clone());
        return singleton;
    }

    /** The registered kit of the given type, or null when Fabric has not started it. */
    public static <T extends Kit> T getKit(Class<T> type) {
        Fabric fabric = singleton;
        if (fabric != null) {
            for (Kit kit : fabric.kits) {
                if (type.isInstance(kit)) return type.cast(kit);
            }
        }
        return null;
    }
}
