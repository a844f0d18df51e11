package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

/**
 * Carries a hand-keyed card tender. Every field is a String, so Gson writes each value as JSON
 * text exactly as set, and an unset field stays null.
 */
public class TenderKeyedCardDto extends BaseDto {

	/**
	 * The SerializedName strings are the JSON keys. Java field names can be renamed freely, but
	 * changing a key string changes the wire format. Each key must be unique across this class and
	 * BaseDto, or Gson rejects the class.
	 */
	@SerializedName("Address")
	private String mAddress;
	/**
	 * Kept as text because a 19-digit card number can exceed the long maximum of
	 * 9,223,372,036,854,775,807. Text also keeps every digit as entered.
	 */
	@SerializedName("CardNumber")
	private String mCardNumber;
	@SerializedName("CardholderName")
	private String mCardholderName;
	@SerializedName("CVV")
	private String mCvv;
	/**
	 * TenderSwipedCardDto uses the same EncryptedIV and EncryptedKey keys, so both tender types
	 * send these two values under identical names.
	 */
	@SerializedName("EncryptedIV")
	private String mEncryptedIv;
	@SerializedName("EncryptedKey")
	private String mEncryptedKey;
	/**
	 * Month and year stay as text, so a month of "05" is sent as "05" rather than the number 5. No
	 * range or format check is made here.
	 */
	@SerializedName("CardExpirationMonth")
	private String mExpirationMonth;
	@SerializedName("CardExpirationYear")
	private String mExpirationYear;
	@SerializedName("PostalCode")
	private String mPostalCode;
	
	/**
	 * Getter for the property <code>mAddress</code>.
	 * @return the value of the property
	 */
	public String getAddress() {
		return mAddress;
	}
	
	/**
	 * Getter for the property <code>mCardNumber</code>.
	 * @return the value of the property
	 */
	public String getCardNumber() {
		return mCardNumber;
	}
	
	/**
	 * Getter for the property <code>mCardholderName</code>.
	 * @return the value of the property
	 */
	public String getCardholderName() {
		return mCardholderName;
	}
	
	/**
	 * Getter for the property <code>mCvv</code>.
	 * @return the value of the property
	 */
	public String getCvv() {
		return mCvv;
	}
	
	/**
	 * Getter for the property <code>mEncryptedIv</code>.
	 * @return the value of the property
	 */
	public String getEncryptedIv() {
		return mEncryptedIv;
	}
	
	/**
	 * Getter for the property <code>mEncryptedKey</code>.
	 * @return the value of the property
	 */
	public String getEncryptedKey() {
		return mEncryptedKey;
	}
	
	/**
	 * Getter for the property <code>mExpirationMonth</code>.
	 * @return the value of the property
	 */
	public String getExpirationMonth() {
		return mExpirationMonth;
	}
	
	/**
	 * Getter for the property <code>mExpirationYear</code>.
	 * @return the value of the property
	 */
	public String getExpirationYear() {
		return mExpirationYear;
	}
	
	/**
	 * Getter for the property <code>mPostalCode</code>.
	 * @return the value of the property
	 */
	public String getPostalCode() {
		return mPostalCode;
	}
	
	/**
	 * Setter for the property <code>mAddress</code>.
	 * @param  address the property's new value
	 */
	public void setAddress(String address) {
		mAddress = address;
	}
	
	/**
	 * Setter for the property <code>mCardNumber</code>.
	 * @param  cardNumber the property's new value
	 */
	public void setCardNumber(String cardNumber) {
		mCardNumber = cardNumber;
	}
	
	/**
	 * Setter for the property <code>mCardholderName</code>.
	 * @param  cardholderName the property's new value
	 */
	public void setCardholderName(String cardholderName) {
		mCardholderName = cardholderName;
	}
	
	/**
	 * Setter for the property <code>mCvv</code>.
	 * @param  cvv the property's new value
	 */
	public void setCvv(String cvv) {
		mCvv = cvv;
	}
	
	/**
	 * Setter for the property <code>mEncryptedIv</code>.
	 * @param  encryptedIv the property's new value
	 */
	public void setEncryptedIv(String encryptedIv) {
		mEncryptedIv = encryptedIv;
	}
	
	/**
	 * Setter for the property <code>mEncryptedKey</code>.
	 * @param  encryptedKey the property's new value
	 */
	public void setEncryptedKey(String encryptedKey) {
		mEncryptedKey = encryptedKey;
	}
	
	/**
	 * Setter for the property <code>mExpirationMonth</code>.
	 * @param  expirationMonth the property's new value
	 */
	public void setExpirationMonth(String expirationMonth) {
		mExpirationMonth = expirationMonth;
	}
	
	/**
	 * Setter for the property <code>mExpirationYear</code>.
	 * @param  expirationYear the property's new value
	 */
	public void setExpirationYear(String expirationYear) {
		mExpirationYear = expirationYear;
	}
	
	/**
	 * Setter for the property <code>mPostalCode</code>.
	 * @param  postalCode the property's new value
	 */
	public void setPostalCode(String postalCode) {
		mPostalCode = postalCode;
	}

}
