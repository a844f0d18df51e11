/*
 * Parses the report configuration list, which may come as a bare JSON array or as an object. An
 * array fills mData in this class, and an object is handed to BaseDto.fromJson.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import app.api.gson.GsonHelper;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class PortalReportConfigListDto extends BaseDto {
    @SerializedName("Data")
    private List<PortalReportConfigDto> mData;

    /**
     * Only the array case is decoded in this method, and its result is this. On any exception the
     * error is logged and this is returned with mData as it was, which is null on a fresh
     * instance.
     */
    @Override
    public BaseDto fromJson(String json) {
        try {
            // The response is either a bare JSON array of configs or a regular object.
            JSONTokener jsonTokener = new JSONTokener(json);
            Object obj = jsonTokener.nextValue();
            boolean bIsList = (obj instanceof JSONArray);
            if (!bIsList) {
                return super.fromJson(json);
            } else {
                // The TypeToken keeps the element type, so Gson builds PortalReportConfigDto items
                // rather than generic maps.
                Type listType = new TypeToken<List<PortalReportConfigDto>>() {}.getType();
                mData = GsonHelper.createPlainGson().fromJson(json, listType);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return this;
    }

    public List<PortalReportConfigDto> getData() { return mData; }
    public void setData(List<PortalReportConfigDto> data) { mData = data; }
}
