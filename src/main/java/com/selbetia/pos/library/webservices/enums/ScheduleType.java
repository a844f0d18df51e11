/*
 * Lists schedule types keyed 100000 to 100006, from OneTime to RelativeMonthly; fromKey returns
 * the constant with the matching key, or null for any key outside that range.
 */
package com.selbetia.pos.library.webservices.enums;

public enum ScheduleType
{
    OneTime(100000),
    Daily(100001),
    Weekdays(100002),
    Weekends(100003),
    Weekly(100004),
    Monthly(100005), 
    RelativeMonthly(100006);

    public int key;

    ScheduleType(int key)
    {
        this.key = key;
    }

    public static ScheduleType fromKey(int key)
    {
        for(ScheduleType scheduleType : values())
        {
            if(scheduleType.key == key)
            {
                return scheduleType;
            }
        }
        return null;
    }
}
