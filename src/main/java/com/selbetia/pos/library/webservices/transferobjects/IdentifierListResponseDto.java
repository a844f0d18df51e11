/*
 * JSONTokener reads only the first JSON value, and its kind decides the path: an array goes to
 * Gson as a typed list of identifiers, and anything else goes to the base class's fromJson.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import app.api.gson.GsonHelper;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

/**
 * The response is either a JSON array of identifiers, which fills the identifier list,
 * or a single object, which is parsed by the base class.
 */
public class IdentifierListResponseDto extends BaseDto
{
    private List<IdentifierResponseDto> mIdentifierList;

    /**
     * Returns this after parsing a list, whatever the base class returns for a non-array, and this
     * again when any step throws; the exception is only logged, and mIdentifierList keeps its
     * previous value.
     */
    @Override
    public BaseDto fromJson(String json)
    {
        try
        {
            Object jsonObject = new JSONTokener(json).nextValue();

            if (jsonObject instanceof JSONArray)
            {
                // The anonymous TypeToken subclass keeps the element type, which a plain
                // List.class would lose to erasure, so Gson builds IdentifierResponseDto elements.
                Type listType = new TypeToken<List<IdentifierResponseDto>>()
                {}.getType();
                mIdentifierList = GsonHelper.createPlainGson().fromJson(json, listType);
            }
            else
            {
                return super.fromJson(json);
            }
        }
        catch (Exception e)
        {
            AppLogger.logException(e);
        }
        return this;
    }


    ////////////////////////////////////////////////////////////////////////////////
    // Getters / Setters
    ////////////////////////////////////////////////////////////////////////////////

    public List<IdentifierResponseDto> getIdentifierList()
    {
        return mIdentifierList;
    }

    public void setIdentifierList(List<IdentifierResponseDto> identifierList)
    {
        mIdentifierList = identifierList;
    }
}
