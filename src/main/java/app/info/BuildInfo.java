package app.info;

/**
 * Build version information.
 */

public class BuildInfo {
    private static final String version = BuildInfo.class.getSimpleName() + " = 1.5.1." + Integer.toString(7);

    private BuildInfo() {
    }

    public static String getVersion() {
        return version;
    }

}
