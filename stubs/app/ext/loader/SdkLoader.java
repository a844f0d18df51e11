// Stand-in for the outside SDK loader that the app starts from PosMobileApp.initSdk (not in this
// tree and not served by a registry): it loads nothing and only records, per process, that the
// SDK has been started.
package app.ext.loader;

import android.content.Context;

public final class SdkLoader {

    private static boolean keyedIn;

    public static boolean isKeyedIn(Context context) {
        return keyedIn;
    }

    public static void initSDK(Context context) {
        keyedIn = true;
    }
}
