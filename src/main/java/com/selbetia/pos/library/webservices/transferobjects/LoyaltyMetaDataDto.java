/*
 * Holds a loyalty balance breakdown for one transaction: opening and closing balances, amounts
 * earned, redeemed, added and deducted as text, the value of a point, a promotion message and a
 * VIP flag. A copy constructor duplicates another instance field by field.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class LoyaltyMetaDataDto extends BaseDto
{
	/**
	 * Field names do not follow the JSON keys: this one maps "pointsAdded". Gson matches keys
	 * case-sensitively, so "PointValue" below must arrive capitalised exactly like that.
	 */
	@SerializedName("pointsAdded")
	private String mAdded;
	@SerializedName("closingBalance")
	private String mClosingBalance;
	@SerializedName("pointsDeducted")
	private String mDeducted;
	@SerializedName("earned")
	private String mEarned;
	@SerializedName("openingBalance")
	private String mOpeningBalance;
	/**
	 * The only numeric field. It is null when absent, while the balance figures stay strings.
	 */
	@SerializedName("PointValue")
	private BigDecimal mPointValue;
	@SerializedName("loyaltyPromotionMessage")
	private String mPromoMessage;
	@SerializedName("redeemed")
	private String mRedeemed;
	/**
	 * Primitive flag, false when "isVIP" is absent.
	 */
	@SerializedName("isVIP")
	private boolean mIsVip;
	
	/**
	 * Written out because declaring the copy constructor removes the implicit no-argument one.
	 * Gson uses this constructor when it creates instances.
	 */
	public LoyaltyMetaDataDto()
	{
	}
	
	public String getAdded()
	{
		return mAdded;
	}
	
	public String getClosingBalance()
	{
		return mClosingBalance;
	}
	
	public String getDeducted()
	{
		return mDeducted;
	}
	
	public String getEarned()
	{
		return mEarned;
	}
	
	public String getOpeningBalance()
	{
		return mOpeningBalance;
	}
	
	public BigDecimal getPointValue()
	{
		return mPointValue;
	}
	
	public String getPromoMessage()
	{
		return mPromoMessage;
	}
	
	public String getRedeemed()
	{
		return mRedeemed;
	}
	
	public boolean isVip()
	{
		return mIsVip;
	}
	
	public void setAdded(String added)
	{
		mAdded = added;
	}
	
	public void setClosingBalance(String closingBalance)
	{
		mClosingBalance = closingBalance;
	}
	
	public void setDeducted(String deducted)
	{
		mDeducted = deducted;
	}
	
	public void setEarned(String earned)
	{
		mEarned = earned;
	}
	
	public void setOpeningBalance(String openingBalance)
	{
		mOpeningBalance = openingBalance;
	}
	
	public void setPointValue(BigDecimal pointValue)
	{
		mPointValue = pointValue;
	}
	
	public void setPromoMessage(String promoMessage)
	{
		mPromoMessage = promoMessage;
	}
	
	public void setRedeemed(String redeemed)
	{
		mRedeemed = redeemed;
	}
	
	public void setVip(boolean vip)
	{
		mIsVip = vip;
	}
	
	/**
	 * A null source leaves every string and the point value null and the VIP flag false.
	 */
	public LoyaltyMetaDataDto(LoyaltyMetaDataDto dto)
	{
		if (dto == null)
		{
			return;
		}
		
		// References are copied directly. String and BigDecimal are immutable, so the copy shares
		// no state that can change with its source.
		mPromoMessage = dto.getPromoMessage();
		mOpeningBalance = dto.getOpeningBalance();
		mEarned = dto.getEarned();
		mRedeemed = dto.getRedeemed();
		mAdded = dto.getAdded();
		mDeducted = dto.getDeducted();
		mClosingBalance = dto.getClosingBalance();
		mIsVip = dto.isVip();
		mPointValue = dto.getPointValue();
	}
}
