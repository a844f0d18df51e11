/*
 * Receives a batch transfer from the web service. Gson reads it from the key in each annotation,
 * and plain accessors expose the fields. It carries both the BatchId number and the full nested
 * Batch response, so the batch's details, including its deposit list, can arrive together with the
 * transfer.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.TransferType;

import java.math.BigDecimal;
import java.util.Date;

public class BatchTransferResponseDto extends BaseDto
{
	@SerializedName( value = "Amount" )
	private BigDecimal		mAmount;

	/**
	 * Filled independently of mBatchId, so it can be null while mBatchId holds a value.
	 */
	@SerializedName( value = "Batch" )
	private BatchResponseDto	mBatch;

	@SerializedName( value = "BatchId" )
	private int				mBatchId;

	@SerializedName( value = "Comment" )
	private String			mComment;

	@SerializedName( value = "CreationDateTime" )
	private Date			mCreationDateTime;

	@SerializedName( value = "CreationUserId" )
	private int				mCreationUserId;

	/**
	 * The JSON Id; unlike BatchTransferDto, this type has no TransferNumber field.
	 */
	@SerializedName( value = "Id" )
	private int				mId;

	/**
	 * Primitive int here, unlike the nullable Integer in BatchTransferDto, so a missing PaidUserId
	 * reads as 0.
	 */
	@SerializedName( value = "PaidUserId" )
	private int				mPaidUserId;

	/**
	 * The TransferTypeId key is read into the TransferType enum; with Gson's default handling,
	 * unmatched values give null.
	 */
	@SerializedName( value = "TransferTypeId" )
	private TransferType	mTransferTypeId;

	public BigDecimal getAmount()
	{
		return this.mAmount;
	}

	public BatchResponseDto getBatch()
	{
		return this.mBatch;
	}

	public int getBatchId()
	{
		return this.mBatchId;
	}

	public String getComment()
	{
		return this.mComment;
	}

	public Date getCreationDateTime()
	{
		return this.mCreationDateTime;
	}

	public int getCreationUserId()
	{
		return this.mCreationUserId;
	}

	public int getId()
	{
		return this.mId;
	}

	public int getPaidUserId()
	{
		return this.mPaidUserId;
	}

	public TransferType getTransferTypeId()
	{
		return this.mTransferTypeId;
	}

	public void setAmount(final BigDecimal amount)
	{
		this.mAmount = amount;
	}

	public void setBatch(final BatchResponseDto batch)
	{
		this.mBatch = batch;
	}

	public void setBatchId(final int batchId)
	{
		this.mBatchId = batchId;
	}

	public void setComment(final String comment)
	{
		this.mComment = comment;
	}

	public void setCreationDateTime(final Date creationDateTime)
	{
		this.mCreationDateTime = creationDateTime;
	}

	public void setCreationUserId(final int creationUserId)
	{
		this.mCreationUserId = creationUserId;
	}

	public void setId(final int id)
	{
		this.mId = id;
	}

	public void setPaidUserId(final int paidUserId)
	{
		this.mPaidUserId = paidUserId;
	}

	public void setTransferTypeId(final TransferType transferTypeId)
	{
		this.mTransferTypeId = transferTypeId;
	}
}
