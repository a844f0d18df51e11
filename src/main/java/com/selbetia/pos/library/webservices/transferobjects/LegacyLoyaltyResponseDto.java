/*
 * Returns a customer's legacy loyalty record. It holds the customer's id, name, email and primary
 * phone, the program's id, description, image URL and type, a string metadata map, and the list of
 * rewards the customer holds. All fields are filled by Gson, and the accessors only read and
 * replace references.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.LoyaltyProgramType;

import java.util.List;
import java.util.Map;

public class LegacyLoyaltyResponseDto extends BaseDto
{
	/**
	 * All customer fields are plain strings, null when their key is absent. No format is checked
	 * here.
	 */
	@SerializedName("CustomerEmailAddress")
	private String mCustomerEmailAddress;
	@SerializedName("CustomerId")
	private String mCustomerId;
	@SerializedName("CustomerName")
	private String mCustomerName;
	@SerializedName("CustomerPrimaryPhone")
	private String mCustomerPrimaryPhone;
	@SerializedName("Description")
	private String mDescription;
	/**
	 * The id is a String here, unlike the int ids on other DTOs in this package.
	 */
	@SerializedName("Id")
	private String mId;
	@SerializedName("ImageUrl")
	private String mImageUrl;
	/**
	 * Gson builds this map from a JSON object, one entry per key. It stays null if "Meta" is
	 * absent.
	 */
	@SerializedName("Meta")
	private Map<String, String> mMeta;
	@SerializedName("ProgramType")
	private LoyaltyProgramType mProgramType;
	/**
	 * Each element is parsed as a LegacyLoyaltyRewardResponseDto. An empty JSON array gives an
	 * empty list, and a missing key gives null.
	 */
	@SerializedName("Rewards")
	private List<LegacyLoyaltyRewardResponseDto> mRewards;

	public String getCustomerEmailAddress()
	{
		return mCustomerEmailAddress;
	}

	public String getCustomerId()
	{
		return mCustomerId;
	}

	public String getCustomerName()
	{
		return mCustomerName;
	}

	public String getCustomerPrimaryPhone()
	{
		return mCustomerPrimaryPhone;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public String getId()
	{
		return mId;
	}

	public String getImageUrl()
	{
		return mImageUrl;
	}

	/**
	 * Returns the live map, so changes by a caller show up in this object.
	 */
	public Map<String, String> getMeta()
	{
		return mMeta;
	}

	public LoyaltyProgramType getProgramType()
	{
		return mProgramType;
	}

	/**
	 * Returns the live list without copying it.
	 */
	public List<LegacyLoyaltyRewardResponseDto> getRewards()
	{
		return mRewards;
	}

	public void setCustomerEmailAddress(String mCustomerEmailAddress)
	{
		this.mCustomerEmailAddress = mCustomerEmailAddress;
	}

	public void setCustomerId(String mCustomerId)
	{
		this.mCustomerId = mCustomerId;
	}

	public void setCustomerName(String mCustomerName)
	{
		this.mCustomerName = mCustomerName;
	}

	public void setCustomerPrimaryPhone(String mCustomerPrimaryPhone)
	{
		this.mCustomerPrimaryPhone = mCustomerPrimaryPhone;
	}

	public void setDescription(String mDescription)
	{
		this.mDescription = mDescription;
	}

	public void setId(String mId)
	{
		this.mId = mId;
	}

	public void setImageUrl(String mImageUrl)
	{
		this.mImageUrl = mImageUrl;
	}

	public void setMeta(Map<String, String> mMeta)
	{
		this.mMeta = mMeta;
	}

	public void setProgramType(LoyaltyProgramType mProgramType)
	{
		this.mProgramType = mProgramType;
	}

	public void setRewards(List<LegacyLoyaltyRewardResponseDto> mRewards)
	{
		this.mRewards = mRewards;
	}
}
