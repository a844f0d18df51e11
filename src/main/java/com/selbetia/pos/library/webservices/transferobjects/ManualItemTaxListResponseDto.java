/*
 * Parses a JSON response that may be a bare array of product tax entries. It peeks at the first
 * value to choose a path: an array fills the list, and anything else goes to the base class
 * parser. Errors are logged and swallowed, so callers always get this object back.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import app.api.gson.GsonHelper;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class ManualItemTaxListResponseDto extends BaseDto
{
    private List<ProductTaxResponseDto> mManualItemTaxes;

    @Override
    public BaseDto fromJson(final String jsonObject)
    {
        try
        {
            // nextValue reads only the first token, which is enough to tell an array from an
            // object without parsing the whole body.
            final Object json = new JSONTokener(jsonObject).nextValue();
            if (json instanceof JSONArray)
            {
                // The anonymous TypeToken subclass keeps the List's element type, which erasure
                // would otherwise drop, so Gson builds ProductTaxResponseDto items.
                final Type listType = new TypeToken<List<ProductTaxResponseDto>>() { }.getType();
                mManualItemTaxes = GsonHelper.createPlainGson().fromJson(jsonObject, listType);
            }
            else
            {
                // On this path the tax list is never set, so it stays null unless a setter filled
                // it.
                return super.fromJson(jsonObject);
            }
        }
        catch (final Exception ex)
        {
            // A failure leaves the list as it was before the call, for example null on a fresh
            // object, and the method still returns this.
            AppLogger.logException(ex);
        }
        return this;
    }

    public List<ProductTaxResponseDto> getManualItemTaxes()
    {
        return mManualItemTaxes;
    }

    public void setManualItemTaxes(final List<ProductTaxResponseDto> manualItemTaxes)
    {
        mManualItemTaxes = manualItemTaxes;
    }
}
