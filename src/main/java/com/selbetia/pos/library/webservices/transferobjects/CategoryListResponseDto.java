/*
 * Reads a category list from JSON that may be either a bare array or an object, and picks the
 * parsing path from the first JSON value.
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

public class CategoryListResponseDto extends BaseDto
{
	private List<CategoryResponseDto>	mCategories;

	@Override
	public BaseDto fromJson(final String json)
	{
		try
		{
			// Only the first value is tokenized, just to choose the path; Gson then parses the
			// whole string again. For example, "[{...},{...}]" gives a two-item list, while
			// "{...}" goes to the base class.
			final JSONTokener tokener = new JSONTokener(json);
			final Object object = tokener.nextValue();
			if (object instanceof JSONArray)
			{
				// The anonymous subclass keeps the generic element type that erasure would
				// otherwise drop.
				final Type listType = new TypeToken<List<CategoryResponseDto>>()
				{
					// Type info as required for GSON
				}.getType();

				final Gson gson = GsonHelper.createPlainGson();
				this.mCategories = gson.fromJson(json, listType);
			}
			else
			{
				return super.fromJson(json);
			}
		}
		catch (final Exception e)
		{
			// Any parse failure is logged, and this object is returned with mCategories unchanged,
			// which may still be null.
			AppLogger.logException(e);
		}
		return this;
	}

	public List<CategoryResponseDto> getCategories()
	{
		return this.mCategories;
	}

	public void setCategories(final List<CategoryResponseDto> CategoryResponseDtoList)
	{
		this.mCategories = CategoryResponseDtoList;
	}
}
