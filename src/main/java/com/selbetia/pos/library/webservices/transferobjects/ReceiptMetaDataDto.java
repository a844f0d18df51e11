/*
 * Holds card-transaction receipt fields as strings that Gson maps to and from the JSON keys named
 * in each @SerializedName annotation, so renaming a Java field leaves the wire format unchanged
 * but changing an annotation does not. Every field starts null and is read and written only
 * through plain getters and setters, with no validation or conversion. The copy constructor builds
 * a separate instance from another one by reading each value through its getter, and it accepts
 * null by leaving every field null.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class ReceiptMetaDataDto extends BaseDto
{
	// region CTOR
	public ReceiptMetaDataDto()
	{
		// The no-argument constructor creates an empty instance; Gson can use it before filling
		// the fields from JSON.
		super();
	}
	// endregion

	// region Members
	@SerializedName("Aid")
	private String mAid;

	/**
	 * Each value is kept as the raw string from the JSON and is not parsed into numbers, flags or
	 * bytes here, so consumers must interpret the text themselves.
	 */
	@SerializedName("EmvChipIndicator")
	private String mEmvChipIndicator;

	@SerializedName("ApplicationPrefName")
	private String mApplicationPrefName;

	@SerializedName("ApplicationLabel")
	private String mApplicationLabel;

	@SerializedName("PinStatement")
	private String mPinStatement;

	@SerializedName("Cryptogram")
	private String mCryptogram;

	@SerializedName("TerminalVerificationResults")
	private String mTerminalVerificationResults;

	@SerializedName("TransactionStatusInformation")
	private String mTransactionStatusInformation;

	@SerializedName("BankIdentifier")
	private String mBankIdentifier;

	@SerializedName("TerminalIdentifier")
	private String mTerminalIdentifier;

	@SerializedName("MerchantIdentifier")
	private String mMerchantIdentifier;

	@SerializedName("IssuerApplicationData")
	private String mIssuerApplicationData;

	@SerializedName("AuthorizationResponseCode")
	private String mAuthorizationResponseCode;
	// endregion

	// region Properties
	public String getAid()
	{
		return mAid;
	}

	public String getApplicationLabel()
	{
		return mApplicationLabel;
	}

	public String getApplicationPrefName()
	{
		return mApplicationPrefName;
	}

	public String getAuthorizationResponseCode()
	{
		return mAuthorizationResponseCode;
	}

	public String getBankIdentifier()
	{
		return mBankIdentifier;
	}

	public String getCryptogram()
	{
		return mCryptogram;
	}

	public String getEmvChipIndicator()
	{
		return mEmvChipIndicator;
	}

	public String getIssuerApplicationData()
	{
		return mIssuerApplicationData;
	}

	public String getMerchantIdentifier()
	{
		return mMerchantIdentifier;
	}

	public String getPinStatement()
	{
		return mPinStatement;
	}

	public String getTerminalIdentifier()
	{
		return mTerminalIdentifier;
	}

	public String getTerminalVerificationResults()
	{
		return mTerminalVerificationResults;
	}

	public String getTransactionStatusInformation()
	{
		return mTransactionStatusInformation;
	}

	public void setAid(String aid)
	{
		mAid = aid;
	}

	public void setApplicationLabel(String applicationLabel)
	{
		mApplicationLabel = applicationLabel;
	}

	public void setApplicationPrefName(String applicationPrefName)
	{
		mApplicationPrefName = applicationPrefName;
	}

	public void setAuthorizationResponseCode(String authorizationResponseCode)
	{
		mAuthorizationResponseCode = authorizationResponseCode;
	}

	public void setBankIdentifier(String bankIdentifier)
	{
		mBankIdentifier = bankIdentifier;
	}

	public void setCryptogram(String cryptogram)
	{
		mCryptogram = cryptogram;
	}

	public void setEmvChipIndicator(String emvChipIndicator)
	{
		mEmvChipIndicator = emvChipIndicator;
	}

	public void setIssuerApplicationData(String issuerApplicationData)
	{
		mIssuerApplicationData = issuerApplicationData;
	}

	public void setMerchantIdentifier(String merchantIdentifier)
	{
		mMerchantIdentifier = merchantIdentifier;
	}

	public void setPinStatement(String pinStatement)
	{
		mPinStatement = pinStatement;
	}

	public void setTerminalIdentifier(String terminalIdentifier)
	{
		mTerminalIdentifier = terminalIdentifier;
	}

	public void setTerminalVerificationResults(String terminalVerificationResults)
	{
		mTerminalVerificationResults = terminalVerificationResults;
	}

	public void setTransactionStatusInformation(String transactionStatusInformation)
	{
		mTransactionStatusInformation = transactionStatusInformation;
	}
	// endregion

	// region Helpers
	/**
	 * Copy ctor.
	 *
	 * @param dto
	 */
	public ReceiptMetaDataDto(ReceiptMetaDataDto dto)
	{
		super();

		// A null source yields an instance whose fields all stay null instead of throwing, so
		// callers can copy an optional receipt block without checking for null first.
		if(dto == null)
			return;

		// Strings are immutable, so sharing the source's references gives an independent copy:
		// later setting a field on either object does not change the other.
		mAid = dto.getAid();
		mEmvChipIndicator = dto.getEmvChipIndicator();
		mApplicationPrefName = dto.getApplicationPrefName();
		mApplicationLabel = dto.getApplicationLabel();
		mPinStatement = dto.getPinStatement();
		mCryptogram = dto.getCryptogram();
		mTerminalVerificationResults = dto.getTerminalVerificationResults();
		mTransactionStatusInformation = dto.getTransactionStatusInformation();
		mBankIdentifier = dto.getBankIdentifier();
		mTerminalIdentifier = dto.getTerminalIdentifier();
		mMerchantIdentifier = dto.getMerchantIdentifier();
		mIssuerApplicationData = dto.getIssuerApplicationData();
		// A field added to this class must also be copied here, or copies made through this
		// constructor will leave it null.
		mAuthorizationResponseCode = dto.getAuthorizationResponseCode();
	}
	// endregion
}
