/*
 * Carries the key material returned for a register as three strings, Exponent, Modulus and
 * PublicKey, which Gson binds to those JSON keys. The values are stored exactly as received,
 * without decoding or building a key, and each one is null when its key is absent.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class RegisterKeyResponseDto extends BaseDto
{
	// region Members
	@SerializedName("Exponent")
	private String mExponent;

	@SerializedName("Modulus")
	private String mModulus;

	@SerializedName("PublicKey")
	private String mPublicKey;
	// endregion

	// region RegisterKeyResponseDto Interface
	public RegisterKeyResponseDto()
	{
		super();
	}
	// endregion

	// region Properties
	public String getExponent()
	{
		return mExponent;
	}

	public String getModulus()
	{
		return mModulus;
	}

	public String getPublicKey()
	{
		return mPublicKey;
	}

	public void setExponent(String exponent)
	{
		mExponent = exponent;
	}

	public void setModulus(String modulus)
	{
		mModulus = modulus;
	}

	public void setPublicKey(String publicKey)
	{
		mPublicKey = publicKey;
	}
	// endregion
}
