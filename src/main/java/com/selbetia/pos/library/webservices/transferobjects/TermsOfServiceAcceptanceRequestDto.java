package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a terms-of-service acceptance. The three ids are primitive int, so any id not
 * set is sent as 0, never null.
 */
public class TermsOfServiceAcceptanceRequestDto extends BaseDto {

	@SerializedName("RegisterId")
	private int mRegisterId;
	/**
	 * Unlike the other ids, this one is a String and stays null until set.
	 */
	@SerializedName("TermsOfServiceAcceptanceVenueTypeId")
	private String mTermsOfServiceAcceptanceVenueTypeId;
	@SerializedName("TermsOfServiceId")
	private int mTermsOfServiceId;
	@SerializedName("UserId")
	private int mUserId;
	
	/**
	 * Getter for the property <code>mRegisterId</code>.
	 * @return the value of the property
	 */
	public int getRegisterId() {
		return mRegisterId;
	}
	
	/**
	 * Getter for the property <code>mTermsOfServiceAcceptanceVenueTypeId</code>.
	 * @return the value of the property
	 */
	public String getTermsOfServiceAcceptanceVenueTypeId() {
		return mTermsOfServiceAcceptanceVenueTypeId;
	}
	
	/**
	 * Getter for the property <code>mTermsOfServiceId</code>.
	 * @return the value of the property
	 */
	public int getTermsOfServiceId() {
		return mTermsOfServiceId;
	}
	
	/**
	 * Getter for the property <code>mUserId</code>.
	 * @return the value of the property
	 */
	public int getUserId() {
		return mUserId;
	}
	
	/**
	 * Setter for the property <code>mRegisterId</code>.
	 * @param  registerId the property's new value
	 */
	public void setRegisterId(int registerId) {
		mRegisterId = registerId;
	}
	
	/**
	 * Setter for the property <code>mTermsOfServiceAcceptanceVenueTypeId</code>.
	 * @param  termsOfServiceAcceptanceVenueTypeId the property's new value
	 */
	public void setTermsOfServiceAcceptanceVenueTypeId(String termsOfServiceAcceptanceVenueTypeId) {
		mTermsOfServiceAcceptanceVenueTypeId = termsOfServiceAcceptanceVenueTypeId;
	}
	
	/**
	 * Setter for the property <code>mTermsOfServiceId</code>.
	 * @param  termsOfServiceId the property's new value
	 */
	public void setTermsOfServiceId(int termsOfServiceId) {
		mTermsOfServiceId = termsOfServiceId;
	}
	
	/**
	 * Setter for the property <code>mUserId</code>.
	 * @param  userId the property's new value
	 */
	public void setUserId(int userId) {
		mUserId = userId;
	}

}
