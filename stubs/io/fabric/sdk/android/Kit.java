// Stand-in for Fabric's Kit (io.fabric.sdk.android:fabric, not served by the registry), the base
// of the Crashlytics kits; see Fabric.
package io.fabric.sdk.android;

public abstract class Kit {
}
