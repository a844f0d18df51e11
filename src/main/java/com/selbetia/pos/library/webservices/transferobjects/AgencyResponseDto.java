/*
 * Describes the agency the server returns: its id and name, the cardholder agreement text and a
 * GCM sender id, each bound by Gson to the member named in its annotation.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class AgencyResponseDto
		extends BaseDto
{
	@SerializedName("AgencyId")
	private int mAgencyId;
	@SerializedName("AgencyName")
	private String mAgencyName;
	@SerializedName("CardholderAgreement")
	private String mCardholderAgreement;

	/**
	 * Held as a long, so values beyond the int range parse without overflow; an absent member
	 * leaves 0.
	 */
	@SerializedName("GCMSenderId")
	private long mGcmSenderId;

	public int getAgencyId()
	{
		return mAgencyId;
	}

	public String getAgencyName()
	{
		return mAgencyName;
	}

	public String getCardholderAgreement()
	{
		return mCardholderAgreement;
	}

	public long getGcmSenderId()
	{
		return mGcmSenderId;
	}

	public void setAgencyId(int agencyId)
	{
		mAgencyId = agencyId;
	}

	public void setAgencyName(String agencyName)
	{
		mAgencyName = agencyName;
	}

	public void setCardholderAgreement(String cardholderAgreement)
	{
		mCardholderAgreement = cardholderAgreement;
	}

	public void setGcmSenderId(long gcmSenderId)
	{
		mGcmSenderId = gcmSenderId;
	}
}
