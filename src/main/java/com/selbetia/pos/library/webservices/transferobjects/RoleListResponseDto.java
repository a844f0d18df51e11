/*
 * Parses a role list sent by the server either as a bare JSON array or as some other JSON value.
 * Arrays are mapped with Gson into mRoles; other input is passed to the base class's fromJson.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import app.api.gson.GsonHelper;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class RoleListResponseDto extends BaseDto {
    private List<RoleResponseDto> mRoles;

    public List<RoleResponseDto> getRoles() {
        return mRoles;
    }

    public void setRoles(List<RoleResponseDto> roles) {
        mRoles = roles;
    }

    @Override
    public BaseDto fromJson(String json) {
        try {
            JSONTokener token = new JSONTokener(json);
            Object jsonType = token.nextValue();
            // nextValue reads only the first JSON value, and a leading '[' yields a JSONArray;
            // Gson then parses the whole text a second time.
            if (jsonType instanceof JSONArray) {
                Type listType = new TypeToken<List<RoleResponseDto>>() {
                }.getType();
                mRoles = GsonHelper.createPlainGson().fromJson(json, listType);

            } else {
                return super.fromJson(json);
            }
        } catch (Exception e) {
            // Any failure, including one from the base class, is only logged, and this is returned
            // with mRoles unchanged.
            AppLogger.logException(e);
        }

        return this;
    }

}
