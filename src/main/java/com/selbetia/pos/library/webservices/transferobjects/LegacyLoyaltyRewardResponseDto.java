/*
 * Describes one reward in a legacy loyalty response: its id, description, image URL, monetary
 * value and free-form metadata.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class LegacyLoyaltyRewardResponseDto extends BaseDto
{
	@SerializedName("Description")
	private String mDescription;
	@SerializedName("Id")
	private String mId;
	@SerializedName("ImageUrl")
	private String mImageUrl;
	/**
	 * Typed as Object, so Gson fills it with generic structures: a map for a JSON object, a list
	 * for an array, and Double, String or Boolean for scalar values. Callers must inspect the
	 * runtime type before using it.
	 */
	@SerializedName("Meta")
	private Object mMeta;
	/**
	 * Null when the key is absent, so callers must check it before doing arithmetic.
	 */
	@SerializedName("MonetaryValue")
	private BigDecimal mMonetaryValue;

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

	public Object getMeta()
	{
		return mMeta;
	}

	public BigDecimal getMonetaryValue()
	{
		return mMonetaryValue;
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

	public void setMeta(Object mMeta)
	{
		this.mMeta = mMeta;
	}

	public void setMonetaryValue(BigDecimal mMonetaryValue)
	{
		this.mMonetaryValue = mMonetaryValue;
	}
}
