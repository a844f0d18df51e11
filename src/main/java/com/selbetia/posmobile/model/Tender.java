package com.selbetia.posmobile.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.domainobjects.TenderAdditionalInfo;
import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * Tender value type.
 */
public class Tender implements Parcelable {

    private final long recordId;

    private final String description;
    private final BigDecimal amount;
    private final PaymentType paymentType;
    private final PaymentCardType cardType;
    public BigDecimal getAmount() {
        return amount;
    }

    private final String accountNumber;
    private final BigDecimal tip;
    private final BigDecimal change;
    private final TenderCreditStatusType creditStatus;
    private final String authCode;
    private final TenderType tenderType;
    private TenderStatusType status;
    private final TenderRecordStatus recordStatus;
    private final String referenceNumber;

    private final TenderMethod method;
    private final BigDecimal tendered;
    private final BigDecimal refunded;
    private final String receiptText;
    private final CvmResult cvmResult;
    private final boolean signed;

    private final CardData2 cardDetails;
    private final TenderAdditionalInfo authorization;
    private final String memo;
    private long sequence;
    private Date date;

    public BigDecimal getTendered() {
        return tendered;
    }

    public String getReceiptText() {
        return receiptText;
    }

    /**
     * @return the Tender sequence.
     */
    public long getSequence() {
        return sequence;
    }


    public BigDecimal getRefunded() {
        return refunded;
    }


    @Override
    public boolean equals( Object o ) {
        if ( this == o )
            return true;
        if ( o == null || getClass() != o.getClass() )
            return false;
        Tender tender = (Tender) o;
        return recordId == tender.recordId &&
                signed == tender.signed &&
                Objects.equals( description, tender.description ) &&
                Objects.equals( amount, tender.amount ) &&
                paymentType == tender.paymentType &&
                cardType == tender.cardType &&
                Objects.equals( accountNumber, tender.accountNumber ) &&
                Objects.equals( tip, tender.tip ) &&
                Objects.equals( change, tender.change ) &&
                creditStatus == tender.creditStatus &&
                Objects.equals( authCode, tender.authCode ) &&
                tenderType == tender.tenderType &&
                status == tender.status &&
                recordStatus == tender.recordStatus &&
                Objects.equals( referenceNumber, tender.referenceNumber ) &&
                method == tender.method &&
                Objects.equals( tendered, tender.tendered ) &&
                Objects.equals( refunded, tender.refunded ) &&
                Objects.equals( receiptText, tender.receiptText ) &&
                cvmResult == tender.cvmResult &&
                Objects.equals( cardDetails, tender.cardDetails ) &&
                Objects.equals( authorization, tender.authorization ) &&
                Objects.equals( memo, tender.memo ) &&
                Objects.equals( sequence, tender.sequence ) &&
                Objects.equals( date, tender.date );
    }

    /**
     * @return the Tender date and time.
     */
    public Date getDate() {
        return date;
    }

    public CvmResult getCvmResult() {
        return cvmResult;
    }

    /**
     * @return the reference number associated to this Tender.
     */
    public String getReference() {
        return referenceNumber;
    }

    @Override
    public int hashCode() {
        // date is compared in equals but not hashed. Equal tenders still hash alike; only the
        // number of collisions grows.
        return Objects.hash( recordId, description, amount, paymentType, cardType, accountNumber, tip, change, creditStatus, authCode, tenderType, status, recordStatus, referenceNumber, method, tendered, refunded, receiptText, cvmResult, signed, cardDetails, authorization, memo, sequence );
    }

    public String getAuthCode() {
        return authCode;
    }

    public TenderAdditionalInfo getAuthorization() {
        return authorization;
    }

    public BigDecimal getChange() {
        return change;
    }

