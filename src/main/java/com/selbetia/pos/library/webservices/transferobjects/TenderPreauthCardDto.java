package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.SwiperType;

import java.util.Date;

/**
 * Carries the gateway results of an earlier preauthorization. All fields are reference types, so
 * any key missing from the JSON leaves its field null rather than at a default value.
 */
public class TenderPreauthCardDto extends BaseDto {

	@SerializedName("GatewayAuthCode")
	private String mGatewayAuthCode;
	/**
	 * The text form of this Date in JSON is set by how the Gson instance is configured, not by
	 * this class.
	 */
	@SerializedName("GatewayAuthDateTime")
	private Date mGatewayAuthDateTime;
	@SerializedName("GatewayAuthResponse")
	private String mGatewayAuthResponse;
	@SerializedName("GatewayCardToken")
	private String mGatewayCardToken;
	/**
	 * The EMV issuer values are held as plain text. This class does no parsing or length checks on
	 * them.
	 */
	@SerializedName("GatewayEMVIssuerAuthenticationData")
	private String mGatewayEMVIssuerAuthenticationData;
	@SerializedName("GatewayEMVIssuerIdentifier")
	private String mGatewayEMVIssuerIdentifier;
	@SerializedName("GatewayEMVIssuerScripts")
	private String mGatewayEMVIssuerScripts;
	@SerializedName("GatewayGroupIdentifier")
	private String mGatewayGroupIdentifier;
	@SerializedName("GatewayIdentifier")
	private String mGatewayIdentifier;
	/**
	 * The JSON key is TerminalType, while the Java field and accessors say SwiperType.
	 * TenderSwipedCardDto sends the same enum under the key SwiperType. When reading the wire
	 * format, match on the key string, not the field name.
	 */
	@SerializedName("TerminalType")
	private SwiperType mSwiperType;
	
	/**
	 * Getter for the property <code>mGatewayAuthCode</code>.
	 * @return the value of the property
	 */
	public String getGatewayAuthCode() {
		return mGatewayAuthCode;
	}
	
	/**
	 * Getter for the property <code>mGatewayAuthDateTime</code>.
	 * @return the value of the property
	 */
	public Date getGatewayAuthDateTime() {
		// Returns the stored Date itself, not a copy, so changing it through the returned
		// reference changes this DTO.
		return mGatewayAuthDateTime;
	}
	
	/**
	 * Getter for the property <code>mGatewayAuthResponse</code>.
	 * @return the value of the property
	 */
	public String getGatewayAuthResponse() {
		return mGatewayAuthResponse;
	}
	
	/**
	 * Getter for the property <code>mGatewayCardToken</code>.
	 * @return the value of the property
	 */
	public String getGatewayCardToken() {
		return mGatewayCardToken;
	}
	
	/**
	 * Getter for the property <code>mGatewayEMVIssuerAuthenticationData</code>.
	 * @return the value of the property
	 */
	public String getGatewayEMVIssuerAuthenticationData() {
		return mGatewayEMVIssuerAuthenticationData;
	}
	
	/**
	 * Getter for the property <code>mGatewayEMVIssuerIdentifier</code>.
	 * @return the value of the property
	 */
	public String getGatewayEMVIssuerIdentifier() {
		return mGatewayEMVIssuerIdentifier;
	}
	
	/**
	 * Getter for the property <code>mGatewayEMVIssuerScripts</code>.
	 * @return the value of the property
	 */
	public String getGatewayEMVIssuerScripts() {
		return mGatewayEMVIssuerScripts;
	}
	
	/**
	 * Getter for the property <code>mGatewayGroupIdentifier</code>.
	 * @return the value of the property
	 */
	public String getGatewayGroupIdentifier() {
		return mGatewayGroupIdentifier;
	}
	
	/**
	 * Getter for the property <code>mGatewayIdentifier</code>.
	 * @return the value of the property
	 */
	public String getGatewayIdentifier() {
		return mGatewayIdentifier;
	}
	
	/**
	 * Getter for the property <code>mSwiperType</code>.
	 * @return the value of the property
	 */
	public SwiperType getSwiperType() {
		return mSwiperType;
	}
	
	/**
	 * Setter for the property <code>mGatewayAuthCode</code>.
	 * @param  gatewayAuthCode the property's new value
	 */
	public void setGatewayAuthCode(String gatewayAuthCode) {
		mGatewayAuthCode = gatewayAuthCode;
	}
	
	/**
	 * Setter for the property <code>mGatewayAuthDateTime</code>.
	 * @param  gatewayAuthDateTime the property's new value
	 */
	public void setGatewayAuthDateTime(Date gatewayAuthDateTime) {
		// Stores the caller's Date reference, so later changes made by the caller show up here.
		mGatewayAuthDateTime = gatewayAuthDateTime;
	}
	
	/**
	 * Setter for the property <code>mGatewayAuthResponse</code>.
	 * @param  gatewayAuthResponse the property's new value
	 */
	public void setGatewayAuthResponse(String gatewayAuthResponse) {
		mGatewayAuthResponse = gatewayAuthResponse;
	}
	
	/**
	 * Setter for the property <code>mGatewayCardToken</code>.
	 * @param  gatewayCardToken the property's new value
	 */
	public void setGatewayCardToken(String gatewayCardToken) {
		mGatewayCardToken = gatewayCardToken;
	}
	
	/**
	 * Setter for the property <code>mGatewayEMVIssuerAuthenticationData</code>.
	 * @param  gatewayEMVIssuerAuthenticationData the property's new value
	 */
	public void setGatewayEMVIssuerAuthenticationData(String gatewayEMVIssuerAuthenticationData) {
		mGatewayEMVIssuerAuthenticationData = gatewayEMVIssuerAuthenticationData;
	}
	
	/**
	 * Setter for the property <code>mGatewayEMVIssuerIdentifier</code>.
	 * @param  gatewayEMVIssuerIdentifier the property's new value
	 */
	public void setGatewayEMVIssuerIdentifier(String gatewayEMVIssuerIdentifier) {
		mGatewayEMVIssuerIdentifier = gatewayEMVIssuerIdentifier;
	}
	
	/**
	 * Setter for the property <code>mGatewayEMVIssuerScripts</code>.
	 * @param  gatewayEMVIssuerScripts the property's new value
	 */
	public void setGatewayEMVIssuerScripts(String gatewayEMVIssuerScripts) {
		mGatewayEMVIssuerScripts = gatewayEMVIssuerScripts;
	}
	
	/**
	 * Setter for the property <code>mGatewayGroupIdentifier</code>.
	 * @param  gatewayGroupIdentifier the property's new value
	 */
	public void setGatewayGroupIdentifier(String gatewayGroupIdentifier) {
		mGatewayGroupIdentifier = gatewayGroupIdentifier;
	}
	
	/**
	 * Setter for the property <code>mGatewayIdentifier</code>.
	 * @param  gatewayIdentifier the property's new value
	 */
	public void setGatewayIdentifier(String gatewayIdentifier) {
		mGatewayIdentifier = gatewayIdentifier;
	}
	
	/**
	 * Setter for the property <code>mSwiperType</code>.
	 * @param  swiperType the property's new value
	 */
	public void setSwiperType(SwiperType swiperType) {
		mSwiperType = swiperType;
	}

}
