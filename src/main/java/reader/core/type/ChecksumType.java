package reader.core.type;

/**
 * Firmware checksum kinds a reader reports.
 */
public enum ChecksumType {
    Overall,
    StaticSoftware,
    DynamicConfiguration
}
