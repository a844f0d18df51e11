/*
 * Holds extra details for one cart item: a category id and name, last four digits, a gift card
 * action string, a message id and two flags. Gson maps these to and from JSON by the
 * SerializedName keys, and Android passes them between components as a Parcelable. A Parcel is
 * read back by position, so writeToParcel and the Parcel constructor must handle the seven fields
 * in the same order and with the same types. CREATOR is what Android calls to rebuild instances,
 * and the copy constructor gives a separate instance with the same values.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

public class CartItemAdditionalInfo extends BaseDto implements Parcelable
{
    @SerializedName("CategoryId")
    private int mCategoryId;

    @SerializedName("CategoryName")
    private String mCategoryName;

    @SerializedName("Last4Digits")
    private String mLast4Digits;

    @SerializedName("GiftCardAction")
    private String mGiftCardAction;

    @SerializedName("IsAutoAppliedToCart")
    private boolean mIsAutoAppliedToCart;

    @SerializedName("MessageId")
    private int mMessageId;

    @SerializedName("IsPrintMessageOnReceipt")
    private boolean mIsPrintMessageOnReceipt;

    public CartItemAdditionalInfo()
    {
    }

    public int getCategoryId()
    {
        return mCategoryId;
    }

    public String getCategoryName()
    {
        return mCategoryName;
    }

    public String getGiftCardAction()
    {
        return mGiftCardAction;
    }

    public String getLast4Digits()
    {
        return mLast4Digits;
    }

    public int getMessageId()
    {
        return mMessageId;
    }

    public boolean isAutomaticallyApplied()
    {
        return mIsAutoAppliedToCart;
    }

    public boolean isPrintMessageOnReceipt()
    {
        return mIsPrintMessageOnReceipt;
    }

    public void setAutomaticallyApplied(boolean autoApplyToCart)
    {
        this.mIsAutoAppliedToCart = autoApplyToCart;
    }

    public void setCategoryId(int categoryId)
    {
        this.mCategoryId = categoryId;
    }

    public void setCategoryName(String categoryName)
    {
        this.mCategoryName = categoryName;
    }

    public void setGiftCardAction(String giftCardAction)
    {
        this.mGiftCardAction = giftCardAction;
    }

    public void setLast4Digits(String last4Digits)
    {
        this.mLast4Digits = last4Digits;
    }

    public void setMessageId(int messageId)
    {
        this.mMessageId = messageId;
    }

    public void setPrintMessageOnReceipt(boolean printMessageOnReceipt)
    {
        this.mIsPrintMessageOnReceipt = printMessageOnReceipt;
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
        // Write order is category id, category name, last digits, gift card action, auto-applied
        // flag, message id, print flag. The Parcel constructor reads in exactly this order, so
        // adding or moving a field means changing both places together.
        dest.writeInt(mCategoryId);
        dest.writeString(mCategoryName);
        dest.writeString(mLast4Digits);
        dest.writeString(mGiftCardAction);
        // Booleans go through the helper, and the constructor reads them back with the matching
        // helper call so both sides agree on the encoding.
        iM3ParcelHelper.writeBoolean(dest, mIsAutoAppliedToCart);
        dest.writeInt(mMessageId);
        iM3ParcelHelper.writeBoolean(dest, mIsPrintMessageOnReceipt);
    }

    public static final Creator<CartItemAdditionalInfo> CREATOR = new Creator<CartItemAdditionalInfo>()
    {
        @Override
        public CartItemAdditionalInfo createFromParcel(Parcel source)
        {
            return new CartItemAdditionalInfo(source);
        }

        @Override
        public CartItemAdditionalInfo[] newArray(int size)
        {
            return new CartItemAdditionalInfo[size];
        }
    };

    // *****************************
    // *** Parcelable Constructor ***
    // *****************************

    public CartItemAdditionalInfo(CartItemAdditionalInfo parent)
    {
        // A null parent yields ints of 0, booleans false and strings null, the same as the
        // no-argument constructor.
        if (parent == null)
        {
            return;
        }

        // Every field is a primitive or an immutable String, so the copy shares no changeable
        // state with the parent.
        mCategoryId = parent.getCategoryId();
        mCategoryName = parent.getCategoryName();
        mLast4Digits = parent.getLast4Digits();
        mGiftCardAction = parent.getGiftCardAction();
        mIsAutoAppliedToCart = parent.isAutomaticallyApplied();
        mMessageId = parent.getMessageId();
        mIsPrintMessageOnReceipt = parent.isPrintMessageOnReceipt();
    }

    public CartItemAdditionalInfo(Parcel source)
    {
        // Reads mirror writeToParcel field for field; one mismatch shifts every later value, for
        // example reading a string where an int was written.
        mCategoryId = source.readInt();
        mCategoryName = source.readString();
        mLast4Digits = source.readString();
        mGiftCardAction = source.readString();
        mIsAutoAppliedToCart = iM3ParcelHelper.readBoolean(source);
        mMessageId = source.readInt();
        mIsPrintMessageOnReceipt = iM3ParcelHelper.readBoolean(source);
    }
}
