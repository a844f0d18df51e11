/*
 * Maps keys to the kind of file being uploaded, a default upload, a log file or an automated log
 * file; fromKey returns null for other keys.
 */
package com.selbetia.pos.library.webservices.enums;

public enum FileUploadType {
    Default(100000),
    LogFile(100001),
    AutomatedLogFile(100002);

    public int key;

    FileUploadType(int key) {
        this.key = key;
    }

    public static FileUploadType fromKey(int key) {
        for (FileUploadType type : values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
