/*
 * Parses a station list sent either as a bare JSON array or as another JSON value. Arrays are
 * mapped by Gson into mStationList; other input is handed to the base class's fromJson.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import app.api.gson.GsonHelper;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class StationListResponseDto extends BaseDto {

    private List<StationDto> mStationList;

    public List<StationDto> getStationList() {
        return mStationList;
    }

    public void setStationList(List<StationDto> stationList) {
        mStationList = stationList;
    }

    @Override
    public BaseDto fromJson(String json) {
        try {
            JSONTokener token = new JSONTokener(json);
            Object jsonType = token.nextValue();
            // A leading '[' makes nextValue return a JSONArray, and Gson then parses the entire
            // string again.
            if (jsonType instanceof JSONArray) {
                Type listType = new TypeToken<List<StationDto>>() {
                }.getType();
                mStationList = GsonHelper.createPlainGson().fromJson(json, listType);
            } else {
                return super.fromJson(json);
            }
        } catch (Exception e) {
            // Exceptions are only logged; the method still returns this, with mStationList left as
            // it was before the call.
            AppLogger.logException(e);
        }

        return this;
    }

}
