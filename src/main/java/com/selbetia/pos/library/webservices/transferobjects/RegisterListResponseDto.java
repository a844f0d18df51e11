/*
 * Parses a response listing registers. A top-level JSON array is read as RegisterResponseDto
 * entries into the list, and any other shape is handed to BaseDto.fromJson.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import app.api.gson.GsonHelper;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class RegisterListResponseDto extends BaseDto
{
	// region Members
	private List<RegisterResponseDto> mRegisters;
	// endregion

	// region RegisterListResponseDto Interface
	public RegisterListResponseDto()
	{
		super();
	}
	// endregion

	// region BaseDto Overrides
	@Override public BaseDto fromJson(String response)
	{
		try
		{
			JSONTokener jsonTokener = new JSONTokener(response);
			Object jsonObj = jsonTokener.nextValue();

			// Only the array case fills mRegisters. For any other JSON value, the result of the
			// base method is returned instead of this, so callers should use the returned object.
			if(jsonObj instanceof JSONArray)
			{
				Type listType = new TypeToken<List<RegisterResponseDto>>(){}.getType();
				mRegisters = GsonHelper.createPlainGson().fromJson(response, listType);
			}
			else
			{
				return super.fromJson(response);
			}
		}
		catch(Exception e)
		{
			// A parse failure is only logged, and this is returned with mRegisters unchanged, so a
			// bad response shows up as a null or stale list rather than as an exception.
			AppLogger.logException(e);
		}

		return this;
	}
	// endregion

	// region Properties
	public List<RegisterResponseDto> getRegisters()
	{
		return mRegisters;
	}

	public void setRegisters(List<RegisterResponseDto> registers)
	{
		mRegisters = registers;
	}
	// endregion
}
