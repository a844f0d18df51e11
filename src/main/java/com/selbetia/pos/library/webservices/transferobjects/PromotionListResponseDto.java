/*
 * Parses a promotion response that may be a bare JSON array: fromJson peeks at the first JSON
 * value, hands any other text to the inherited parsing, and otherwise fills mPromotions through a
 * plain Gson instance.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import app.api.gson.GsonHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class PromotionListResponseDto extends BaseDto {

    private List<PromotionDto> mPromotions;

    @Override
    public BaseDto fromJson(String json) {
        try {
            JSONTokener jsonTokener = new JSONTokener(json);
            // A plain JSON array holds the promotions directly; anything else goes to the default parsing.
            if (!(jsonTokener.nextValue() instanceof JSONArray)) {
                return super.fromJson(json);
            }
            // The anonymous TypeToken subclass keeps the List<PromotionDto> element type that
            // erasure would drop, so Gson builds PromotionDto objects and not maps.
            Type listType = new TypeToken<List<PromotionDto>>() {}.getType();
            Gson gson = GsonHelper.createPlainGson();
            mPromotions = gson.fromJson(json, listType);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return this;
    }

    public List<PromotionDto> getPromotions() {
        return mPromotions;
    }

    public void setPromotions(List<PromotionDto> promotions) {
        mPromotions = promotions;
    }


}
