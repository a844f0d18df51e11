/*
 * Holds a batch as returned by the web service, filled by Gson from the key named in each
 * annotation. Besides its scalar fields, it nests the related account location and register as
 * their own response objects and the batch's deposits as a list of BatchDepositDto. One response
 * therefore carries the batch together with its deposits. The accessors only read and write the
 * fields, with no checks.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.NotificationType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class BatchResponseDto extends BaseDto
{
	/**
	 * The nested AccountLocation object and the AccountLocationId number are filled independently
	 * from their own keys, so either one can be present without the other.
	 */
	@SerializedName( value = "AccountLocation" )
	private AccountLocationResponseDto	mAccountLocation;

	@SerializedName( value = "AccountLocationId" )
	private int							mAccountLocationId;

	/**
	 * BatchNumber is a String here, while BatchDto uses Long and BatchDepositDto uses long.
	 * Comparing batch numbers across these objects therefore needs a conversion.
	 */
	@SerializedName( value = "BatchNumber" )
	private String						mBatchNumber;

	@SerializedName( value = "CloseDateTime" )
	private Date						mCloseDateTime;

    @SerializedName( value = "CreationDateTime" )
    private Date mCreationDateTime;

	/**
	 * Null when the key is absent, and an empty list for an empty JSON array. The getter returns
	 * this same list, so changes made through it alter this object.
	 */
	@SerializedName( value = "Deposits" )
	private List<BatchDepositDto>		mDeposits;

	@SerializedName( value = "IsOpen" )
	private boolean						mIsOpen;

	@SerializedName( value = "Notes" )
	private String						mNotes;

	/**
	 * The NotificationTypeId key is read into the NotificationType enum. Under Gson's default enum
	 * handling, a value matching no constant leaves the field null.
	 */
	@SerializedName( value = "NotificationTypeId" )
	private NotificationType			mNotificationType;

	@SerializedName( value = "OpenDateTime" )
	private Date						mOpenDateTime;

	@SerializedName( value = "Register" )
	private RegisterResponseDto			mRegister;

	/**
	 * Primitive int, so a missing RegisterId reads as 0, unlike the nullable Integer used in
	 * BatchDto.
	 */
	@SerializedName( value = "RegisterId" )
	private int							mRegisterId;

	@SerializedName( value = "StartingCash" )
	private BigDecimal					mStartingCash;

	/**
	 * The JSON key Id maps to this field, which is read through getTransactionBatchId.
	 */
	@SerializedName( value = "Id" )
	private int							mTransactionBatchId;

	public AccountLocationResponseDto getAccountLocation()
	{
		return this.mAccountLocation;
	}

	public int getAccountLocationId()
	{
		return this.mAccountLocationId;
	}

	public String getBatchNumber()
	{
		return this.mBatchNumber;
	}

	public Date getCloseDateTime()
	{
		return this.mCloseDateTime;
	}

    public Date getCreationDateTime()
    {
        return this.mCreationDateTime;
    }

	public List<BatchDepositDto> getDeposits()
	{
		return this.mDeposits;
	}

	public String getNotes()
	{
		return this.mNotes;
	}

	public NotificationType getNotificationType()
	{
		return this.mNotificationType;
	}

	public Date getOpenDateTime()
	{
		return this.mOpenDateTime;
	}

	public RegisterResponseDto getRegister()
	{
		return this.mRegister;
	}

	public int getRegisterId()
	{
		return this.mRegisterId;
	}

	public BigDecimal getStartingCash()
	{
		return this.mStartingCash;
	}

	public int getTransactionBatchId()
	{
		return this.mTransactionBatchId;
	}

	public boolean isOpen()
	{
		return this.mIsOpen;
	}

	public void setAccountLocation(final AccountLocationResponseDto accountLocation)
	{
		this.mAccountLocation = accountLocation;
	}

	public void setAccountLocationId(final int accountLocationId)
	{
		this.mAccountLocationId = accountLocationId;
	}

	public void setBatchNumber(final String batchNumber)
	{
		this.mBatchNumber = batchNumber;
	}

	public void setCloseDateTime(final Date closeDateTime)
	{
		this.mCloseDateTime = closeDateTime;
	}

	public void setCreationDateTime(final Date creationDateTime)
	{
		this.mCreationDateTime = creationDateTime;
	}

	public void setDeposits(final List<BatchDepositDto> deposits)
	{
		this.mDeposits = deposits;
	}

	public void setNotes(final String notes)
	{
		this.mNotes = notes;
	}

	public void setNotificationType(final NotificationType notificationType)
	{
		this.mNotificationType = notificationType;
	}

	public void setOpen(final boolean open)
	{
		this.mIsOpen = open;
	}

	public void setOpenDateTime(final Date openDateTime)
	{
		this.mOpenDateTime = openDateTime;
	}

	public void setRegister(final RegisterResponseDto register)
	{
		this.mRegister = register;
	}

	public void setRegisterId(final int registerId)
	{
		this.mRegisterId = registerId;
	}

	public void setStartingCash(final BigDecimal startingCash)
	{
		this.mStartingCash = startingCash;
	}

	public void setTransactionBatchId(final int transactionBatchId)
	{
		this.mTransactionBatchId = transactionBatchId;
	}
}
