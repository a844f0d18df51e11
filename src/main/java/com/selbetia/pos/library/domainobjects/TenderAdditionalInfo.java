/*
 * Carries the terminal and gateway details recorded for one tender, and moves them between JSON,
 * Android parcels and other instances. Gson maps each field to the JSON key named in its
 * SerializedName annotation, so renaming a Java field leaves the JSON unchanged while editing an
 * annotation string changes the keys read and written. writeToParcel and the Parcel constructor
 * are a pair: a parcel holds values without names, so they must list the fields in exactly the
 * same order with matching encodings. The copy constructor clones another instance.
 * setGatewayValues overwrites the gateway fields, invoice number and card data source type from a
 * GatewayDto, and leaves the swiper, terminal, card, balance, error and flag fields as they were.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.CardDataSourceType;
import com.selbetia.pos.library.webservices.enums.SwiperType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.GatewayDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.Date;

public class TenderAdditionalInfo extends BaseDto implements Parcelable
{
    @SerializedName( "SwiperType" )                             private SwiperType mSwiperType;
    @SerializedName( "TerminalBatchId" )                        private String mTerminalBatchId;
    @SerializedName( "TerminalTenderId" )                       private String mTerminalTenderId;
    @SerializedName( "TerminalTenderSafId" )                    private String mTerminalTenderSafId;
    @SerializedName( "TerminalTenderData" )                     private String mTerminalTenderData;
    @SerializedName( "GatewayIdentifier" )                      private String mGatewayIdentifier;
    @SerializedName( "GatewayGroupIdentifier" )                 private String mGatewayGroupIdentifier;
    @SerializedName( "GatewayCardToken" )                       private String mGatewayCardToken;
    /**
     * Date is mutable, so the copy constructor clones it instead of sharing the instance, while
     * the getter and setter pass the same object in and out.
     */
    @SerializedName( "GatewayAuthDateTime" )                    private Date mGatewayAuthDateTime;
    @SerializedName( "GatewayCvmResponseCode" )                 private String mGatewayCvmResponseCode;
    @SerializedName( "GatewayAuthResponse" )                    private String mGatewayAuthResponse;
    @SerializedName( "GatewayEMVIssuerIdentifier" )             private String mGatewayEMVIssuerIdentifier;
    @SerializedName( "GatewayEMVIssuerAuthenticationData" )     private String mGatewayEMVIssuerAuthenticationData;
    @SerializedName( "GatewayEMVIssuerScripts" )                private String mGatewayEMVIssuerScripts;
    @SerializedName( "InvoiceNumber" )                          private String mInvoiceNumber;
    /**
     * Primitive flags start as false, so a JSON object or copy source without them leaves both
     * false.
     */
    @SerializedName( "TenderHasAdjustedTip" )                   private boolean mTenderHasAdjustedTip;
    @SerializedName( "IsFailedToVoid" )                         private boolean mIsFailedToVoid;
    @SerializedName( "ErrorMessage" )                           private String mErrorMessage;
    @SerializedName( "GiftCardNumber" )                         private String mGiftCardNumber;
    @SerializedName( "CardExpMonth" )                           private String mCardExpMonth;
    @SerializedName( "CardExpYear" )                            private String mCardExpYear;
    /**
     * Boxed so the id can be absent; in a parcel null travels as -1 (see writeToParcel).
     */
    @SerializedName( "GiftCardGatewayRequestId" )               private Integer mGiftCardGatewayRequestId;
    @SerializedName( "GiftCardBalance" )                        private BigDecimal mGiftCardBalance;
    @SerializedName( "CardDataSourceType")                      private CardDataSourceType mCardDataSourceType;

    /**
     * Builds a field-by-field copy of another instance; a null source gives an instance with every
     * field null or false, the same as the no-arg constructor. Strings, enums, Integer and
     * BigDecimal are immutable in Java and are shared, and only the Date gets its own copy.
     */
    public TenderAdditionalInfo( TenderAdditionalInfo tenderAdditionalInfo )
    {
        super();

        if( tenderAdditionalInfo == null )
        {
            return;
        }

        this.mSwiperType = tenderAdditionalInfo.getSwiperType();
        this.mTerminalBatchId = tenderAdditionalInfo.getTerminalBatchId();
        this.mTerminalTenderId = tenderAdditionalInfo.getTerminalTenderId();
        this.mTerminalTenderSafId = tenderAdditionalInfo.getTerminalTenderSafId();
        this.mTerminalTenderData = tenderAdditionalInfo.getTerminalTenderData();
        this.mGatewayIdentifier = tenderAdditionalInfo.getGatewayIdentifier();
        this.mGatewayGroupIdentifier = tenderAdditionalInfo.getGatewayGroupIdentifier();
        this.mGatewayCardToken = tenderAdditionalInfo.getGatewayCardToken();

        // Copies the timestamp into a new Date, so later changes to the source's Date (which its
        // getter hands out directly) do not reach this copy; a null date stays null here.
        if( tenderAdditionalInfo.getGatewayAuthDateTime() != null )
        {
            this.mGatewayAuthDateTime = new Date( tenderAdditionalInfo.getGatewayAuthDateTime().getTime() );
        }

        this.mGatewayCvmResponseCode = tenderAdditionalInfo.getGatewayCvmResponseCode();
        this.mGatewayAuthResponse = tenderAdditionalInfo.getGatewayAuthResponse();
        this.mGatewayEMVIssuerIdentifier = tenderAdditionalInfo.getGatewayEMVIssuerIdentifier();
        this.mGatewayEMVIssuerAuthenticationData = tenderAdditionalInfo.getGatewayEMVIssuerAuthenticationData();
        this.mGatewayEMVIssuerScripts = tenderAdditionalInfo.getGatewayEMVIssuerScripts();
        this.mInvoiceNumber = tenderAdditionalInfo.getInvoiceNumber();
        this.mTenderHasAdjustedTip = tenderAdditionalInfo.isTenderHasAdjustedTip();
        this.mIsFailedToVoid = tenderAdditionalInfo.isFailedToVoid();
        this.mErrorMessage = tenderAdditionalInfo.getErrorMessage();
        this.mGiftCardNumber = tenderAdditionalInfo.getGiftCardNumber();
        this.mCardExpMonth = tenderAdditionalInfo.getCardExpMonth();
        this.mCardExpYear = tenderAdditionalInfo.getCardExpYear();
        this.mGiftCardGatewayRequestId = tenderAdditionalInfo.getGiftCardGatewayRequestId();
        this.mGiftCardBalance = tenderAdditionalInfo.getGiftCardBalance();
        this.mCardDataSourceType = tenderAdditionalInfo.getCardDataSourceType();
    }

    /**
     * Used by Gson and by callers that fill the fields through the setters; every field starts
     * null or false.
     */
    public TenderAdditionalInfo()
    {

    }

    /**
     * Reports no special parcel contents, as no file descriptors are written.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes every field in declaration order. The Parcel constructor reads them back in the same
     * order, so adding, removing or reordering a field must be done in both places, or each later
     * field is read from the wrong position.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // Enums, the Date, the booleans and the BigDecimal go through iM3ParcelHelper, and the
        // Parcel constructor must read each of those fields with the matching iM3ParcelHelper
        // call.
        iM3ParcelHelper.writeEnum( dest, mSwiperType );
        dest.writeString( mTerminalBatchId );
        dest.writeString( mTerminalTenderId );
        dest.writeString( mTerminalTenderSafId );
        dest.writeString( mTerminalTenderData );
        dest.writeString( mGatewayIdentifier );
        dest.writeString( mGatewayGroupIdentifier );
        dest.writeString( mGatewayCardToken );
        iM3ParcelHelper.writeDate( dest, mGatewayAuthDateTime );
        dest.writeString( mGatewayCvmResponseCode );
        dest.writeString( mGatewayAuthResponse );
        dest.writeString( mGatewayEMVIssuerIdentifier );
        dest.writeString( mGatewayEMVIssuerAuthenticationData );
        dest.writeString( mGatewayEMVIssuerScripts );
        dest.writeString( mInvoiceNumber );
        iM3ParcelHelper.writeBoolean( dest, mTenderHasAdjustedTip );
        iM3ParcelHelper.writeBoolean( dest, mIsFailedToVoid );
        dest.writeString( mErrorMessage );
        dest.writeString( mGiftCardNumber );
        dest.writeString( mCardExpMonth );
        dest.writeString( mCardExpYear );
        // A parcel int cannot hold null, so null is written as -1. Example: null writes -1 and
        // reads back as null, and 42 writes 42 and reads back as 42. A stored id of -1 also reads
        // back as null.
        dest.writeInt( mGiftCardGatewayRequestId == null ? -1 : mGiftCardGatewayRequestId );
        iM3ParcelHelper.writeBigDecimal( dest, mGiftCardBalance );
        iM3ParcelHelper.writeEnum( dest, mCardDataSourceType );
    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel, reading fields in the order they
     * were written. A parcel written in any other order puts values into the wrong fields or fails
     * to read.
     */
    public TenderAdditionalInfo( Parcel in )
    {
        mSwiperType = iM3ParcelHelper.readEnum( in, SwiperType.class );
        mTerminalBatchId = in.readString();
        mTerminalTenderId = in.readString();
        mTerminalTenderSafId = in.readString();
        mTerminalTenderData = in.readString();
        mGatewayIdentifier = in.readString();
        mGatewayGroupIdentifier = in.readString();
        mGatewayCardToken = in.readString();
        mGatewayAuthDateTime = iM3ParcelHelper.readDate( in );
        mGatewayCvmResponseCode = in.readString();
        mGatewayAuthResponse = in.readString();
        mGatewayEMVIssuerIdentifier = in.readString();
        mGatewayEMVIssuerAuthenticationData = in.readString();
        mGatewayEMVIssuerScripts = in.readString();
        mInvoiceNumber = in.readString();
        mTenderHasAdjustedTip = iM3ParcelHelper.readBoolean( in );
        mIsFailedToVoid = iM3ParcelHelper.readBoolean( in );
        mErrorMessage = in.readString();
        mGiftCardNumber = in.readString();
        mCardExpMonth = in.readString();
        mCardExpYear = in.readString();
        int giftCardGatewayRequestId = in.readInt();
        // Undoes the -1 sentinel written for a null id.
        mGiftCardGatewayRequestId = giftCardGatewayRequestId == -1 ? null : giftCardGatewayRequestId;
        mGiftCardBalance = iM3ParcelHelper.readBigDecimal( in );
        mCardDataSourceType =  iM3ParcelHelper.readEnum( in, CardDataSourceType.class );
    }

    /**
     * Android finds this static field by name to recreate parceled instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<TenderAdditionalInfo> CREATOR = new Creator<TenderAdditionalInfo>()
    {
        @Override
        public TenderAdditionalInfo createFromParcel( Parcel in )
        {
            return new TenderAdditionalInfo(in);
        }

        @Override
        public TenderAdditionalInfo[] newArray( int size )
        {
            // Returns an array of nulls for the framework to fill.
            return new TenderAdditionalInfo[size];
        }
    };

    public CardDataSourceType getCardDataSourceType()
    {
        return mCardDataSourceType;
    }

    public String getCardExpMonth()
    {
        return mCardExpMonth;
    }

    public String getCardExpYear()
    {
        return mCardExpYear;
    }

    public String getErrorMessage()
    {
        return mErrorMessage;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it changes this object's value too.
     */
    public Date getGatewayAuthDateTime()
    {
        return mGatewayAuthDateTime;
    }

    public String getGatewayAuthResponse()
    {
        return mGatewayAuthResponse;
    }

    public String getGatewayCardToken()
    {
        return mGatewayCardToken;
    }

    public String getGatewayCvmResponseCode()
    {
        return mGatewayCvmResponseCode;
    }

    public String getGatewayEMVIssuerAuthenticationData()
    {
        return mGatewayEMVIssuerAuthenticationData;
    }

    public String getGatewayEMVIssuerIdentifier()
    {
        return mGatewayEMVIssuerIdentifier;
    }

    public String getGatewayEMVIssuerScripts()
    {
        return mGatewayEMVIssuerScripts;
    }

    public String getGatewayGroupIdentifier()
    {
        return mGatewayGroupIdentifier;
    }

    public String getGatewayIdentifier()
    {
        return mGatewayIdentifier;
    }

    public BigDecimal getGiftCardBalance()
    {
        return mGiftCardBalance;
    }

    public Integer getGiftCardGatewayRequestId()
    {
        return mGiftCardGatewayRequestId;
    }

    public String getGiftCardNumber()
    {
        return mGiftCardNumber;
    }

    public String getInvoiceNumber()
    {
        return mInvoiceNumber;
    }

    public SwiperType getSwiperType()
    {
        return mSwiperType;
    }

    public String getTerminalBatchId()
    {
        return mTerminalBatchId;
    }

    public String getTerminalTenderData()
    {
        return mTerminalTenderData;
    }

    public String getTerminalTenderId()
    {
        return mTerminalTenderId;
    }

    public String getTerminalTenderSafId()
    {
        return mTerminalTenderSafId;
    }

    public boolean isFailedToVoid()
    {
        return mIsFailedToVoid;
    }

    public boolean isTenderHasAdjustedTip()
    {
        return mTenderHasAdjustedTip;
    }

    public void setCardDataSourceType( CardDataSourceType cardDataSourceType )
    {
        mCardDataSourceType = cardDataSourceType;
    }

    public void setCardExpMonth( String cardExpMonth )
    {
        mCardExpMonth = cardExpMonth;
    }

    public void setCardExpYear( String cardExpYear )
    {
        mCardExpYear = cardExpYear;
    }

    public void setErrorMessage( String errorMessage )
    {
        mErrorMessage = errorMessage;
    }

    public void setFailedToVoid( boolean failedToVoid )
    {
        mIsFailedToVoid = failedToVoid;
    }

    /**
     * Stores the caller's Date without copying it, unlike the copy constructor.
     */
    public void setGatewayAuthDateTime( Date gatewayAuthDateTime )
    {
        mGatewayAuthDateTime = gatewayAuthDateTime;
    }

    public void setGatewayAuthResponse( String gatewayAuthResponse )
    {
        mGatewayAuthResponse = gatewayAuthResponse;
    }

    public void setGatewayCardToken( String gatewayCardToken )
    {
        mGatewayCardToken = gatewayCardToken;
    }

    public void setGatewayCvmResponseCode( String gatewayCvmResponseCode )
    {
        mGatewayCvmResponseCode = gatewayCvmResponseCode;
    }

    public void setGatewayEMVIssuerAuthenticationData( String gatewayEMVIssuerAuthenticationData )
    {
        mGatewayEMVIssuerAuthenticationData = gatewayEMVIssuerAuthenticationData;
    }

    public void setGatewayEMVIssuerIdentifier( String gatewayEMVIssuerIdentifier )
    {
        mGatewayEMVIssuerIdentifier = gatewayEMVIssuerIdentifier;
    }

    public void setGatewayEMVIssuerScripts( String gatewayEMVIssuerScripts )
    {
        mGatewayEMVIssuerScripts = gatewayEMVIssuerScripts;
    }

    public void setGatewayGroupIdentifier( String gatewayGroupIdentifier )
    {
        mGatewayGroupIdentifier = gatewayGroupIdentifier;
    }

    public void setGatewayIdentifier( String gatewayIdentifier )
    {
        mGatewayIdentifier = gatewayIdentifier;
    }

    /**
     * Returns without changing anything when the dto or its success part is null, so earlier
     * gateway values stay in place in that case. Past that check, every field listed below is
     * overwritten, with null too whenever the gateway leaves a value out.
     */
    public void setGatewayValues( GatewayDto gatewayDto )
    {
        if( gatewayDto == null || gatewayDto.getSuccess() == null )
        {
            return;
        }

        setGatewayIdentifier( gatewayDto.getSuccess().getGatewayIdentifier() );
        setGatewayGroupIdentifier( gatewayDto.getSuccess().getGatewayGroupIdentifier() );
        setGatewayCardToken( gatewayDto.getSuccess().getGatewayCardToken() );

        // Uses the current device time when the gateway supplied no authorization time, so
        // mGatewayAuthDateTime is non-null after any call that gets past the null check.
        if( gatewayDto.getSuccess().getGatewayAuthDateTime() == null )
        {
            setGatewayAuthDateTime( new Date() );
        }
        else
        {
            setGatewayAuthDateTime( gatewayDto.getSuccess().getGatewayAuthDateTime() );
        }

        setGatewayCvmResponseCode( gatewayDto.getSuccess().getCvmResponseCode() );
        setGatewayAuthResponse( gatewayDto.getSuccess().getResponseText() );
        setGatewayEMVIssuerIdentifier( gatewayDto.getSuccess().getEMVIssuerId() );
        setGatewayEMVIssuerAuthenticationData( gatewayDto.getSuccess().getEMVIssuerAuthenticationData() );
        setGatewayEMVIssuerScripts( gatewayDto.getSuccess().getEMVIssuerScripts() );
        // The invoice number and the card data source type are read from the outer dto, not from
        // its success part.
        setInvoiceNumber( gatewayDto.getInvoiceNumber() );
        setGiftCardGatewayRequestId( gatewayDto.getSuccess().getGiftCardGatewayRequestId() );
        setCardDataSourceType( gatewayDto.getCardDataSourceType() );
    }

    public void setGiftCardBalance( BigDecimal giftCardBalance )
    {
        mGiftCardBalance = giftCardBalance;
    }

    public void setGiftCardGatewayRequestId( Integer giftCardGatewayRequestId )
    {
        mGiftCardGatewayRequestId = giftCardGatewayRequestId;
    }

    public void setGiftCardNumber( String giftCardNumber )
    {
        mGiftCardNumber = giftCardNumber;
    }

    public void setInvoiceNumber( String invoiceNumber )
    {
        mInvoiceNumber = invoiceNumber;
    }

    public void setSwiperType( SwiperType swiperType )
    {
        mSwiperType = swiperType;
    }

    public void setTenderHasAdjustedTip( boolean tenderHasAdjustedTip )
    {
        mTenderHasAdjustedTip = tenderHasAdjustedTip;
    }

    public void setTerminalBatchId( String terminalBatchId )
    {
        mTerminalBatchId = terminalBatchId;
    }

    public void setTerminalTenderData( String terminalTenderData )
    {
        mTerminalTenderData = terminalTenderData;
    }

    public void setTerminalTenderId( String terminalTenderId )
    {
        mTerminalTenderId = terminalTenderId;
    }

    public void setTerminalTenderSafId( String terminalTenderSafId )
    {
        mTerminalTenderSafId = terminalTenderSafId;
    }
}
