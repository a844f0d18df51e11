/*
 * Parses a register hardware response that arrives either as a bare JSON array of hardware entries
 * or in another JSON shape handled by BaseDto, and exposes the array form as a list.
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

public class RegisterHardwareListDto extends BaseDto
{
	// region Members
	@SerializedName("RegisterHardware")
	private List<RegisterHardwareDto> mRegisterHardwareList;
	// endregion

	// region RegisterHardwareListDto Interface
	public RegisterHardwareListDto()
	{
		super();
	}
	// endregion

	// region BaseDto Overrides
	@Override public BaseDto fromJson(String response)
	{
		try
		{
			// Only the first JSON value is read to pick the branch. A top-level array has no
			// RegisterHardware key for the field annotation to match, so Gson parses it directly
			// as List<RegisterHardwareDto>.
			JSONTokener jsonTokener = new JSONTokener(response);
			Object jsonObj = jsonTokener.nextValue();

			if(jsonObj instanceof JSONArray)
			{
				Type listType = new TypeToken<List<RegisterHardwareDto>>(){}.getType();
				mRegisterHardwareList = GsonHelper.createPlainGson().fromJson(response, listType);
			}
			else
			{
				// For a non-array response, the base method's return value is passed back instead
				// of this, so callers should use the returned object.
				return super.fromJson(response);
			}
		}
		catch(Exception e)
		{
			// Any failure, such as malformed JSON, is only logged. Because the assignment comes
			// after parsing, the list keeps its earlier value, and this is returned without an
			// exception.
			AppLogger.logException(e);
		}

		return this;
	}
	// endregion

	// region Properties
	public List<RegisterHardwareDto> getRegisterHardwareList()
	{
		return mRegisterHardwareList;
	}

	public void setRegisterHardwareList(List<RegisterHardwareDto> registerHardwareList)
	{
		mRegisterHardwareList = registerHardwareList;
	}
	// endregion
}
