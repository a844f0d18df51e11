/*
 * Room type converter that stores PaymentType as its integer key, writing -1 for null, and maps
 * keys back by scanning the enum constants.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.PaymentType;

public class PaymentTypeConverter
{
    @TypeConverter
    public static int toInteger(PaymentType paymentType)
    {
        int key = -1;

        if (paymentType != null)
            key = paymentType.key;

        return key;
    }

    @TypeConverter
    public static PaymentType toPaymentType(int key)
    {
        // Runs a linear search over the constants and stops at the first one with a matching key.
        // A key with no match, including the -1 written for null, returns null.
        PaymentType[] paymentTypes = PaymentType.values();
        PaymentType paymentType = null;

        for (PaymentType currentPaymentType : paymentTypes)
        {
            if (currentPaymentType.key == key)
            {
                paymentType = currentPaymentType;
                break;
            }
        }

        return paymentType;
    }
}
