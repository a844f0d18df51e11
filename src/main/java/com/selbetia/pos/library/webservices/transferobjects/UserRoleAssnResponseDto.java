/*
 * Links a user id to a role id with a pay rate, as a Gson-mapped bean held in each user's
 * RoleAssns list; both ids fall back to 0 and the rate to null when their keys are absent.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class UserRoleAssnResponseDto extends BaseDto{

	@SerializedName("PayRate")
	private BigDecimal mPayRate;

	@SerializedName("RoleId")
	private int mRoleId;

	@SerializedName("UserId")
	private int mUserId;

	public BigDecimal getPayRate() {
		return mPayRate;
	}

	public int getRoleId() {
		return mRoleId;
	}

	public int getUserId() {
		return mUserId;
	}

	public void setPayRate(BigDecimal payRate) {
		this.mPayRate = payRate;
	}

	public void setRoleId(int roleId) {
		this.mRoleId = roleId;
	}

	public void setUserId(int userId) {
		this.mUserId = userId;
	}
}
