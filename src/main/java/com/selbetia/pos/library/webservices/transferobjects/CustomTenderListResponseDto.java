/*
 * Parses a server reply that is either a bare JSON array of custom tenders or an object. It peeks
 * at the first JSON value with org.json: an array is read as a list by a plain Gson instance, and
 * anything else goes to BaseDto.fromJson. Any exception is logged, and the same instance is
 * returned.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import app.api.gson.GsonHelper;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class CustomTenderListResponseDto extends BaseDto {

    private List<CustomTenderResponseDto> mCustomTenders;

    @Override
    public BaseDto fromJson(String inJson) {
        try {
            Object json = new JSONTokener(inJson).nextValue();

            if (json instanceof JSONArray) {
                // The anonymous TypeToken subclass keeps the generic element type that erasure
                // would drop, so Gson builds CustomTenderResponseDto objects rather than maps.
                Type listType = new TypeToken<List<CustomTenderResponseDto>>(){}.getType();

                mCustomTenders = GsonHelper.createPlainGson().fromJson(inJson, listType);
                return this;
            }
            else {
                return super.fromJson(inJson);
            }
        }
        catch (Exception inException) {
            AppLogger.logException(inException);
        }

        // After a failure, mCustomTenders keeps whatever it held before, which is null for a fresh
        // instance.
        return this;
    }

    public void setCustomTenders(List<CustomTenderResponseDto> mCustomTenders) {
        this.mCustomTenders = mCustomTenders;
    }

    public List<CustomTenderResponseDto> getCustomTenders() {
        return mCustomTenders;
    }
}
