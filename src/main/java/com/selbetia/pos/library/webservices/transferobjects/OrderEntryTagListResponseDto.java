/*
 * Parses a tag list response that may arrive either as a bare JSON array or as an object, and
 * fills the tag list itself only in the array case.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import app.api.gson.GsonHelper;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class OrderEntryTagListResponseDto extends BaseDto {
    private List<OrderEntryTagResponseDto> mTags;

    /**
     * Peeks at the first JSON value with org.json to pick a path. An array is decoded by Gson into
     * mTags and this is returned; anything else goes to BaseDto.fromJson, whose result is
     * returned. Any parse error is logged, and this is returned with mTags unchanged.
     */
    @Override
    public BaseDto fromJson(String json) {
        try {
            // The response is either a bare JSON array of tags or a regular object.
            JSONTokener jsonTokener = new JSONTokener(json);
            Object obj = jsonTokener.nextValue();
            boolean bIsList = (obj instanceof JSONArray);
            if (!bIsList) {
                return super.fromJson(json);
            } else {
                // The anonymous TypeToken subclass keeps the generic element type, which
                // List.class would lose, so Gson builds OrderEntryTagResponseDto items.
                Type listType = new TypeToken<List<OrderEntryTagResponseDto>>() {}.getType();
                mTags = GsonHelper.createPlainGson().fromJson(json, listType);
            }
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
        return this;
    }

    public List<OrderEntryTagResponseDto> getTags() { return mTags; }
    public void setTags(List<OrderEntryTagResponseDto> tags) { mTags = tags; }
}
