/*
 * Lets Room keep a SignatureMethod in an integer column. Writing stores the enum's key, or -1 when
 * the value is null. Reading resolves the int through SignatureMethod.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.SignatureMethod;

public class SignatureMethodConverter {

    @TypeConverter
    public static SignatureMethod toSignatureMethod(int key) {
        return SignatureMethod.fromKey(key);
    }

    @TypeConverter
    public static int toInteger(SignatureMethod signatureMethod) {
        return signatureMethod == null ? -1 : signatureMethod.key;
    }
}
