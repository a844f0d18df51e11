/*
 * Holds one named level with a rate, a low amount and a high amount, mapped by Gson to the Name,
 * Rate, LowAmount and HighAmount keys. The numeric fields are BigDecimal, so decimal values are
 * kept exactly. The copy constructor duplicates another instance and accepts null.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class RevenueLevelDto extends BaseDto
{
	// region Ctor(s)
	public RevenueLevelDto()
	{
		super();
	}
	// endregion

	// region Members
	@SerializedName("Name")
	private String mName;

	@SerializedName("Rate")
	private BigDecimal mRate;

	@SerializedName("LowAmount")
	private BigDecimal mLowAmount;

	@SerializedName("HighAmount")
	private BigDecimal mHighAmount;
	// endregion

	// region Properties
	public BigDecimal getHighAmount()
	{
		return mHighAmount;
	}

	public BigDecimal getLowAmount()
	{
		return mLowAmount;
	}

	public String getName()
	{
		return mName;
	}

	public BigDecimal getRate()
	{
		return mRate;
	}

	public void setHighAmount(BigDecimal highAmount)
	{
		mHighAmount = highAmount;
	}

	public void setLowAmount(BigDecimal lowAmount)
	{
		mLowAmount = lowAmount;
	}

	public void setName(String name)
	{
		mName = name;
	}

	public void setRate(BigDecimal rate)
	{
		mRate = rate;
	}
	// endregion

	// region Helpers
	/**
	 * Copy ctor.
	 *
	 * @param dto
	 */
	public RevenueLevelDto(RevenueLevelDto dto)
	{
		super();

		// A null source leaves all four fields null rather than throwing.
		if(dto == null)
			return;

		// Sharing the String and BigDecimal references gives an independent copy, because both
		// types are immutable.
		mName = dto.getName();
		mLowAmount = dto.getLowAmount();
		mHighAmount = dto.getHighAmount();
		mRate = dto.getRate();
	}
	// endregion
}
