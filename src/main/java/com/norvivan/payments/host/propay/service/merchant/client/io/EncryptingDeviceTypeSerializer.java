/*
 * Gson adapter for TransactionProcessor values. serialize writes the constant's public code field
 * as a JSON number, and deserialize turns a JSON integer back into a constant with
 * TransactionProcessor.fromCode, so the payload carries only the number and never the constant's
 * name.
 */
package com.norvivan.payments.host.propay.service.merchant.client.io;

import common.payments.sdk.card.iso8583.codes.TransactionProcessor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Converts between an EncryptingDeviceType enumeration and an integer.
 */
public class EncryptingDeviceTypeSerializer implements JsonDeserializer<TransactionProcessor>, JsonSerializer<TransactionProcessor> {

    @Override
    public TransactionProcessor deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        // Whatever fromCode yields for a code it does not recognise is returned as is. getAsInt
        // accepts either a JSON number or a numeric string.
        return TransactionProcessor.fromCode(jsonElement.getAsInt());
    }

    @Override
    public JsonElement serialize(TransactionProcessor encryptingDeviceType, Type type, JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(encryptingDeviceType.code);
    }

}
