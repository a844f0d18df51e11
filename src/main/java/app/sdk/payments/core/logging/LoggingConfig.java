package app.sdk.payments.core.logging;

import timber.log.Timber;

/**
 * Logging switches of the payment SDK. The trees set here are planted in Timber once; the
 * asynchronous (file) logger is used only in test or debug mode.
 */
public class LoggingConfig {

    private static boolean testMode;
    private static boolean debugMode;
    private static Timber.Tree logger;
    private static Timber.Tree asyncLogger;

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static synchronized void setLogger(Timber.Tree tree) {
        logger = plant(logger, tree);
    }

    public static boolean isAsyncEnabled() {
        return testMode || debugMode;
    }

    public static synchronized void setAsyncLogger(Timber.Tree tree) {
        asyncLogger = plant(asyncLogger, tree);
    }

    // Replaces the tree planted before, so setting the same logger twice does not log twice
    private static Timber.Tree plant(Timber.Tree old, Timber.Tree tree) {
        if (old == tree) {
            return old;
        }
        if (old != null) {
            Timber.uproot(old);
        }
        if (tree != null) {
            Timber.plant(tree);
        }
        return tree;
    }
}
