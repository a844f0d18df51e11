package com.selbetia.pos.library.webservices.transferobjects;

import app.api.gson.GsonHelper;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class UserListResponseDto extends BaseDto {

	//NOTE: Due to the way this will return `super.fromJson` from
	// BaseDto, this will know if the JSON being parsed is an
	// Array properly, and will handle appropriately

	@Override
	public BaseDto fromJson(String jsonData) {
		// Peeks at the first JSON value. An array is parsed with plain Gson into mUsers and this
		// is returned. Anything else goes to BaseDto and its result is returned. Parse errors are
		// logged and this is returned, with mUsers left as it was.
		try {
			Object jsonObject = new JSONTokener(jsonData).nextValue();
			//Check For List of Users:
			if (jsonObject instanceof JSONArray) {
				Type listType = new TypeToken<List<UserResponseDto>>() {}.getType();
				mUsers = GsonHelper.createPlainGson().fromJson(jsonData, listType);
			}
			else {
				return super.fromJson(jsonData);
			}
			
		} catch (Exception e) {
			AppLogger.logException(e);
		}

		return this;
	}

	/**
	 * Has no SerializedName and is filled by the array branch above.
	 */
	private List<UserResponseDto> mUsers;

	public List<UserResponseDto> getUsers() {
		return mUsers;
	}

	public void setUsers(List<UserResponseDto> users) {
		this.mUsers = users;
	}
}
