/*
 * Holds a single message type, Item, keyed 100000; fromKey returns Item for that key and null for
 * every other key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum MessageType
{
    Item(100000);

    public int key;

    MessageType(int key)
    {
        this.key = key;
    }

    public static MessageType fromKey(int key)
    {
        for (MessageType type : values())
        {
            if (type.key == key)
            {
                return type;
            }
        }
        return null;
    }
}
