/*
 * Lists pay period schedules with keys 100000 to 100004; fromKey walks the constants in
 * declaration order and returns the first match, or null if none matches.
 */
package com.selbetia.pos.library.webservices.enums;

public enum PayPeriodType
{
    Weekly(100000),
    Biweekly(100001),
    SemiMonthly1stAnd15th(100002),
    SemiMonthly15thAndLast(100003),
    Monthly(100004);

    public int key;

    PayPeriodType(int key)
    {
        this.key = key;
    }

    public static PayPeriodType fromKey(int key)
    {
        for (PayPeriodType type : values())
        {
            if (type.key == key)
            {
                return type;
            }
        }
        return null;
    }
}
