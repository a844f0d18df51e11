/*
 * Holds one batch deposit (payment type, amounts, creation and revision details, and batch
 * number), mapped from JSON by Gson field names and parcelled between Android components. Values
 * are set once through the constructor or create and read through three getters. writeToParcel and
 * the Parcel constructor must list the fields in the same order. The two dates are not parcelled,
 * and null amounts become zero.
 */
package com.selbetia.posmobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.PaymentType;

import java.math.BigDecimal;
import java.util.Date;

public class Deposit implements Parcelable {
    @SerializedName("BatchDepositNumber")
    private long batchDepositNumber;
    /**
     * Gson fills this from PaymentTypeId, while the parcel stores only its key.
     */
    @SerializedName("PaymentTypeId")
    private PaymentType paymentType;
    @SerializedName("DepositAmount")
    private BigDecimal depositAmount;
    @SerializedName("OrderAmount")
    private BigDecimal orderAmount;
    @SerializedName("TipAmount")
    private BigDecimal tipAmount;
    @SerializedName("ChangeAmount")
    private BigDecimal changeAmount;
    @SerializedName("TotalAmount")
    private BigDecimal totalAmount;
    @SerializedName("AmountReceived")
    private BigDecimal amountReceived;
    /**
     * All seven amounts go into the parcel as plain strings, with null written as 0.
     */
    @SerializedName("OverShortAmount")
    private BigDecimal overShortAmount;
    @SerializedName("CreationDateTime")
    private Date creationDateTime;
    @SerializedName("CreationUserId")
    private int creationUserId;
    @SerializedName("RevisionDateTime")
    private Date revisionDateTime;
    @SerializedName("RevisionUserId")
    private int revisionUserId;
    @SerializedName("BatchNumber")
    private long batchNumber;

    /**
     * Public, like create, which passes the same fourteen values in the same order.
     */
    public Deposit(final long batchDepositNumber,
                   final PaymentType paymentType,
                   final BigDecimal depositAmount,
                   final BigDecimal orderAmount,
                   final BigDecimal tipAmount,
                   final BigDecimal changeAmount,
                   final BigDecimal totalAmount,
                   final BigDecimal amountReceived,
                   final BigDecimal overShortAmount,
                   final Date creationDateTime,
                   final int creationUserId,
                   final Date revisionDateTime,
                   final int revisionUserId,
                   final long batchNumber) {
        this.batchDepositNumber = batchDepositNumber;
        this.paymentType = paymentType;
        this.depositAmount = depositAmount;
        this.orderAmount = orderAmount;
        this.tipAmount = tipAmount;
        this.changeAmount = changeAmount;
        this.totalAmount = totalAmount;
        this.amountReceived = amountReceived;
        this.overShortAmount = overShortAmount;
        this.creationDateTime = creationDateTime;
        this.creationUserId = creationUserId;
        this.revisionDateTime = revisionDateTime;
        this.revisionUserId = revisionUserId;
        this.batchNumber = batchNumber;
    }

    /**
     * Returns a new Deposit built from its arguments in constructor order; no value is checked.
     */
    static public Deposit create(final long batchDepositNumber,
                                 final PaymentType paymentType,
                                 final BigDecimal depositAmount,
                                 final BigDecimal orderAmount,
                                 final BigDecimal tipAmount,
                                 final BigDecimal changeAmount,
                                 final BigDecimal totalAmount,
                                 final BigDecimal amountReceived,
                                 final BigDecimal overShortAmount,
                                 final Date creationDateTime,
                                 final int creationUserId,
                                 final Date revisionDateTime,
                                 final int revisionUserId,
                                 final long batchNumber) {
        return new Deposit(batchDepositNumber,
                           paymentType,
                           depositAmount,
                           orderAmount,
                           tipAmount,
                           changeAmount,
                           totalAmount,
                           amountReceived,
                           overShortAmount,
                           creationDateTime,
                           creationUserId,
                           revisionDateTime,
                           revisionUserId,
                             batchNumber);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in this order by Deposit(Parcel): batch deposit number, payment type key,
        // seven amounts, the two user ids, then batch number. Both dates are skipped.
        dest.writeLong(batchDepositNumber);
        // The payment type goes as its int key and is rebuilt with PaymentType.fromKey.
        dest.writeInt(paymentType.key);
        // toPlainString avoids exponent form. A null amount is written as 0, so it reads back as
        // zero rather than null; for example, a null tip amount reads back as BigDecimal 0.
        dest.writeString(depositAmount != null ? depositAmount.toPlainString() : BigDecimal.ZERO.toPlainString());
        dest.writeString(orderAmount != null ? orderAmount.toPlainString() : BigDecimal.ZERO.toPlainString());
        dest.writeString(tipAmount != null ? tipAmount.toPlainString() : BigDecimal.ZERO.toPlainString());
        dest.writeString(changeAmount != null ? changeAmount.toPlainString() : BigDecimal.ZERO.toPlainString());
        dest.writeString(totalAmount != null ? totalAmount.toPlainString() : BigDecimal.ZERO.toPlainString());
        dest.writeString(amountReceived != null ? amountReceived.toPlainString() : BigDecimal.ZERO.toPlainString());
        dest.writeString(overShortAmount != null ? overShortAmount.toPlainString() : BigDecimal.ZERO.toPlainString());
        dest.writeInt(creationUserId);
        dest.writeInt(revisionUserId);
        dest.writeLong(batchNumber);
    }

    /**
     * Reached through DepositCreator; the creation and revision dates stay null after this.
     */
    protected Deposit(Parcel in) {
        batchDepositNumber = in.readLong();
        // Relies on fromKey turning each key written by writeToParcel back into its payment type.
        paymentType = PaymentType.fromKey(in.readInt());
        depositAmount = new BigDecimal(in.readString());
        orderAmount = new BigDecimal(in.readString());
        tipAmount = new BigDecimal(in.readString());
        changeAmount = new BigDecimal(in.readString());
        totalAmount = new BigDecimal(in.readString());
        amountReceived = new BigDecimal(in.readString());
        overShortAmount = new BigDecimal(in.readString());
        creationUserId = in.readInt();
        revisionUserId = in.readInt();
        batchNumber = in.readLong();
    }

    /**
     * Android finds the parcel factory through this public static field named CREATOR.
     */
    public static final Parcelable.Creator<Deposit> CREATOR = new DepositCreator();

    public PaymentType getPaymentType() {
        return paymentType;
    }

    /**
     * Returned as held: it may be null from the constructor, but it is never null after a parcel
     * round trip.
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getDepositAmount() {
        return depositAmount;
    }

}
