/*
 * Represents one modifier on a cart item, identified by a modifier number and optionally nested
 * under a parent modifier number, and backed by either a modifier id or a product id. Instances
 * come from three places. A TransactionItemModifierDto is validated before any field is set,
 * another instance is copied field by field, and a Parcel is read back in the fixed order
 * writeToParcel uses. compareTo orders modifiers by title, ignoring case, so sorting a list
 * arranges it alphabetically. Unlike the other cart types here, it does not extend BaseDto and
 * carries no Gson key annotations.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.webservices.enums.ModifierPrintType;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemModifierDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;

public class CartItemModifier implements Comparable<CartItemModifier>, Parcelable
{
    private long mModifierNumber;
    // parent modifier number if this was a nested modifier
    private long mParentModifierNumber;
    /**
     * Holds either a modifier id or a product id; mIsProduct tells which, as the DTO constructor
     * sets them together.
     */
    private int mInventoryId;
    private boolean mIsProduct;
    private String mTitle;
    private BigDecimal mUnitPrice;
    private boolean mIsDefault;
    private ModifierPrintType mModifierPrintType;

    public CartItemModifier()
    {
    }

    public int getInventoryId()
    {
        return mInventoryId;
    }

    public long getModifierNumber()
    {
        return mModifierNumber;
    }

    public ModifierPrintType getModifierPrintType()
    {
        return mModifierPrintType;
    }

    public long getParentModifierNumber()
    {
        return mParentModifierNumber;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public BigDecimal getUnitPrice()
    {
        return mUnitPrice;
    }

    public boolean isDefault()
    {
        return mIsDefault;
    }

    public boolean isProduct()
    {
        return mIsProduct;
    }

    public void setDefault(boolean isDefault)
    {
        this.mIsDefault = isDefault;
    }

    public void setInventoryId(int inventoryId)
    {
        this.mInventoryId = inventoryId;
    }

    public void setModifierNumber(long modifierNumber)
    {
        this.mModifierNumber = modifierNumber;
    }

    public void setModifierPrintType(ModifierPrintType modifierPrintType)
    {
        this.mModifierPrintType = modifierPrintType;
    }

    public void setParentModifierNumber(long parentModifierNumber)
    {
        this.mParentModifierNumber = parentModifierNumber;
    }

    public void setProduct(boolean isProduct)
    {
        this.mIsProduct = isProduct;
    }

    public void setTitle(String title)
    {
        this.mTitle = title;
    }

    public void setUnitPrice(BigDecimal unitPrice)
    {
        this.mUnitPrice = unitPrice;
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
        // Order is modifier number, parent number, inventory id, product flag, title, price,
        // default flag, print type. The Parcel constructor reads the same sequence, so both must
        // change together.
        dest.writeLong(mModifierNumber);
        dest.writeLong(mParentModifierNumber);
        dest.writeInt(mInventoryId);
        iM3ParcelHelper.writeBoolean(dest, mIsProduct);
        dest.writeString(mTitle);
        iM3ParcelHelper.writeBigDecimal(dest, mUnitPrice);
        iM3ParcelHelper.writeBoolean(dest, mIsDefault);
        // The enum goes through the helper and comes back through readEnum with its class, so
        // these two helper calls must stay paired.
        iM3ParcelHelper.writeEnum(dest, mModifierPrintType);
    }

    public static final Creator<CartItemModifier> CREATOR = new Creator<CartItemModifier>()
    {
        @Override
        public CartItemModifier createFromParcel(Parcel source)
        {
            return new CartItemModifier(source);
        }

        @Override
        public CartItemModifier[] newArray(int size)
        {
            return new CartItemModifier[size];
        }
    };

    // *****************************
    // *** Parcelable Constructor ***
    // *****************************

    public CartItemModifier(CartItemModifier parent)
    {
        if (parent == null)
        {
            return;
        }

        // Field-by-field copy; the title String and price BigDecimal are immutable, so sharing
        // them does not tie the two instances together.
        mModifierNumber = parent.getModifierNumber();
        mParentModifierNumber = parent.getParentModifierNumber();
        mInventoryId = parent.getInventoryId();
        mIsProduct = parent.isProduct();
        mTitle = parent.getTitle();
        mUnitPrice = parent.getUnitPrice();
        mIsDefault = parent.isDefault();
        mModifierPrintType = parent.getModifierPrintType();
    }

    /**
     * Sorts based on name.
     */
    @Override
    public int compareTo(CartItemModifier another)
    {
        // Case-insensitive, so "Cheese" and "cheese" compare as 0 and "bacon" sorts before
        // "Cheese". Both titles must be non-null, because a null on either side throws
        // NullPointerException.
        return mTitle.compareToIgnoreCase(another.mTitle);
    }

    public CartItemModifier(TransactionItemModifierDto dto) throws Exception
    {
        // Collects the name of every failed check so one exception reports all of them. With
        // modifier number 0 and item number -3, the message ends in "missing required data:
        // ModifierNumber ItemNumber", since each name is appended with a leading space.
        StringBuilder missingFields = new StringBuilder();

        if (dto.getModifierNumber() <= 0)
        {
            missingFields.append(" ModifierNumber");
        }

        if (dto.getItemNumber() <= 0)
        {
            missingFields.append(" ItemNumber");
        }

        if (missingFields.length() > 0)
        {
            throw new IllegalArgumentException("TransactionItemModifierDto missing required data:" + missingFields.toString());
        }

        // Reached only once both numbers are positive. The item number is checked but not stored
        // in this object.
        setModifierNumber(dto.getModifierNumber());

        // A null parent number leaves the field at 0, so a top-level modifier ends up with parent
        // number 0.
        if (dto.getParentModifierNumber() != null)
        {
            setParentModifierNumber(dto.getParentModifierNumber());
        }

        setTitle(dto.getModifierName());
        setUnitPrice(dto.getUnitPrice());
        setModifierPrintType(dto.getModifierPrintType());

        // The modifier id wins. With modifier id 5 and product id 9, the inventory id is 5 and the
        // product flag false. With the modifier id null or 0 and product id 9, it is 9 and true.
        if (dto.getModifierId() != null && dto.getModifierId() > 0)
        {
            setInventoryId(dto.getModifierId());
            setProduct(false);
        }
        else if (dto.getProductId() != null && dto.getProductId() > 0)
        {
            setInventoryId(dto.getProductId());
            setProduct(true);
        }
        else
        {
            // Neither id is positive. The setters above have already run, but the throw means the
            // caller never receives this object.
            throw new IllegalArgumentException("Modifier not designated as modifier or product");
        }
    }

    public CartItemModifier(Parcel source)
    {
        // Reads mirror writeToParcel exactly; a changed order there must be repeated here.
        mModifierNumber = source.readLong();
        mParentModifierNumber = source.readLong();
        mInventoryId = source.readInt();
        mIsProduct = iM3ParcelHelper.readBoolean(source);
        mTitle = source.readString();
        mUnitPrice = iM3ParcelHelper.readBigDecimal(source);
        mIsDefault = iM3ParcelHelper.readBoolean(source);
        mModifierPrintType = iM3ParcelHelper.readEnum(source, ModifierPrintType.class);
    }

}
