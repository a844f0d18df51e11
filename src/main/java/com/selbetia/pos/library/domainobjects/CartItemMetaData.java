/*
 * Carries the gift card details attached to a cart item: card number, security code, swipe data,
 * amount, approval code, a metadata type and a gateway request id. Gson maps the fields by their
 * SerializedName keys, and Android sends the object as a Parcelable. writeToParcel and the Parcel
 * constructor walk the fields in the same order, and the two nullable non-String fields are
 * flattened to ints, with -1 written for null. The type is written as its key and rebuilt with
 * GiftCardMetaDataType.fromKey, so the keys and fromKey must stay in step. The copy constructor
 * copies field references from a parent, or leaves everything null for a null parent.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.GiftCardMetaDataType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;

public class CartItemMetaData extends BaseDto implements Parcelable
{
    @SerializedName("GiftCardNumber")
    private String mGiftCardNumber;

    @SerializedName("GiftMetaDataTypeId")
    private GiftCardMetaDataType mGiftCardMetaDataType;

    @SerializedName("GiftCardSecurityCode")
    private String mGiftCardSecurityCode;

    @SerializedName("GiftCardSwipedRequest")
    private String mGiftCardSwipedRequest;

    @SerializedName("GiftCardAmount")
    private BigDecimal mGiftCardAmount;

    @SerializedName("GiftCardApprovalCode")
    private String mGiftCardApprovalCode;

    /**
     * Boxed so it can hold null; the parcel code turns null into -1 and -1 back into null.
     */
    @SerializedName("GiftCardGatewayRequestId")
    private Integer mGiftCardGatewayRequestId;

    public CartItemMetaData()
    {
    }

    public BigDecimal getGiftCardAmount()
    {
        return mGiftCardAmount;
    }

    public String getGiftCardApprovalCode()
    {
        return mGiftCardApprovalCode;
    }

    public Integer getGiftCardGatewayRequestId()
    {
        return mGiftCardGatewayRequestId;
    }

    public GiftCardMetaDataType getGiftCardMetaDataType()
    {
        return mGiftCardMetaDataType;
    }

    public String getGiftCardNumber()
    {
        return mGiftCardNumber;
    }

    public String getGiftCardSecurityCode()
    {
        return mGiftCardSecurityCode;
    }

    public String getGiftCardSwipedRequest()
    {
        return mGiftCardSwipedRequest;
    }

    public void setGiftCardAmount(BigDecimal giftCardAmount)
    {
        this.mGiftCardAmount = giftCardAmount;
    }

    public void setGiftCardApprovalCode(String giftCardApprovalCode)
    {
        this.mGiftCardApprovalCode = giftCardApprovalCode;
    }

    public void setGiftCardGatewayRequestId(Integer giftCardGatewayRequestId)
    {
        this.mGiftCardGatewayRequestId = giftCardGatewayRequestId;
    }

    public void setGiftCardMetaDataType(GiftCardMetaDataType metaDataType)
    {
        this.mGiftCardMetaDataType = metaDataType;
    }

    public void setGiftCardNumber(String giftCardNumber)
    {
        this.mGiftCardNumber = giftCardNumber;
    }

    public void setGiftCardSecurityCode(String giftCardSecurityCode)
    {
        this.mGiftCardSecurityCode = giftCardSecurityCode;
    }

    public void setGiftCardSwipedRequest(String giftCardSwipedRequest)
    {
        this.mGiftCardSwipedRequest = giftCardSwipedRequest;
    }

    // **********************
    // *** Parcelable API ***
    // **********************

    @Override
    public int describeContents()
    {
        // None of the written fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mGiftCardNumber);
        // A null type is written as -1. On read, -1 is passed to fromKey, so what a missing type
        // comes back as depends on fromKey.
        dest.writeInt(mGiftCardMetaDataType != null ? mGiftCardMetaDataType.key : -1);
        dest.writeString(mGiftCardSecurityCode);
        dest.writeString(mGiftCardSwipedRequest);
        // Parcel has no direct BigDecimal write, so the amount goes through the helper and is read
        // back with its readBigDecimal counterpart at the same position.
        iM3ParcelHelper.writeBigDecimal(dest, mGiftCardAmount);
        dest.writeString(mGiftCardApprovalCode);
        // An id of 42 is written as 42, and null is written as -1.
        dest.writeInt(mGiftCardGatewayRequestId != null ? mGiftCardGatewayRequestId : -1);
    }

    public static final Creator<CartItemMetaData> CREATOR = new Creator<CartItemMetaData>()
    {
        @Override
        public CartItemMetaData createFromParcel(Parcel source)
        {
            return new CartItemMetaData(source);
        }

        @Override
        public CartItemMetaData[] newArray(int size)
        {
            return new CartItemMetaData[size];
        }
    };

    // *****************************
    // *** Parcelable Constructor ***
    // *****************************

    public CartItemMetaData(CartItemMetaData parent)
    {
        if (parent == null)
        {
            return;
        }

        // Values are copied by reference. Strings and BigDecimal are immutable, so sharing them
        // cannot let one instance alter the other's values.
        mGiftCardNumber = parent.getGiftCardNumber();
        mGiftCardMetaDataType = parent.getGiftCardMetaDataType();
        mGiftCardSecurityCode = parent.getGiftCardSecurityCode();
        mGiftCardSwipedRequest = parent.getGiftCardSwipedRequest();
        mGiftCardAmount = parent.getGiftCardAmount();
        mGiftCardApprovalCode = parent.getGiftCardApprovalCode();
        mGiftCardGatewayRequestId = parent.getGiftCardGatewayRequestId();
    }

    public CartItemMetaData(Parcel source)
    {
        // Reads follow the written order: number, type key, security code, swipe data, amount,
        // approval code, request id.
        mGiftCardNumber = source.readString();
        mGiftCardMetaDataType = GiftCardMetaDataType.fromKey(source.readInt());
        mGiftCardSecurityCode = source.readString();
        mGiftCardSwipedRequest = source.readString();
        mGiftCardAmount = iM3ParcelHelper.readBigDecimal(source);
        mGiftCardApprovalCode = source.readString();
        int giftCardGatewayRequestIdInt = source.readInt();
        // -1 turns back into null, so a request id that really was -1 also comes back as null. Any
        // other value, such as 42, is autoboxed unchanged.
        mGiftCardGatewayRequestId = giftCardGatewayRequestIdInt == -1 ? null : giftCardGatewayRequestIdInt;
    }
}
