/*
 * Gson adapter that writes a CamsSystem as a bare JSON integer taken from getCode() and reads it
 * back through CamsSystem.parse. A value therefore round-trips only as far as parse maps each code
 * back to the same constant.
 */
package com.norvivan.payments.host.propay.service.merchant.client.io;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.CamsSystem;

import java.lang.reflect.Type;

/**
 * Converts a CAMS system reference into a corresponding integer value for the
 * JSON payload.
 */
public class CamsSystemSerializer implements JsonSerializer<CamsSystem>, JsonDeserializer<CamsSystem> {

    @Override
    public CamsSystem deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        // getAsInt also accepts a numeric JSON string such as "3", and it truncates a fractional
        // number, so 3.7 is parsed as 3 before parse sees it.
        return CamsSystem.parse(jsonElement.getAsInt());
    }

    @Override
    public JsonElement serialize(CamsSystem camsSystem, Type type, JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(camsSystem.getCode());
    }

}
