/*
 * Describes a closed register batch sent to or read from the server. It records the location and
 * register the batch belongs to, who opened and closed it and when, and the starting cash. It also
 * holds lists of deposits, transfers and notes, along with metadata and a notification type with
 * an email address. Gson binds every field to the member named in its annotation.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.NotificationType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BatchCloseDto
		extends BaseDto
{
	/**
	 * The ids here are boxed Integers, so an absent member stays null and can be told apart from
	 * 0, unlike the primitive mBatchNumber.
	 */
	@SerializedName("AccountLocationId")
	private Integer mAccountLocationId;

	@SerializedName("AccountLocationName")
	private String mAccountLocationName;

	/**
	 * Read from the LocalBatchNumber member as a String, kept apart from the numeric BatchNumber
	 * below.
	 */
	@SerializedName("LocalBatchNumber")
	private String mBatchLocalNumber;

	/**
	 * Free-form string pairs; null when the member is missing.
	 */
	@SerializedName("BatchMetaData")
	private Map<String, String> mBatchMetaData;

	/**
	 * A long primitive, so a missing BatchNumber reads as 0 and cannot be told apart from a batch
	 * numbered 0.
	 */
	@SerializedName("BatchNumber")
	private long mBatchNumber;

	/**
	 * The open and close times are java.util.Date values; how their text is parsed depends on the
	 * Gson instance doing the conversion.
	 */
	@SerializedName("CloseDateTime")
	private Date mCloseDateTime;

	@SerializedName("CloseUserId")
	private Integer mCloseUserId;

	/**
	 * Deposits, Notes and Transfers each stay null rather than empty when their member is absent.
	 */
	@SerializedName("Deposits")
	private List<BatchDepositDto> mDeposits;

	@SerializedName("EmailAddress")
	private String mEmailAddress;

	@SerializedName("Notes")
	private List<NoteDto> mNotes;

	/**
	 * NotificationTypeId is read straight into the NotificationType enum rather than kept as its
	 * numeric id.
	 */
	@SerializedName("NotificationTypeId")
	private NotificationType mNotificationType;

	@SerializedName("OpenDateTime")
	private Date mOpenDateTime;

	@SerializedName("OpenUserId")
	private Integer mOpenUserId;

	@SerializedName("RegisterId")
	private Integer mRegisterId;

	@SerializedName("RegisterName")
	private String mRegisterName;

	/**
	 * BigDecimal keeps the JSON amount's exact digits: 100.10 stays 100.10 rather than becoming a
	 * binary double approximation.
	 */
	@SerializedName("StartingCash")
	private BigDecimal mStartingCash;

	@SerializedName("Transfers")
	private List<BatchTransferDto> mTransfers;

	public Integer getAccountLocationId()
	{
		return mAccountLocationId;
	}

	public String getAccountLocationName()
	{
		return mAccountLocationName;
	}

	public String getBatchLocalNumber()
	{
		return mBatchLocalNumber;
	}

	public Map<String, String> getBatchMetaData()
	{
		return mBatchMetaData;
	}

	public long getBatchNumber()
	{
		return mBatchNumber;
	}

	public Date getCloseDateTime()
	{
		return mCloseDateTime;
	}

	public Integer getCloseUserId()
	{
		return mCloseUserId;
	}

	public List<BatchDepositDto> getDeposits()
	{
		return mDeposits;
	}

	public String getEmailAddress()
	{
		return mEmailAddress;
	}

	public List<NoteDto> getNotes()
	{
		return mNotes;
	}

	public NotificationType getNotificationType()
	{
		return mNotificationType;
	}

	public Date getOpenDateTime()
	{
		return mOpenDateTime;
	}

	public Integer getOpenUserId()
	{
		return mOpenUserId;
	}

	public Integer getRegisterId()
	{
		return mRegisterId;
	}

	public String getRegisterName()
	{
		return mRegisterName;
	}

	public BigDecimal getStartingCash()
	{
		return mStartingCash;
	}

	public List<BatchTransferDto> getTransfers()
	{
		return mTransfers;
	}

	public void setAccountLocationId(Integer accountLocationId)
	{
		mAccountLocationId = accountLocationId;
	}

	public void setAccountLocationName(String accountLocationName)
	{
		mAccountLocationName = accountLocationName;
	}

	public void setBatchLocalNumber(String batchLocalNumber)
	{
		mBatchLocalNumber = batchLocalNumber;
	}

	public void setBatchMetaData(Map<String, String> batchMetaData)
	{
		mBatchMetaData = batchMetaData;
	}

	public void setBatchNumber(long batchNumber)
	{
		mBatchNumber = batchNumber;
	}

	public void setCloseDateTime(Date closeDateTime)
	{
		mCloseDateTime = closeDateTime;
	}

	public void setCloseUserId(Integer closeUserId)
	{
		mCloseUserId = closeUserId;
	}

	public void setDeposits(List<BatchDepositDto> deposits)
	{
		mDeposits = deposits;
	}

	public void setEmailAddress(String emailAddress)
	{
		mEmailAddress = emailAddress;
	}

	public void setNotes(List<NoteDto> notes)
	{
		mNotes = notes;
	}

	public void setNotificationType(NotificationType notificationType)
	{
		mNotificationType = notificationType;
	}

	public void setOpenDateTime(Date openDateTime)
	{
		mOpenDateTime = openDateTime;
	}

	public void setOpenUserId(Integer openUserId)
	{
		mOpenUserId = openUserId;
	}

	public void setRegisterId(Integer registerId)
	{
		mRegisterId = registerId;
	}

	public void setRegisterName(String registerName)
	{
		mRegisterName = registerName;
	}

	public void setStartingCash(BigDecimal startingCash)
	{
		mStartingCash = startingCash;
	}

	public void setTransfers(List<BatchTransferDto> transfers)
	{
		mTransfers = transfers;
	}
}
