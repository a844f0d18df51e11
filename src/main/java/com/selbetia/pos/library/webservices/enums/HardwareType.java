/*
 * Maps each hardware kind to a numeric id and a display description, and resolves either value
 * back to its constant by scanning values(). An id or description that no constant has yields
 * null.
 */
package com.selbetia.pos.library.webservices.enums;

public enum HardwareType
{
    None(100000, "None"),
    AccessoryDisplay(100001, "Accessory Display"),
    CustomerFacingDisplay(100002, "Customer Facing Display"),
    Scanner(100003, "Scanner"),
    @Deprecated 
    Swiper(100004, "Swiper"),
    ZalbeRa(100005, "Payment Terminal"),
    ReceiptPrinter(100006, "Receipt Printer"),
    StationPrinter(100007, "Station Printer"),
    CleartextCardReader(100008, "Cleartext Card Reader");

    public int id;
    public String description;

    HardwareType(int id, String description)
    {
        this.id = id;
        this.description = description;
    }

    /**
     * Compares the exact, case-sensitive text: fromDescription("Receipt Printer") returns
     * ReceiptPrinter, but "ReceiptPrinter" returns null. A null argument also returns null,
     * because no description is null.
     */
    public static HardwareType fromDescription(String description) {
        for (HardwareType type : values()) {
            if (type.description.equals(description)) {
                return type;
            }
        }
        return null;
    }

    public static HardwareType fromId(int id)
    {
        for (HardwareType hardwareEnum : HardwareType.values())
        {
            if (hardwareEnum.id == id)
            {
                return hardwareEnum;
            }
        }
        return null;
    }
}
