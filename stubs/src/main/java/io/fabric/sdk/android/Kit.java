// Stand-in for Fabric (io.fabric.sdk.android.Kit), not served here: a kit Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
