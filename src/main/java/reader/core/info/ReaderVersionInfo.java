/*
 * Immutable holder for the firmware version string a reader reports; toString returns that string
 * unchanged, so the object prints as the bare version.
 */
package reader.core.info;

/**
 * Firmware version reported by a reader.
 */
public class ReaderVersionInfo {

    private final String version;

    public ReaderVersionInfo(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return version;
    }
}
