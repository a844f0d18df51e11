/*
 * Parses a sales-event list sent either as a bare JSON array or as another JSON value. Arrays are
 * mapped by Gson into mSalesEvents; anything else goes to the base class's fromJson.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import app.api.gson.GsonHelper;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class SalesEventListResponseDto extends BaseDto {
    public List<SalesEventDto> getSalesEvents() {
        return mSalesEvents;
    }

    public void setSalesEvents(List<SalesEventDto> salesEvents) {
        mSalesEvents = salesEvents;
    }

    /**
     * Stays null until a JSON array is parsed or setSalesEvents is called.
     */
    private List<SalesEventDto> mSalesEvents;

    @Override
    public BaseDto fromJson(String json) {
        try {
            JSONTokener token = new JSONTokener(json);
            Object jsonType = token.nextValue();
            // nextValue consumes only the first value, and Gson then reparses the full text.
            if (jsonType instanceof JSONArray) {
                Type listType = new TypeToken<List<SalesEventDto>>() {
                }.getType();
                mSalesEvents = GsonHelper.createPlainGson().fromJson(json, listType);
            } else {
                return super.fromJson(json);
            }
        } catch (Exception e) {
            // Errors are logged, not rethrown; the caller gets this with the list as it was before
            // the call.
            AppLogger.logException(e);
        }

        return this;
    }

}
