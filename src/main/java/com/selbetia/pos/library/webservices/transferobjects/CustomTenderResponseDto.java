/*
 * Holds one custom tender as read from JSON, with a getter and setter for each property and a copy
 * constructor. The copy constructor gives the new object its own Date and its own details object.
 * The String and BigDecimal references are shared, which is harmless because both types are
 * immutable.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

@SuppressWarnings("unused")
public class CustomTenderResponseDto extends BaseDto {
	//region Member Variables

	@SerializedName("Id")
	private int mId;

	@SerializedName("Name")
	private String mName;

	@SerializedName("RevisionDateTime")
	private Date mRevisionDateTime;

	@SerializedName("Active")
	private boolean mIsActive;

	@SerializedName("OpenCashDrawer")
	private boolean mIsOpenCashDrawer;

	@SerializedName("AllowCashback")
	private boolean mIsAllowCashback;

	@SerializedName("LimitCashback")
	private boolean mIsLimitCashback;

	/**
	 * BigDecimal keeps the cashback limit as an exact decimal. It stays null when the JSON omits
	 * it, so callers must check it before doing arithmetic.
	 */
	@SerializedName("MaximumCashbackAmount")
	private BigDecimal mMaximumCashbackAmount;

	@SerializedName("IsVirtualTerminal")
	private boolean mIsVirtualTerminal;

	@SerializedName("IsWallet")
	private boolean mIsWallet;

	@SerializedName("Details")
	private CustomTenderDetailsResponseDto mDetails;

	//endregion

	//region Constructors

	public CustomTenderResponseDto() {
		super();
	}

	public CustomTenderResponseDto(CustomTenderResponseDto dto) {
		super();
		// A null source gives an empty tender instead of an exception: ints stay 0, booleans false
		// and references null.
		if(dto == null) {
			return;
		}

		mId = dto.getId();
		mName = dto.getName();
		// Date is mutable, so only its millisecond value is copied; sharing the instance would let
		// setTime on either object change both. A null revision time stays null.
		if(dto.getRevisionDateTime() != null) {
			mRevisionDateTime = new Date(dto.getRevisionDateTime().getTime());
		}
		mIsActive = dto.isActive();
		mIsOpenCashDrawer = dto.isOpenCashDrawer();
		mIsAllowCashback = dto.isAllowCashback();
		mIsLimitCashback = dto.isLimitCashback();
		mMaximumCashbackAmount = dto.getMaximumCashbackAmount();
		mIsVirtualTerminal = dto.isVirtualTerminal();
		mIsWallet = dto.isWallet();
		// Details are rebuilt through their own copy constructor, so the copy does not hold the
		// source's details object. If the source has no details, the field stays null.
		if(dto.getDetails() != null) {
			mDetails = new CustomTenderDetailsResponseDto(dto.getDetails());
		}
	}

	//endregion

	//region Getters

	public CustomTenderDetailsResponseDto getDetails() {
		return mDetails;
	}

	public int getId() {
		return mId;
	}

	public BigDecimal getMaximumCashbackAmount() {
		return mMaximumCashbackAmount;
	}

	public String getName() {
		return mName;
	}

	public Date getRevisionDateTime() {
		return mRevisionDateTime;
	}

	public boolean isActive() {
		return mIsActive;
	}

	public boolean isAllowCashback() {
		return mIsAllowCashback;
	}

	public boolean isLimitCashback() {
		return mIsLimitCashback;
	}

	public boolean isOpenCashDrawer() {
		return mIsOpenCashDrawer;
	}

	public boolean isVirtualTerminal() {
		return mIsVirtualTerminal;
	}

	public boolean isWallet() {
		return mIsWallet;
	}

	//endregion

	//region Setters

	public void setActive(boolean active) {
		mIsActive = active;
	}

	public void setAllowCashback(boolean allowCashback) {
		mIsAllowCashback = allowCashback;
	}

	public void setDetails(CustomTenderDetailsResponseDto details) {
		mDetails = details;
	}

	public void setId(int id) {
		mId = id;
	}

	public void setLimitCashback(boolean limitCashback) {
		mIsLimitCashback = limitCashback;
	}

	public void setMaximumCashbackAmount(BigDecimal maximumCashbackAmount) {
		mMaximumCashbackAmount = maximumCashbackAmount;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setOpenCashDrawer(boolean openCashDrawer) {
		mIsOpenCashDrawer = openCashDrawer;
	}

	/**
	 * Stores the caller's Date as is, unlike the copy constructor, so later changes to that Date
	 * show through this object.
	 */
	public void setRevisionDateTime(Date revisionDateTime) {
		mRevisionDateTime = revisionDateTime;
	}

	public void setVirtualTerminal(boolean virtualTerminal) {
		mIsVirtualTerminal = virtualTerminal;
	}

	public void setWallet(boolean wallet) {
		mIsWallet = wallet;
	}

	//endregion
}
