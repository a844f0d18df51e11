/*
 * Parses a modifier set response that may be a bare JSON array into ModifierSetResponseDto items.
 * A non-array body is handed to the base class parser, and exceptions are logged rather than
 * thrown. Since ModifierSetResponseDto is Comparable by name, callers can sort the list, but
 * parsing keeps the server's order.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import app.api.gson.GsonHelper;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class ModifierSetListResponseDto extends BaseDto
{
    private List<ModifierSetResponseDto> mModifierSets;

    @Override
    public BaseDto fromJson(final String jsonObject)
    {
        try
        {
            // Only the first token is read, to choose between the array and base class paths.
            final Object json = new JSONTokener(jsonObject).nextValue();
            if (json instanceof JSONArray)
            {
                // TypeToken keeps the element type through erasure, so items are built as
                // ModifierSetResponseDto.
                final Type listType = new TypeToken<List<ModifierSetResponseDto>>() {}.getType();
                mModifierSets = GsonHelper.createPlainGson().fromJson(jsonObject, listType);
            }
            else
            {
                // The list stays unset here, so getModifierSets may return null.
                return super.fromJson(jsonObject);
            }
        }
        catch (final Exception ex)
        {
            // On failure the method still returns this, with the list unchanged.
            AppLogger.logException(ex);
        }
        return this;
    }

    public List<ModifierSetResponseDto> getModifierSets()
    {
        return mModifierSets;
    }

    public void setModifierSets(final List<ModifierSetResponseDto> modifierSets)
    {
        mModifierSets = modifierSets;
    }
}
