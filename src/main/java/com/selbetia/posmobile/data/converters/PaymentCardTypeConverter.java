/*
 * Room type converter that stores PaymentCardType as its integer key, writing -1 for a null value
 * and resolving stored keys back through PaymentCardType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.PaymentCardType;

public class PaymentCardTypeConverter
{
    @TypeConverter
    public static int toInteger(PaymentCardType paymentCardType)
    {
        int key = -1;

        if (paymentCardType != null)
            key = paymentCardType.key;

        return key;
    }

    @TypeConverter
    public static PaymentCardType toPaymentCardType(int key)
    {
        return PaymentCardType.fromKey(key);
    }
}
