// Stand-in for Fabric's SilentLogger, a Logger that writes nothing (see Fabric).
package io.fabric.sdk.android;

public class SilentLogger implements Logger {
}
