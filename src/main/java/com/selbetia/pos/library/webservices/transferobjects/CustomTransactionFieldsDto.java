/*
 * Reads custom transaction fields from a payload that is either a bare JSON array of field objects
 * or the shape BaseDto.fromJson handles. It picks the path from the first JSON value.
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

public class CustomTransactionFieldsDto extends BaseDto {
	//region Member Variables

	private List<CustomFieldDto> mCustomTransactionFields;

	//endregion

	//region Public Methods

	@Override
	public BaseDto fromJson(String json) {
		try {
			JSONTokener jsonTokener = new JSONTokener(json);
			// nextValue reads only the first value: "[{...}]" yields a JSONArray and takes the
			// list path, while "{...}" goes to the base parser.
			Object jsonParser = jsonTokener.nextValue();
			if(jsonParser instanceof JSONArray) {
				// The TypeToken subclass keeps the List<CustomFieldDto> element type that erasure
				// would drop.
				Type collectionType = new TypeToken<List<CustomFieldDto>>() {}.getType();
				Gson gson = GsonHelper.createPlainGson();
				mCustomTransactionFields = gson.fromJson(json, collectionType);
			} else {
				return super.fromJson(json);
			}
		} catch(Exception e) {
			// Errors are only logged; the method still returns this, with the list as it was
			// before the call.
			AppLogger.logException(e);
		}
		return this;
	}

	//endregion

	//region Getters

	public List<CustomFieldDto> getCustomTransactionFields() {
		return mCustomTransactionFields;
	}

	//endregion

	//region Setters

	public void setCustomTransactionFields(List<CustomFieldDto> customTransactionFields) {
		mCustomTransactionFields = customTransactionFields;
	}

	//endregion
}
