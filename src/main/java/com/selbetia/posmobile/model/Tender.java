/*
 * Carries one payment tender as a Parcelable value so it can be passed through an Android Parcel.
 * The public constructor sets every field. writeToParcel writes the fields in a fixed order, and
 * Tender(Parcel), reached through CREATOR and TenderCreator, reads them back in that same order,
 * so a change to either method must be mirrored in the other. A null cardType or recordStatus
 * travels as the key -1, a null tip, tendered or changeAmount as a null string, and the date as a
 * long. isSettled derives a settled flag from the tender type and status, and Transaction2 uses it
 * when it scans its tenders.
 */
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
    /**
     * Must be non-null when writing a parcel, because writeToParcel calls toString on it without a
     * check; changeAmount below may be null.
     */
    private final BigDecimal change;
    private final TenderCreditStatusType creditStatus;
    private final String gatewayIdentifier;
    private final TenderType tenderType;
    /**
     * Unlike most fields, status is not final, and neither are batchNumber and date. Changing one
     * while the tender sits in a hash-based collection would change its equals result, and for
     * status and batchNumber its hashCode too.
     */
    private TenderStatusType status;
    private final TenderRecordStatus recordStatus;
    private final String signature;

    private final TenderMethod method;
    private final BigDecimal tendered;
    private final BigDecimal changeAmount;
    private final String authCode;
    private final CvmResult cvmResult;
    /**
     * A primitive, so it is never null; writeToParcel boxes it with writeValue.
     */
    private final boolean terminalCapture;

    private final CardData2 cardDetails;
    private final TenderAdditionalInfo authorization;
    private final String memo;
    private long batchNumber;
    private Date date;

    public BigDecimal getTendered() {
        return tendered;
    }

    public String getAuthCode() {
        return authCode;
    }

    /**
     * @return the Tender batch number.
     */
    public long getBatchNumber() {
        return batchNumber;
    }


    public BigDecimal getChangeAmount() {
        return changeAmount;
    }


    /**
     * Checks every field: enums with ==, the rest with Objects.equals, so two null fields match.
     * BigDecimal fields also compare scale, so an amount of 5.0 and one of 5.00 make two tenders
     * unequal.
     */
    @Override
    public boolean equals( Object o ) {
        if ( this == o )
            return true;
        if ( o == null || getClass() != o.getClass() )
            return false;
        Tender tender = (Tender) o;
        return recordId == tender.recordId &&
                terminalCapture == tender.terminalCapture &&
                Objects.equals( description, tender.description ) &&
                Objects.equals( amount, tender.amount ) &&
                paymentType == tender.paymentType &&
                cardType == tender.cardType &&
                Objects.equals( accountNumber, tender.accountNumber ) &&
                Objects.equals( tip, tender.tip ) &&
                Objects.equals( change, tender.change ) &&
                creditStatus == tender.creditStatus &&
                Objects.equals( gatewayIdentifier, tender.gatewayIdentifier ) &&
                tenderType == tender.tenderType &&
                status == tender.status &&
                recordStatus == tender.recordStatus &&
                Objects.equals( signature, tender.signature ) &&
                method == tender.method &&
                Objects.equals( tendered, tender.tendered ) &&
                Objects.equals( changeAmount, tender.changeAmount ) &&
                Objects.equals( authCode, tender.authCode ) &&
                cvmResult == tender.cvmResult &&
                Objects.equals( cardDetails, tender.cardDetails ) &&
                Objects.equals( authorization, tender.authorization ) &&
                Objects.equals( memo, tender.memo ) &&
                Objects.equals( batchNumber, tender.batchNumber ) &&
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
     * @return the signature associated to this Tender.
     */
    public String getSignature() {
        return signature;
    }

    /**
     * Hashes every field except date. Equal tenders still get equal hashes, because equals checks
     * date as well, but tenders that differ only in date collide.
     */
    @Override
    public int hashCode() {
        return Objects.hash( recordId, description, amount, paymentType, cardType, accountNumber, tip, change, creditStatus, gatewayIdentifier, tenderType, status, recordStatus, signature, method, tendered, changeAmount, authCode, cvmResult, terminalCapture, cardDetails, authorization, memo, batchNumber );
    }

    public String getGatewayIdentifier() {
        return gatewayIdentifier;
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

    public boolean isTerminalCapture() {
        return terminalCapture;
    }

    /**
     * True only for a Normal or Split tender type with Completed or PartiallyRefunded status:
     * Split with PartiallyRefunded gives true, while Normal with Refunded gives false, although
     * Transaction2.isSalesTender accepts Refunded. tenderType and status must be non-null, since
     * equals is called on them.
     */
    public boolean isSettled() {
        return  ( this.tenderType.equals( TenderType.Normal ) || this.tenderType.equals( TenderType.Split ) ) &&
                ( this.status.equals( TenderStatusType.Completed ) || this.status.equals(TenderStatusType.PartiallyRefunded) );
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Inserting, removing or reordering a write without the matching read in Tender(Parcel)
        // shifts every later value. amount, paymentType, change, creditStatus, tenderType, status
        // and date are dereferenced here, so they must be non-null.
        dest.writeLong( this.recordId );
        dest.writeString(this.description);
        // toString and new BigDecimal(String) keep the scale, so 12.50 comes back as 12.50 and not
        // 12.5, and equals still holds after unparceling.
        dest.writeString(this.amount.toString());
        dest.writeInt(this.paymentType.key);
        // A null card type is written as -1; the reader finds that -1 is not above 0 and restores
        // null.
        dest.writeInt(cardType ==  null ? -1 : this.cardType.key );
        dest.writeString(this.accountNumber);
        // A null tip is written as a null string and read back as null. tendered and changeAmount
        // follow the same rule.
        dest.writeString(tip ==  null ? null : this.tip.toString());
        dest.writeString(this.change.toString());
        dest.writeInt(this.creditStatus.key);
        dest.writeString(this.gatewayIdentifier);
        dest.writeInt(this.tenderType.key);
        dest.writeInt(this.status.key);
        dest.writeInt( recordStatus == null ? -1 : recordStatus.key );
        dest.writeString(this.signature);
        // Sent as a Serializable enum rather than an int key, and cast back on read.
        dest.writeSerializable(this.method);
        dest.writeString( tendered == null ? null : tendered.toString() );
        dest.writeString( changeAmount == null ? null : changeAmount.toString() );
        dest.writeString( authCode );
        // Sent by constant name and restored with valueOf, so the name must match a CvmResult
        // constant on the reading side.
        dest.writeString( cvmResult == null ? null : cvmResult.name() );
        dest.writeValue(terminalCapture);
        // Both child objects are written with flags 0 and read back with their own class loaders.
        dest.writeParcelable( cardDetails, 0 );
        dest.writeParcelable( authorization, 0 );
        dest.writeString( memo );
        dest.writeLong( batchNumber );
        // Calling getTime means a null date cannot be written.
        dest.writeLong( date.getTime() );
    }

    /**
     * Stores every argument as given, with no null checks; the caller's Date object itself is
     * kept, not a copy.
     */
    public Tender(long recordId, String description, BigDecimal amount, PaymentType paymentType, PaymentCardType cardType, String accountNumber, BigDecimal tip, BigDecimal change, TenderCreditStatusType creditStatus, String gatewayIdentifier, TenderType tenderType, TenderStatusType status, TenderRecordStatus recordStatus, String signature, TenderMethod method, BigDecimal tendered, BigDecimal changeAmount, String authCode, CvmResult cvmResult, boolean terminalCapture, CardData2 cardDetails, TenderAdditionalInfo authorization, String memo, long batchNumber, Date date ) {
        this.recordId = recordId;
        this.description = description;
        this.amount = amount;
        this.paymentType = paymentType;
        this.cardType = cardType;
        this.accountNumber = accountNumber;
        this.tip = tip;
        this.change = change;
        this.creditStatus = creditStatus;
        this.gatewayIdentifier = gatewayIdentifier;
        this.tenderType = tenderType;
        this.status = status;
        this.recordStatus = recordStatus;
        this.signature = signature;
        this.method = method;
        this.tendered = tendered;
        this.changeAmount = changeAmount;
        this.authCode = authCode;
        this.cvmResult = cvmResult;
        this.terminalCapture = terminalCapture;
        this.cardDetails = cardDetails;
        this.authorization = authorization;
        this.memo = memo;
        this.batchNumber = batchNumber;
        this.date = date;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any enum key of zero or below becomes null.
     * Null or empty strings for tip, tendered and changeAmount become null.
     */
    Tender( Parcel source ) {
        this.recordId = source.readLong();
        this.description = source.readString();
        // The string must be non-null, because new BigDecimal(String) throws NullPointerException
        // on null; writeToParcel always writes one here.
        this.amount = new BigDecimal( source.readString() );

        // A positive key such as 3 is handed to PaymentType.fromKey; 0 or -1 gives null without
        // calling fromKey.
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
        // TextUtils.isEmpty is true for both null and an empty string, so the null that
        // writeToParcel writes for a missing tip reads back as null here.
        if ( ! TextUtils.isEmpty( tipString ) ) {
            this.tip = new BigDecimal( tipString );
        } else {
            this.tip = null;
        }
        // No empty check, matching the unguarded write of change.
        this.change = new BigDecimal(source.readString());

        int creditStatusTypeKey = source.readInt();
        if ( creditStatusTypeKey > 0 ) {
            this.creditStatus = TenderCreditStatusType.fromKey( creditStatusTypeKey );
        } else {
            this.creditStatus = null;
        }
        this.gatewayIdentifier = source.readString();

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

        this.signature = source.readString();
        // The cast holds because writeToParcel wrote a TenderMethod at this position.
        this.method = ( TenderMethod ) source.readSerializable();

        String tenderedString = source.readString();
        if ( ! TextUtils.isEmpty( tenderedString ) ) {
            this.tendered = new BigDecimal( tenderedString );
        } else {
            this.tendered = null;
        }

        String changeAmountString = source.readString();
        if ( ! TextUtils.isEmpty( changeAmountString ) ) {
            this.changeAmount = new BigDecimal( changeAmountString );
        } else {
            this.changeAmount = null;
        }
        this.authCode = source.readString();

        String cvmResultString = source.readString();
        if ( ! TextUtils.isEmpty( cvmResultString ) ) {
            // valueOf throws IllegalArgumentException for a name that matches no constant.
            this.cvmResult = CvmResult.valueOf( cvmResultString );
        } else {
            this.cvmResult = null;
        }

        // Casting to boolean unboxes the Boolean that readValue returns; it relies on
        // writeValue(terminalCapture) having written that value at this position.
        this.terminalCapture = (boolean) source.readValue( Boolean.class.getClassLoader() );
        // The class loader lets readParcelable find the creator for CardData2; a null written by
        // writeParcelable reads back as null.
        this.cardDetails = source.readParcelable( CardData2.class.getClassLoader() );
        this.authorization = source.readParcelable( TenderAdditionalInfo.class.getClassLoader() );
        this.memo = source.readString();
        this.batchNumber = source.readLong();
        // the date is written as milliseconds
        this.date = new Date( source.readLong() );
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels a Tender, so renaming it
     * breaks reading; TenderCreator forwards to the package-private Tender(Parcel).
     */
    public static final Parcelable.Creator<Tender> CREATOR = new TenderCreator();

}
