/*
 * Describes a register batch in the form sent to or received from the web service. Gson binds each
 * field to the JSON key in its annotation, and the accessors only read and write the fields. The
 * batch number, register id and location id are boxed, so they can be null when absent. The local
 * batch number and the open flag are primitives, so they default to 0 and false.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

@SuppressWarnings("unused")
public class BatchDto extends BaseDto
{
	@SerializedName( value = "CloseDateTime" )
	private Date		mCloseDateTime;

	@SerializedName( value = "CreationDateTime" )
	private Date		mCreationDateTime;

	/**
	 * Exposed through isOpen and setOpen, not through accessors named after the field.
	 */
	@SerializedName( value = "IsOpen" )
	private boolean		mIsOpen;

	@SerializedName( value = "LocalCreationDateTime" )
	private Date		mLocalCreationDateTime;

	@SerializedName( value = "OpenDateTime" )
	private Date		mOpenDateTime;

	/**
	 * Boxed Long: null means the JSON carried no BatchNumber, unlike the local number below, which
	 * reads 0 when missing.
	 */
	@SerializedName( value = "BatchNumber" )
	private Long		mBatchNumber;

	/**
	 * Gson matches on the annotation's key, so the field and its accessors can be named
	 * BatchLocalNumber while the JSON key stays LocalBatchNumber.
	 */
	@SerializedName( value = "LocalBatchNumber" )
	private int			mBatchLocalNumber;

	/**
	 * Sent and received as StartingCash but read through getBatchStartingCash; it is null if the
	 * key is not sent.
	 */
	@SerializedName( value = "StartingCash" )
	private BigDecimal	mBatchStartingCash;

	@SerializedName( value = "RegisterId" )
	private Integer		mRegisterId;

	@SerializedName( value = "AccountLocationId" )
	private Integer		mAccountLocationId;

	public Integer getAccountLocationId()
	{
		return this.mAccountLocationId;
	}

	public int getBatchLocalNumber()
	{
		return this.mBatchLocalNumber;
	}

	public Long getBatchNumber()
	{
		return this.mBatchNumber;
	}

	public BigDecimal getBatchStartingCash()
	{
		return this.mBatchStartingCash;
	}

	public Date getCloseDateTime()
	{
		return this.mCloseDateTime;
	}

	public Date getCreationDateTime()
	{
		return this.mCreationDateTime;
	}

	public Date getLocalCreationDateTime()
	{
		return this.mLocalCreationDateTime;
	}

	public Date getOpenDateTime()
	{
		return this.mOpenDateTime;
	}

	public Integer getRegisterId()
	{
		return this.mRegisterId;
	}

	public boolean isOpen()
	{
		return this.mIsOpen;
	}

	public void setAccountLocationId(final Integer accountLocationId)
	{
		this.mAccountLocationId = accountLocationId;
	}

	public void setBatchLocalNumber(final int batchLocalNumber)
	{
		this.mBatchLocalNumber = batchLocalNumber;
	}

	public void setBatchNumber(final Long batchNumber)
	{
		this.mBatchNumber = batchNumber;
	}

	public void setBatchStartingCash(final BigDecimal batchStartingCash)
	{
		this.mBatchStartingCash = batchStartingCash;
	}

	public void setCloseDateTime(final Date closeDateTime)
	{
		this.mCloseDateTime = closeDateTime;
	}

	public void setCreationDateTime(final Date creationDateTime)
	{
		this.mCreationDateTime = creationDateTime;
	}

	public void setLocalCreationDateTime(final Date localCreationDateTime)
	{
		this.mLocalCreationDateTime = localCreationDateTime;
	}

	public void setOpen(final boolean open)
	{
		this.mIsOpen = open;
	}

	public void setOpenDateTime(final Date openDateTime)
	{
		this.mOpenDateTime = openDateTime;
	}

	public void setRegisterId(final Integer registerId)
	{
		this.mRegisterId = registerId;
	}
}
