/*
 * Maps numeric keys to weekdays with a dayOfWeek number; keys start at Sunday (100000), but
 * dayOfWeek runs Monday 1 to Sunday 7, and fromKey returns null for unknown keys.
 */
package com.selbetia.pos.library.webservices.enums;

public enum DayOfWeekType {
    Sunday(100000, 7),
    Monday(100001, 1),
    Tuesday(100002, 2),
    Wednesday(100003, 3),
    Thursday(100004, 4),
    Friday(100005, 5),
    Saturday(100006, 6);

    public int key;
    public int dayOfWeek;

    DayOfWeekType(int key, int dayOfWeek) {
        this.key = key;
        this.dayOfWeek = dayOfWeek;
    }

    public static DayOfWeekType fromKey(int key) {
        for (DayOfWeekType type : values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
