/*
 * Gson adapter that writes an ISOCurrencyCode as its numeric ISO code from getCode() and reads a
 * JSON integer back through ISOCurrencyCode.fromCode, so currencies travel as numbers rather than
 * names.
 */
package com.norvivan.payments.host.propay.service.merchant.client.io;

import common.payments.sdk.card.iso8583.codes.ISOCurrencyCode;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Serializes to and from the ISO number for the ISOCurrencyCode enumeration.
 */
public class ISOCurrencyCodeSerializer implements JsonSerializer<ISOCurrencyCode>, JsonDeserializer<ISOCurrencyCode> {

    @Override
    public ISOCurrencyCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // The element is read with getAsInt, which also accepts a numeric string such as "840" and
        // yields 840.
        return ISOCurrencyCode.fromCode(json.getAsInt());
    }

    @Override
    public JsonElement serialize(ISOCurrencyCode src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getCode());
    }
}
