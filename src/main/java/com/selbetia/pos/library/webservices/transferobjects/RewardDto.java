/*
 * Describes a reward as a discount definition: an id and name, an associated item number, four
 * enums that classify the discount, a value, a description and a metadata string. Gson binds each
 * field to the JSON key in its annotation. The class applies no discount itself; it only stores
 * and returns these values.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;

public class RewardDto extends BaseDto
{
	// region Members
	@SerializedName("Id")
	private String mId;

	@SerializedName("Name")
	private String mName;

	/**
	 * The item number is a primitive long, so it reads 0 when the key is missing; the id, by
	 * contrast, is a String.
	 */
	@SerializedName("AssociatedItemNumber")
	private long mAssociatedItemNumber;

	/**
	 * The four keys ending in TypeId are held as enums; how their numbers map to constants is set
	 * by each enum and the Gson setup, and each is null when its key is absent.
	 */
	@SerializedName("DiscountModeTypeId")
	private DiscountMode mDiscountMode;

	@SerializedName("DiscountTypeId")
	private DiscountType mDiscountType;

	@SerializedName("DiscountMethodTypeId")
	private DiscountMethodType mDiscountMethodType;

	@SerializedName("DiscountLevelTypeId")
	private DiscountLevelType mDiscountLevelType;

	/**
	 * The value is a BigDecimal, so decimal amounts stay exact instead of being rounded through a
	 * double.
	 */
	@SerializedName("Value")
	private BigDecimal mValue;

	@SerializedName("Description")
	private String mDescription;

	/**
	 * The metadata is kept as an uninterpreted string that this class does not parse.
	 */
	@SerializedName("MetaData")
	private String mMetaData;

	// REGION Getters
	public long getAssociatedItemNumber()
	{
		return mAssociatedItemNumber;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public DiscountLevelType getDiscountLevelType()
	{
		return mDiscountLevelType;
	}

	public DiscountMethodType getDiscountMethodType()
	{
		return mDiscountMethodType;
	}

	public DiscountMode getDiscountMode()
	{
		return mDiscountMode;
	}

	public DiscountType getDiscountType()
	{
		return mDiscountType;
	}

	public String getId()
	{
		return mId;
	}

	public String getMetaData()
	{
		return mMetaData;
	}

	public String getName()
	{
		return mName;
	}

	public BigDecimal getValue()
	{
		return mValue;
	}
	// ENDREGION Getters

	// REGION Setters
	public void setAssociatedItemNumber(long associatedItemNumber)
	{
		mAssociatedItemNumber = associatedItemNumber;
	}

	public void setDescription(String description)
	{
		mDescription = description;
	}

	public void setDiscountLevelType(DiscountLevelType discountLevelType)
	{
		mDiscountLevelType = discountLevelType;
	}

	public void setDiscountMethodType(DiscountMethodType discountMethodType)
	{
		mDiscountMethodType = discountMethodType;
	}

	public void setDiscountMode(DiscountMode discountMode)
	{
		mDiscountMode = discountMode;
	}

	public void setDiscountType(DiscountType discountType)
	{
		mDiscountType = discountType;
	}

	public void setId(String id)
	{
		mId = id;
	}

	public void setMetaData(String metaData)
	{
		mMetaData = metaData;
	}

	public void setName(String name)
	{
		mName = name;
	}

	public void setValue(BigDecimal value)
	{
		mValue = value;
	}

	// ENDREGION Setters
}
