// Stand-in for Fabric (io.fabric.sdk.android:fabric, not served by the registry), which starts the
// Crashlytics crash-report kits. Only the members the app calls; no kit is started.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Fabric fabric) {
        return fabric;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Builder logger(Logger logger) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }
}
