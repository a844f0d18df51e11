/*
 * Keys each shift status and carries its display text in action, such as "On Break" for OnBreak.
 */
package com.selbetia.pos.library.webservices.enums;

public enum ShiftStatusType
{
    ClockedIn(100000, "Clocked In"),
    ClockedOut(100001, "Clocked Out"),
    OnBreak(100002, "On Break");

    public int key;
    public String action;

    ShiftStatusType(int key, String action)
    {
        this.key = key;
        this.action = action;
    }

    /**
     * Resolves only by key, since no lookup by action text exists; an unknown key returns null.
     */
    public static ShiftStatusType fromKey(int key)
    {
        for(ShiftStatusType type : values())
        {
            if(type.key == key)
            {
                return type;
            }
        }
        return null;
    }
}
