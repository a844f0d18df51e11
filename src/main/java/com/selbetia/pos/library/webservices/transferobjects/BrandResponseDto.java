package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.BrandSupportType;

/**
 * Values come straight from the JSON, and no URL or host name is checked or normalized here. Every
 * String field is null when its key is missing.
 */
public class BrandResponseDto extends BaseDto
{
	/**
	 * The mBrandSupportType specifies the BrandSupportType of the brand.
	 */
	@SerializedName( value = "BrandSupportTypeId" )
	private BrandSupportType	mBrandSupportType;

	/**
	 * The mHelpUrl specifies the hosted help URL for the brand.
	 */
	@SerializedName( value = "HelpUrl" )
	private String				mHelpUrl;

	/**
	 * The mHostName specifies the hosted server name for the brand.
	 */
	@SerializedName( value = "HostName" )
	private String				mHostName;

	/**
	 * The mId specifies the unique identifier for the brand.
	 */
	@SerializedName( value = "Id" )
	private int					mId;

	/**
	 * The mLegalUrl specifies the hosted legal page URL for the brand.
	 */
	@SerializedName( value = "LegalUrl" )
	private String				mLegalUrl;

	/**
	 * The mName specifies the name for the brand.
	 */
	@SerializedName( value = "Name" )
	private String				mName;

	/**
	 * The mOrganizationId specifies the organization which owns this brand.
	 */
	@SerializedName( value = "OrganizationId" )
	private int					mOrganizationId;

	/**
	 * The mPortalUrl specifies the hosted info page URL for the brand.
	 */
	@SerializedName( value = "PortalUrl" )
	private String				mPortalUrl;

	/**
	 * The mSupportUrl specifies the hosted support URL for the brand.
	 */
	@SerializedName( value = "SupportUrl" )
	private String				mSupportUrl;

	/**
	 * This is the GETTER that returns the object's mBrandSupportType.
	 * 
	 * It specifies the BrandSupportType of the brand.
	 * 
	 * @return the object's mBrandSupportType
	 */
	public BrandSupportType getBrandSupportType()
	{
		// Null when the response lacks BrandSupportTypeId.
		return this.mBrandSupportType;
	}

	/**
	 * This is the GETTER that returns the object's mHelpUrl.
	 * 
	 * It specifies the hosted help URL for the brand.
	 * 
	 * @return the object's mHelpUrl
	 */
	public String getHelpUrl()
	{
		return this.mHelpUrl;
	}

	/**
	 * This is the GETTER that returns the object's mHostName.
	 * 
	 * It specifies the hosted server name for the brand.
	 * 
	 * @return the object's mHostName
	 */
	public String getHostName()
	{
		// The host name is kept exactly as received; no scheme or port is split off here.
		return this.mHostName;
	}

	/**
	 * This is the GETTER that returns the object's mId.
	 * 
	 * It specifies the unique identifier for the brand.
	 * 
	 * @return the object's mId
	 */
	public int getId()
	{
		// 0 when the response has no Id key, since the field is a primitive int, so a missing id
		// can't be told apart from an id of 0.
		return this.mId;
	}

	/**
	 * This is the GETTER that returns the object's mLegalUrl.
	 * 
	 * It specifies the hosted legal page URL for the brand.
	 * 
	 * @return the object's mLegalUrl
	 */
	public String getLegalUrl()
	{
		return this.mLegalUrl;
	}

	/**
	 * This is the GETTER that returns the object's mName.
	 * 
	 * It specifies the name for the brand.
	 * 
	 * @return the object's mName
	 */
	public String getName()
	{
		return this.mName;
	}

	/**
	 * This is the GETTER that returns the object's mOrganizationId.
	 * 
	 * It specifies the organization which owns this brand.
	 * 
	 * @return the object's mOrganizationId
	 */
	public int getOrganizationId()
	{
		// Like the id, this reads 0 when OrganizationId is missing.
		return this.mOrganizationId;
	}

	/**
	 * This is the GETTER that returns the object's mPortalUrl.
	 * 
	 * It specifies the hosted info page URL for the brand.
	 * 
	 * @return the object's mPortalUrl
	 */
	public String getPortalUrl()
	{
		return this.mPortalUrl;
	}

	/**
	 * This is the GETTER that returns the object's mSupportUrl.
	 * 
	 * It specifies the hosted support URL for the brand.
	 * 
	 * @return the object's mSupportUrl
	 */
	public String getSupportUrl()
	{
		return this.mSupportUrl;
	}

	/**
	 * This is the SETTER that sets the object's mBrandSupportType.
	 * 
	 * It specifies the BrandSupportType of the brand.
	 * 
	 * @param brandSupportType -
	 *            the parameter to set the object's mBrandSupportType to
	 */
	public void setBrandSupportType(final BrandSupportType brandSupportType)
	{
		// The setters only store the value; nothing validates or copies it.
		this.mBrandSupportType = brandSupportType;
	}

	/**
	 * This is the SETTER that sets the object's mHelpUrl.
	 * 
	 * It specifies the hosted help URL for the brand.
	 * 
	 * @param helpUrl -
	 *            the parameter to set the object's mHelpUrl to
	 */
	public void setHelpUrl(final String helpUrl)
	{
		this.mHelpUrl = helpUrl;
	}

	/**
	 * This is the SETTER that sets the object's mHostName.
	 * 
	 * It specifies the hosted server name for the brand.
	 * 
	 * @param hostName -
	 *            the parameter to set the object's mHostName to
	 */
	public void setHostName(final String hostName)
	{
		this.mHostName = hostName;
	}

	/**
	 * This is the SETTER that sets the object's mId.
	 * 
	 * It specifies the unique identifier for the brand.
	 * 
	 * @param id -
	 *            the parameter to set the object's mId to
	 */
	public void setId(final int id)
	{
		this.mId = id;
	}

	/**
	 * This is the SETTER that sets the object's mLegalUrl.
	 * 
	 * It specifies the hosted legal page URL for the brand.
	 * 
	 * @param legalUrl -
	 *            the parameter to set the object's mLegalUrl to
	 */
	public void setLegalUrl(final String legalUrl)
	{
		this.mLegalUrl = legalUrl;
	}

	/**
	 * This is the SETTER that sets the object's mName.
	 * 
	 * It specifies the name for the brand.
	 * 
	 * @param name -
	 *            the parameter to set the object's mName to
	 */
	public void setName(final String name)
	{
		this.mName = name;
	}

	/**
	 * This is the SETTER that sets the object's mOrganizationId.
	 * 
	 * It specifies the organization which owns this brand.
	 * 
	 * @param organizationId -
	 *            the parameter to set the object's mOrganizationId to
	 */
	public void setOrganizationId(final int organizationId)
	{
		this.mOrganizationId = organizationId;
	}

	/**
	 * This is the SETTER that sets the object's mPortalUrl.
	 * 
	 * It specifies the hosted info page URL for the brand.
	 * 
	 * @param portalUrl -
	 *            the parameter to set the object's mPortalUrl to
	 */
	public void setPortalUrl(final String portalUrl)
	{
		this.mPortalUrl = portalUrl;
	}

	/**
	 * This is the SETTER that sets the object's mSupportUrl.
	 * 
	 * It specifies the hosted support URL for the brand.
	 * 
	 * @param supportUrl -
	 *            the parameter to set the object's mSupportUrl to
	 */
	public void setSupportUrl(final String supportUrl)
	{
		this.mSupportUrl = supportUrl;
	}
}
