/*
 * Holds the signed-in user's identity in Preferences and answers user questions from the user DAO
 * of ConfigDatabase. The stored id, username and display name describe the current user. Lookups
 * by id, username or PIN, password and PIN updates, and permission checks go through
 * MobileUserDao. Display names come from joinNames, while full names go through FormatUtils with
 * an optional last-name-first order.
 */
package com.selbetia.posmobile.util;

import android.text.TextUtils;

import com.selbetia.pos.library.utils.AppConfig;
import com.selbetia.pos.library.utils.FormatUtils;
import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.data.daos.MobileUserDao;
import com.selbetia.posmobile.data.entities.NameTuple;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.model.PosPermission;

public final class UserHelper {

    /**
     * Falls back to the stored username when no display name is saved, and to null when neither is
     * set.
     */
    public static String getDisplayName(){
        return Preferences.getString(PreferenceKey.USER_DISPLAY_NAME, getUsername());
    }

    /**
     * -1 when no user has been stored; hasCurrentUserPermission passes that value on to the DAO
     * unchanged.
     */
    public static int getUserId(){
        return Preferences.getInt(PreferenceKey.USER_ID, -1);
    }

    /**
     * Besides the preference, the id is also pushed to AppConfig as a user id override, so both
     * stay in step.
     */
    public static void setUserId(int userId){
        Preferences.putInt(PreferenceKey.USER_ID, userId);
        AppConfig.setUserIdOverride(userId);
    }

    private static MobileUserDao getUserDao() {
        return ConfigDatabase.getInstance().getUserDao();
    }

    /**
     * When both names are empty or null, the key is removed, so getDisplayName falls back to the
     * username instead of returning an empty string.
     */
    public static void setDisplayName(String firstName, String lastName) {
        String displayName = joinNames(firstName, lastName);
        if(displayName.length() > 0) {
            Preferences.putString(PreferenceKey.USER_DISPLAY_NAME, displayName);
        }else{
            Preferences.remove(PreferenceKey.USER_DISPLAY_NAME);
        }
    }

    /**
     * The current user always gets the stored display name without a database lookup. When no
     * record exists for another id, the current user's display name is returned instead.
     */
    public static String getDisplayNameFor(int userId) {
        String result = null;
        if(userId == getUserId()){
          return   getDisplayName();
        }
        User user = getUser(userId);
        if(user != null){
            result = joinNames(user.getFirstName(), user.getLastName());
        }else{
            result = getDisplayName();
        }
        return result;
    }

    public static String getUsername() {
        return Preferences.getString(PreferenceKey.USERNAME, null);
    }

    public static void setUsername(String username) {
        Preferences.putString(PreferenceKey.USERNAME, username);
    }

    /**
     * Returns the DAO's integer result unchanged; updatePin does the same.
     */
    public static int updatePassword(int userId, String password) {
        return getUserDao().setUserPassword(userId, password);
    }

    /**
     * Null when the DAO has no name record for the user.
     */
    public static String getFullName(int userId, boolean lastFirst) {
        String result = null;
        NameTuple name = getUserDao().getUserFirstAndLastName(userId);
        if(name != null){
            result = formatName(name.firstName, name.lastName, lastFirst);
        }
        return result;
    }

    public static int updatePin(int userId, String pin) {
        return getUserDao().setUserPin(userId, pin);
    }

    public static User getUser(int userId){
        return getUserDao().getUser(userId);
    }

    /**
     * Empty or null parts are skipped and a space is added only between two present parts. For
     * example, ("First", null) gives "First", ("First", "Last") gives "First Last" and (null, "")
     * gives "".
     */
    private static String joinNames(String user_firstName, String user_lastName) {
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(user_firstName)){
            builder.append(user_firstName);
        }
        if(!TextUtils.isEmpty(user_lastName)){
            if(builder.length() > 0){
                builder.append(" ");
            }
            builder.append(user_lastName);
        }
        return builder.toString();
    }

    public static String formatName(String firstName, String lastName, boolean lastFirst) {
        return FormatUtils.formatFullName(firstName, lastName, lastFirst);
    }

    /**
     * Checks the stored current user id against the key of the Permission wrapped by the
     * PosPermission.
     */
    public static boolean hasCurrentUserPermission(PosPermission permission) {
        int userId = UserHelper.getUserId();
        return getUserDao().hasPermission(userId, permission.permission.key);
    }

    public static boolean hasUserPermission(int userId, Permission permission){
        return getUserDao().hasPermission(userId, permission.key);
    }

    public static User getUserByPin2(String pin) {
        return getUserDao().getUserByPin(pin);
    }

    public static User getUserByUsername(String username) {
        return getUserDao().getUser(username);
    }
}
