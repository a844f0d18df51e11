/*
 * Lists notification levels Ok, Information, Warning and Error with keys 100000 to 100003; fromKey
 * returns the matching constant, or null for an unknown key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum NotificationType
{
    Ok(100000),
    Information(100001),
    Warning(100002), 
    Error(100003);
    
    public int key;
    
    NotificationType(int key)
    {
        this.key = key;
    }
    
    public static NotificationType fromKey(int key)
    {
        for (NotificationType value : values())
        {
            if (value.key == key)
            {
                return  value;
            }
        }
        return null;
    }
}