    public PaymentCardType getCardType() {
        return cardType;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public CardData2 getCardDetails() {
        return cardDetails;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public TenderCreditStatusType getCreditStatus() {
        return creditStatus;
    }

    public long getRecordId() {
        return recordId;
    }

    public TenderMethod getMethod() {
        return method;
    }

    public String getDescription() {
        return description;
    }

    public TenderRecordStatus getRecordStatus() {
        return recordStatus;
    }

    public TenderStatusType getStatus() {
        return status;
    }

    public TenderType getTenderType() {
        return tenderType;
    }

    public BigDecimal getTip() {
        return tip;
    }

    public boolean isSigned() {
        return signed;
    }

    /**
     * Refunded tenders do not count as settled here. tenderType and status must be non-null, and a
     * tender read from a parcel with a key of zero or below has them null.
     */
    public boolean isSettled() {
        return  ( this.tenderType.equals( TenderType.Normal ) || this.tenderType.equals( TenderType.Split ) ) &&
                ( this.status.equals( TenderStatusType.Completed ) || this.status.equals(TenderStatusType.PartiallyRefunded) );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Tender(Parcel) read order field for field, so any change to
     * one needs the same change to the other. amount, change, paymentType, creditStatus,
     * tenderType, status and date must be non-null here.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeLong( this.recordId );
        dest.writeString(this.description);
        // BigDecimal.toString round-trips through new BigDecimal(String) with both value and scale
        // kept.
        dest.writeString(this.amount.toString());
        dest.writeInt(this.paymentType.key);
        // A null card type is written as -1, and the reader's key > 0 test turns that back into
        // null.
        dest.writeInt(cardType ==  null ? -1 : this.cardType.key );
        dest.writeString(this.accountNumber);
        // A null tip is written as a null string and read back as null. tendered and refunded
        // follow the same rule.
        dest.writeString(tip ==  null ? null : this.tip.toString());
        dest.writeString(this.change.toString());
        dest.writeInt(this.creditStatus.key);
        dest.writeString(this.authCode);
        dest.writeInt(this.tenderType.key);
        dest.writeInt(this.status.key);
        // Same -1 convention as the card type.
        dest.writeInt( recordStatus == null ? -1 : recordStatus.key );
        dest.writeString(this.referenceNumber);
        dest.writeSerializable(this.method);
        dest.writeString( tendered == null ? null : tendered.toString() );
        dest.writeString( refunded == null ? null : refunded.toString() );
        dest.writeString( receiptText );
        // Stored by constant name and rebuilt with valueOf, so the name must exist on the reading
        // side.
        dest.writeString( cvmResult == null ? null : cvmResult.name() );
        // Boxed as a Boolean; the reader casts it back and expects it to be non-null.
        dest.writeValue(signed);
        dest.writeParcelable( cardDetails, 0 );
        dest.writeParcelable( authorization, 0 );
        dest.writeString( memo );
        dest.writeLong( sequence );
        // Milliseconds since the epoch. date must not be null.
        dest.writeLong( date.getTime() );
    }

    public Tender(long recordId, String description, BigDecimal amount, PaymentType paymentType, PaymentCardType cardType, String accountNumber, BigDecimal tip, BigDecimal change, TenderCreditStatusType creditStatus, String authCode, TenderType tenderType, TenderStatusType status, TenderRecordStatus recordStatus, String referenceNumber, TenderMethod method, BigDecimal tendered, BigDecimal refunded, String receiptText, CvmResult cvmResult, boolean signed, CardData2 cardDetails, TenderAdditionalInfo authorization, String memo, long sequence, Date date ) {
        this.recordId = recordId;
        this.description = description;
        this.amount = amount;
        this.paymentType = paymentType;
        this.cardType = cardType;
        this.accountNumber = accountNumber;
        this.tip = tip;
        this.change = change;
        this.creditStatus = creditStatus;
        this.authCode = authCode;
        this.tenderType = tenderType;
        this.status = status;
        this.recordStatus = recordStatus;
        this.referenceNumber = referenceNumber;
        this.method = method;
        this.tendered = tendered;
        this.refunded = refunded;
        this.receiptText = receiptText;
        this.cvmResult = cvmResult;
        this.signed = signed;
        this.cardDetails = cardDetails;
        this.authorization = authorization;
        this.memo = memo;
        this.sequence = sequence;
        this.date = date;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any enum key of zero or below becomes null.
     * Null or empty strings for tip, tendered and refunded become null.
     */
    Tender( Parcel source ) {
        this.recordId = source.readLong();
        this.description = source.readString();
        // amount and change have no null handling, so a null string for either throws here.
        this.amount = new BigDecimal( source.readString() );

        int paymentTypeKey = source.readInt();
        if ( paymentTypeKey > 0 ) {
            this.paymentType = PaymentType.fromKey( paymentTypeKey );
        } else {
            this.paymentType = null;
        }

        int cardTypeKey = source.readInt();
        if ( cardTypeKey > 0 ) {
            this.cardType = PaymentCardType.fromKey( cardTypeKey );
        } else {
            this.cardType = null;
        }
        this.accountNumber = source.readString();

        String tipString = source.readString();
        if ( ! TextUtils.isEmpty( tipString ) ) {
            this.tip = new BigDecimal( tipString );
        } else {
            this.tip = null;
        }
        this.change = new BigDecimal(source.readString());

        int creditStatusTypeKey = source.readInt();
        if ( creditStatusTypeKey > 0 ) {
            this.creditStatus = TenderCreditStatusType.fromKey( creditStatusTypeKey );
        } else {
            this.creditStatus = null;
        }
        this.authCode = source.readString();

        int tenderTypeKey = source.readInt();
        if ( tenderTypeKey > 0 ) {
            this.tenderType = TenderType.fromKey( tenderTypeKey );
        } else {
            this.tenderType = null;
        }

        int tenderStatusKey = source.readInt();
        if ( tenderStatusKey > 0 ) {
            this.status = TenderStatusType.fromKey( tenderStatusKey );
        } else {
            this.status = null;
        }

        int recordStatusKey = source.readInt();
        if ( recordStatusKey > 0 ) {
            this.recordStatus = TenderRecordStatus.fromKey( recordStatusKey );
        } else {
            this.recordStatus = null;
        }

        this.referenceNumber = source.readString();
        this.method = ( TenderMethod ) source.readSerializable();

        String tenderedString = source.readString();
        if ( ! TextUtils.isEmpty( tenderedString ) ) {
            this.tendered = new BigDecimal( tenderedString );
        } else {
            this.tendered = null;
        }

        String refundedString = source.readString();
        if ( ! TextUtils.isEmpty( refundedString ) ) {
            this.refunded = new BigDecimal( refundedString );
        } else {
            this.refunded = null;
        }
        this.receiptText = source.readString();

        String cvmResultString = source.readString();
        if ( ! TextUtils.isEmpty( cvmResultString ) ) {
            this.cvmResult = CvmResult.valueOf( cvmResultString );
        } else {
            this.cvmResult = null;
        }

        // Unboxing cast; a null value would throw.
        this.signed = (boolean) source.readValue( Boolean.class.getClassLoader() );
        this.cardDetails = source.readParcelable( CardData2.class.getClassLoader() );
        this.authorization = source.readParcelable( TenderAdditionalInfo.class.getClassLoader() );
        this.memo = source.readString();
        this.sequence = source.readLong();
        // the date is written as milliseconds
        this.date = new Date( source.readLong() );
    }

    /**
     * Parcelable requires this static CREATOR field, which Android uses to rebuild tenders from a
     * Parcel.
     */
    public static final Parcelable.Creator<Tender> CREATOR = new TenderCreator();

}
