/*
 * Builds the JSON form of a batch transfer from a TxDbBatchTransfer record. The constructor copies
 * the record's values through the setters, and Gson then writes each field under the key in its
 * annotation. The two display-name fields are not copied from the record and stay null unless set
 * afterwards. The paid user id is copied only when it is positive.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.domainobjects.TxDbBatchTransfer;
import com.selbetia.pos.library.webservices.enums.TransferType;

import java.math.BigDecimal;
import java.util.Date;

@SuppressWarnings("unused")
public class BatchTransferDto extends BaseDto
{
	@SerializedName( value = "Amount" )
	private BigDecimal	mAmount;

	@SerializedName( value = "BatchNumber" )
	private long		mBatchNumber;

	@SerializedName( value = "Comment" )
	private String		mComment;

	@SerializedName( value = "CreationDateTime" )
	private Date		mCreationDateTime;

	@SerializedName( value = "CreationUserId" )
	private int			mCreationUserId;

	@SerializedName( value = "PaidUserDisplayName" )
	private String		mPaidUserDisplayName;

	/**
	 * Boxed so it can stay null: the constructor leaves it null for an id of 0 or less. With
	 * Gson's default settings, a null field is left out of the written JSON.
	 */
	@SerializedName( value = "PaidUserId" )
	private Integer		mPaidUserId;

	@SerializedName( value = "RevisionDateTime" )
	private Date		mRevisionDateTime;

	@SerializedName( value = "RevisionUserId" )
	private int			mRevisionUserId;

	@SerializedName( value = "TransferNumber" )
	private long		mTransferNumber;

	/**
	 * Holds a TransferType enum, despite the Id in its name and in the JSON key TransferTypeId.
	 */
	@SerializedName( value = "TransferTypeId" )
	private TransferType	mTransferTypeId;

	@SerializedName( value = "UserDisplayName" )
	private String		mUserDisplayName;

    /**
     * The only constructor needs a source record, so batchTransfer must not be null. Scalar values
     * are read from it once here, and later changes to the record are not seen by this object.
     */
    public BatchTransferDto(TxDbBatchTransfer batchTransfer)
    {
        setTransferNumber(batchTransfer.getTransferNumber());
        setBatchNumber(batchTransfer.getBatchNumber());
        setTransferTypeId(batchTransfer.getTransferTypeId());
        setCreationDateTime(batchTransfer.getCreationDateTime());
        setCreationUserId(batchTransfer.getCreationUserId());
        setRevisionDateTime(batchTransfer.getRevisionDateTime());
        setRevisionUserId(batchTransfer.getRevisionUserId());
        setAmount(batchTransfer.getAmount());
        setComment(batchTransfer.getComment());

        // Only a positive paid user id is copied. For example, 42 sets the field to 42, while 0
        // leaves it null, so default Gson writes no PaidUserId key.
        if (batchTransfer.getPaidUserId() > 0)
            setPaidUserId(batchTransfer.getPaidUserId());
    }

    public BigDecimal getAmount()
	{
		return this.mAmount;
	}

	public long getBatchNumber()
	{
		return this.mBatchNumber;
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

	/**
	 * The constructor never sets either display name; both remain null unless a caller sets them.
	 */
	public String getPaidUserDisplayName()
	{
		return this.mPaidUserDisplayName;
	}

	public Integer getPaidUserId()
	{
		return this.mPaidUserId;
	}

	public Date getRevisionDateTime()
	{
		return this.mRevisionDateTime;
	}

	public int getRevisionUserId()
	{
		return this.mRevisionUserId;
	}

	public long getTransferNumber()
	{
		return this.mTransferNumber;
	}

	public TransferType getTransferTypeId()
	{
		return this.mTransferTypeId;
	}

	public String getUserDisplayName()
	{
		return this.mUserDisplayName;
	}

	public void setAmount(final BigDecimal amount)
	{
		this.mAmount = amount;
	}

	public void setBatchNumber(final long batchNumber)
	{
		this.mBatchNumber = batchNumber;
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

	public void setPaidUserDisplayName(final String paidUserDisplayName)
	{
		this.mPaidUserDisplayName = paidUserDisplayName;
	}

	public void setPaidUserId(final Integer paidUserId)
	{
		this.mPaidUserId = paidUserId;
	}

	public void setRevisionDateTime(final Date revisionDateTime)
	{
		this.mRevisionDateTime = revisionDateTime;
	}

	public void setRevisionUserId(final int revisionUserId)
	{
		this.mRevisionUserId = revisionUserId;
	}

	public void setTransferNumber(final long transferNumber)
	{
		this.mTransferNumber = transferNumber;
	}

	public void setTransferTypeId(final TransferType transferType)
	{
		this.mTransferTypeId = transferType;
	}

	public void setUserDisplayName(final String userDisplayName)
	{
		this.mUserDisplayName = userDisplayName;
	}
}
