/*
 * Holds one user record as Gson maps it from JSON: name and contact strings, approval and terms
 * fields, credential fields, a permission list and a role assignment list, each reached through a
 * getter and setter. UserListResponseDto parses JSON arrays into lists of this type.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.Permission;

import java.util.List;

public class UserResponseDto extends BaseDto{

	/**
	 * Primitive int, so a user record lacking this key reads as version 0.
	 */
	@SerializedName("AcceptedTosVersion")
	private int mAcceptedTosVersion;

	@SerializedName("Email")
	private String mEmail;

	@SerializedName("FirstName")
	private String mFirstName;

	/**
	 * Read through isApproved and written through setIsApproved; a missing key leaves false.
	 */
	@SerializedName("IsApproved")
	private boolean mIsApproved;

	@SerializedName("LastName")
	private String mLastName;

	/**
	 * The JSON key is Id, not UserId, while the getter and setter use the UserId name.
	 */
	@SerializedName("Id")
	private int mUserId;

	@SerializedName("UserName")
	private String mUserName;

	@SerializedName("Password")
	private String mPassword;

	/**
	 * Plain int that this class stores and returns as received, without interpreting it.
	 */
	@SerializedName("PasswordFormat")
	private int mPasswordFormat;

	/**
	 * Stays null, not empty, when the response has no Permissions key.
	 */
	@SerializedName("Permissions")
	private List<Permission> mPermissions;

	/**
	 * The JSON key is RoleAssns; each element is a UserRoleAssnResponseDto.
	 */
	@SerializedName("RoleAssns")
	private List<UserRoleAssnResponseDto> mUserRoleAssns;

	@SerializedName("Pin")
	private String mPin;

	public int getUserId() {
		return mUserId;
	}

	public String getEmail() {
		return mEmail;
	}

	public boolean isApproved(){
		return mIsApproved;
	}

	public void setIsApproved(boolean isApproved){
		this.mIsApproved = isApproved;
	}

	public int getAcceptedTosVersion(){
		return mAcceptedTosVersion;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public String getLastName() {
		return mLastName;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getPassword() {
		return mPassword;
	}

	public int getPasswordFormat() {
		return mPasswordFormat;
	}

	public List<Permission> getPermissions() {
		return mPermissions;
	}

	public List<UserRoleAssnResponseDto> getUserRoleAssns() {
		return mUserRoleAssns;
	}

	public String getPin() {
		return mPin;
	}

	public void setAcceptedTosVersion(int acceptedTosVersion) {
		this.mAcceptedTosVersion = acceptedTosVersion;
	}

	public void setEmail(String email) {
		this.mEmail = email;
	}

	public void setFirstName(String firstName) {
		this.mFirstName = firstName;
	}

	public void setLastName(String lastName) {
		this.mLastName = lastName;
	}

	public void setUserId(int userId) {
		this.mUserId = userId;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}

	public void setPasswordFormat(int passwordFormat) {
		this.mPasswordFormat = passwordFormat;
	}

	public void setPermissions(List<Permission> permissions) {
		this.mPermissions = permissions;
	}

	public void setUserRoleAssns(List<UserRoleAssnResponseDto> userRoleAssns) {
		this.mUserRoleAssns = userRoleAssns;
	}

	public void setPin(String pin) {
		this.mPin = pin;
	}
}
