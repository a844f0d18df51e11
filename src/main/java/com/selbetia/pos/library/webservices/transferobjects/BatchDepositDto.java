/*
 * Carries one deposit within a batch as a JSON transfer object. Gson binds each private field to
 * the JSON key named in its @SerializedName annotation, and the getters and setters read and write
 * those fields with no checks or conversion. Money values are BigDecimal, numbers and user ids are
 * primitives, and the custom tender data is nested as its own CustomTenderFieldsDto.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.PaymentType;

import java.math.BigDecimal;
import java.util.Date;

@SuppressWarnings("unused")
public class BatchDepositDto extends BaseDto
{
	/**
	 * Money fields are BigDecimal, so amounts keep their exact decimal scale. Any of them left out
	 * of the JSON stays null, so callers doing arithmetic on them must test for null first.
	 */
	@SerializedName( value = "AmountReceived" )
	private BigDecimal	mAmountReceived;

	/**
	 * Deposit and batch numbers are primitive long, so a missing key leaves 0 rather than null,
	 * and a real 0 cannot be told apart from an absent value.
	 */
	@SerializedName( value = "BatchDepositNumber" )
	private long		mBatchDepositNumber;

	@SerializedName( value = "BatchNumber" )
	private long		mBatchNumber;

	@SerializedName( value = "ChangeAmount" )
	private BigDecimal	mChangeAmount;

	@SerializedName( value = "CreationDateTime" )
	private Date		mCreationDateTime;

	/**
	 * Primitive int, so an absent CreationUserId reads as 0; the same holds for RevisionUserId
	 * below.
	 */
	@SerializedName( value = "CreationUserId" )
	private int			mCreationUserId;

	@SerializedName( value = "DepositAmount" )
	private BigDecimal	mDepositAmount;

	/**
	 * The JSON key ends in Id, but the field is the PaymentType enum, so Gson maps the incoming
	 * value to a constant of that enum. With Gson's default enum handling, a value that matches no
	 * constant leaves the field null.
	 */
	@SerializedName( value = "PaymentTypeId" )
	private PaymentType	mPaymentType;

	@SerializedName( value = "TipAmount" )
	private BigDecimal	mTipAmount;

    @SerializedName( value = "OrderAmount" )
    private BigDecimal mOrderAmount;

    @SerializedName( value = "TotalAmount" )
    private BigDecimal mTotalAmount;

    @SerializedName( value = "OverShortAmount" )
    private BigDecimal mOverShortAmount;

    @SerializedName( value = "RevisionDateTime" )
	private Date		mRevisionDateTime;

	@SerializedName( value = "RevisionUserId" )
	private int			mRevisionUserId;

    /**
     * Gson deserializes this key into its own nested transfer object, and the field is null when
     * the key is missing.
     */
    @SerializedName( value = "CustomTenderFields" )
    private CustomTenderFieldsDto mCustomTenderFields;

	public BigDecimal getAmountReceived()
	{
		return this.mAmountReceived;
	}

	public long getBatchDepositNumber()
	{
		return this.mBatchDepositNumber;
	}

	public long getBatchNumber()
	{
		return this.mBatchNumber;
	}

	public BigDecimal getChangeAmount()
	{
		return this.mChangeAmount;
	}

	public Date getCreationDateTime()
	{
		return this.mCreationDateTime;
	}

	public int getCreationUserId()
	{
		return this.mCreationUserId;
	}

    public CustomTenderFieldsDto getCustomTenderFields() { return this.mCustomTenderFields; }

	public BigDecimal getDepositAmount()
	{
		return this.mDepositAmount;
	}

    public BigDecimal getOrderAmount()
    {
        return this.mOrderAmount;
    }

    public BigDecimal getOverShortAmount()
    {
        return this.mOverShortAmount;
    }

	public PaymentType getPaymentType()
	{
		return this.mPaymentType;
	}

	public Date getRevisionDateTime()
	{
		return this.mRevisionDateTime;
	}

	public int getRevisionUserId()
	{
		return this.mRevisionUserId;
	}

	public BigDecimal getTipAmount()
	{
		return this.mTipAmount;
	}

    public BigDecimal getTotalAmount()
    {
        return this.mTotalAmount;
    }

	public void setAmountReceived(final BigDecimal amountReceived)
	{
		this.mAmountReceived = amountReceived;
	}

	public void setBatchDepositNumber(final long batchDepositNumber)
	{
		this.mBatchDepositNumber = batchDepositNumber;
	}

	public void setBatchNumber(final long batchNumber)
	{
		this.mBatchNumber = batchNumber;
	}

	public void setChangeAmount(final BigDecimal changeAmount)
	{
		this.mChangeAmount = changeAmount;
	}

	/**
	 * Setters store the reference exactly as given. A Date is mutable, so a caller that changes
	 * the Date after passing it in also changes this object.
	 */
	public void setCreationDateTime(final Date creationDateTime)
	{
		this.mCreationDateTime = creationDateTime;
	}

	public void setCreationUserId(final int creationUserId)
	{
		this.mCreationUserId = creationUserId;
	}

	public void setDepositAmount(final BigDecimal depositAmount)
	{
		this.mDepositAmount = depositAmount;
	}

    public void setOrderAmount(final BigDecimal orderAmount)
    {
        this.mOrderAmount = orderAmount;
    }

    public void setOverShortAmount(final BigDecimal overShortAmount)
    {
        this.mOverShortAmount = overShortAmount;
    }

    public void setPaymentType(final PaymentType paymentType)
	{
		this.mPaymentType = paymentType;
	}

	public void setRevisionDateTime(final Date revisionDateTime)
	{
		this.mRevisionDateTime = revisionDateTime;
	}

	public void setRevisionUserId(final int revisionUserId)
	{
		this.mRevisionUserId = revisionUserId;
	}

	public void setTipAmount(final BigDecimal tipAmount)
	{
		this.mTipAmount = tipAmount;
	}

    public void setTotalAmount(final BigDecimal totalAmount)
    {
        this.mTotalAmount = totalAmount;
    }

    public void setCustomTenderFields(CustomTenderFieldsDto customTenderFields)
    {
        this.mCustomTenderFields = customTenderFields;
    }
}
