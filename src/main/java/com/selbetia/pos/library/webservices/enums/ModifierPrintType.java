/*
 * Lists three print choices for modifiers, keyed 100000 to 100002; fromKey maps a key back to its
 * choice, or returns null when none matches.
 */
package com.selbetia.pos.library.webservices.enums;

public enum ModifierPrintType
{
    Never(100000),
    Changes(100001),
    Always(100002);
    
    public int key;
    
    ModifierPrintType(int key)
    {
        this.key = key;
    }
    
    public static ModifierPrintType fromKey(int key)
    {
        for (ModifierPrintType printType : values())
        {
            if (printType.key == key)
            {
                return printType;
            }
        }
        return null;
    }
}
