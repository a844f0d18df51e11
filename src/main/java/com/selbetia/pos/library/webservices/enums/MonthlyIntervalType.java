/*
 * Enumerates monthly interval choices keyed 100000 through 100006, with None first and SpecificDay
 * last. fromKey checks each constant's key in declaration order and returns null when none
 * matches.
 */
package com.selbetia.pos.library.webservices.enums;

public enum MonthlyIntervalType
{
    None(100000),
    First(100001),
    Second(100002),
    Third(100003),
    Fourth(100004),
    Last(100005),
    SpecificDay(100006);

    public int key;

    MonthlyIntervalType(int key)
    {
        this.key = key;
    }

    public static MonthlyIntervalType fromKey(int key)
    {
        for (MonthlyIntervalType type : values())
        {
            if (type.key == key)
            {
                return type;
            }
        }
        return null;
    }
}
