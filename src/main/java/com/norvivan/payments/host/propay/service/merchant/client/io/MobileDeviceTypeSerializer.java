/*
 * Gson adapter that maps a MobileDeviceType to and from its integer device code. serialize writes
 * the constant's value field as a JSON number, and deserialize passes the int it reads to
 * MobileDeviceType.parse, so only the code appears in the payload.
 */
package com.norvivan.payments.host.propay.service.merchant.client.io;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.MobileDeviceType;

import java.lang.reflect.Type;

/**
 * Serializes to and from the device code for the MobileDeviceType enumeration.
 */
public class MobileDeviceTypeSerializer implements JsonSerializer<MobileDeviceType>, JsonDeserializer<MobileDeviceType> {

    @Override
    public MobileDeviceType deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        // Looking up the code, including a code with no matching constant, is left entirely to
        // parse.
        return MobileDeviceType.parse(json.getAsInt());
    }

    @Override
    public JsonElement serialize(final MobileDeviceType src, final Type typeOfSrc, final JsonSerializationContext context) {
        return new JsonPrimitive(src.value);
    }

}
