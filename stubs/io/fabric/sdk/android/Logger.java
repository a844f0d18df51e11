// Stand-in for Fabric's Logger (see Fabric).
package io.fabric.sdk.android;

public interface Logger {
}
