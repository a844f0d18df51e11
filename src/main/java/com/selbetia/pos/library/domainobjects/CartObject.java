/*
 * Cart line entry that holds a CartItem or a CartDiscount (checked by isItem and isDiscount), plus
 * a transaction number and creation and revision stamps, and can travel through Android Parcels.
 * The convenience constructors build the CartDiscount from loyalty rewards, discount DTOs or
 * promotion DTOs, map the discount type onto either a set amount or a set percentage, and stamp
 * the creation time from the current clock. Natural ordering is by creation time. The two static
 * comparators order item entries by their adjusted totals, largest first.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.transferobjects.DiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.PromotionDto;

import java.util.Comparator;

public class CartObject implements Parcelable, Comparable<CartObject> {

    /**
     * Zero unless set. The item, discount, loyalty and DTO constructors leave it at its default.
     */
    private long mTransactionNumber;
    private long mCreationDateTime;
    private int mCreationUserId;
    private long mRevisionDateTime;
    private int mRevisionUserId;

    /**
     * Whichever of these two is non-null decides isItem and isDiscount. The item, discount,
     * loyalty and DTO constructors set only one of them; if both are set, getObjectNumber prefers
     * the item.
     */
    private CartItem mCartItem;
    private CartDiscount mCartDiscount;

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<CartObject> CREATOR = new Creator<CartObject>() {
        @Override
        public CartObject createFromParcel(Parcel in) {
            return new CartObject(in);
        }

        @Override
        public CartObject[] newArray(int size) {
            return new CartObject[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing either side alone
     * shifts every later read onto the wrong bytes. The parceled creation time is kept rather than
     * reset to the current clock.
     */
    public CartObject(Parcel in) {
        this.mTransactionNumber = in.readLong();
        this.mCreationDateTime = in.readLong();
        this.mCreationUserId = in.readInt();
        this.mRevisionDateTime = in.readLong();
        this.mRevisionUserId = in.readInt();
        this.mCartItem = in.readParcelable(CartItem.class.getClassLoader());
        this.mCartDiscount = in.readParcelable(CartDiscount.class.getClassLoader());
    }

    /**
     * CartObject object comparison will be based on object number.
     * @param cartObject The object we are comparing with.
     * @return True if the object numbers match.
     */
    public boolean equals(CartObject cartObject) {
        // Two entries that hold neither an item nor a discount both report -1, so they compare
        // equal here.
        return (getObjectNumber() == cartObject.getObjectNumber());
    }

    public CartDiscount getCartDiscount() {
        return mCartDiscount;
    }

    public CartItem getCartItem() {
        return mCartItem;
    }

    public long getCreationDateTime() {
        return mCreationDateTime;
    }

    public int getCreationUserId() {
        return mCreationUserId;
    }

    /**
     * A base method for determining this CartObject object number. A CartObject
     * object number can either be the object number from a CartItem or a CartDiscount
     * or -1 if both CartItem and CartDiscount are null (which shouldn't be the case).
     * @return The object number from a CartItem or a CartDiscount or -1 if an issue.
     */
    public long getObjectNumber() {
        // The item wins over the discount: an entry whose item is numbered 12 returns 12 even if a
        // discount is also present. With neither, it returns -1.
        return isItem() ? getCartItem().getItemNumber() : (isDiscount() ? getCartDiscount().getDiscountNumber() : -1);
    }

    public long getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public int getRevisionUserId() {
        return mRevisionUserId;
    }

    public long getTransactionNumber() {
        return mTransactionNumber;
    }

    public boolean isDiscount() {
        return mCartDiscount != null;
    }

    public boolean isItem() {
        return mCartItem != null;
    }

    public void setCreationDateTime(long creationDateTime) {
        this.mCreationDateTime = creationDateTime;
    }

    public void setCreationUserId(int creationUserId) {
        this.mCreationUserId = creationUserId;
    }

    public void setRevisionDateTime(long revisionDateTime) {
        this.mRevisionDateTime = revisionDateTime;
    }

    public void setRevisionUserId(int revisionUserId) {
        this.mRevisionUserId = revisionUserId;
    }

    public void setTransactionNumber(long mTransactionNumber) {
        this.mTransactionNumber = mTransactionNumber;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must match the Parcel constructor's read order. Both nested objects are
        // written as Parcelables, so a null item or discount reads back as null.
        out.writeLong(mTransactionNumber);
        out.writeLong(mCreationDateTime);
        out.writeInt(mCreationUserId);
        out.writeLong(mRevisionDateTime);
        out.writeInt(mRevisionUserId);
        out.writeParcelable(mCartItem, flags);
        out.writeParcelable(mCartDiscount, flags);
    }

    /**
     * Compare this CartObject object to another CartObject object.
     * @param another The other CartObject object we are comparing to.
     * @return A negative, zero or positive value as this creation date time is earlier, equal or later.
     */
    @Override
    public int compareTo(CartObject another) {
        // Orders by creation time, oldest first.
        return (mCreationDateTime < another.mCreationDateTime) ? -1 : ((mCreationDateTime == another.mCreationDateTime) ? 0 : 1);
    }


    //--------------------------------------------------------------------------------------------
    // Constructors -- Creates a new CartObject with the specified data.
    //--------------------------------------------------------------------------------------------

    public CartObject(CartItem cartItem) {
        // Creation time comes from the wall clock, so compareTo puts this entry after entries
        // created earlier. The transaction number and user ids stay 0 until set.
        this.mCartItem = cartItem;
        this.mCreationDateTime = System.currentTimeMillis();
    }

    public CartObject(CartDiscount cartDiscount) {
        this.mCartDiscount = cartDiscount;
        this.mCreationDateTime = System.currentTimeMillis();
    }

    public CartObject(LegacyLoyaltyReward legacyLoyaltyReward) {

        // Builds a loyalty-mode discount. The reward id becomes the code, the description fills
        // both name and description, the method type is forced to None and the loyalty flag is
        // set.
        mCartDiscount = new CartDiscount();
        mCartDiscount.setCode(legacyLoyaltyReward.getId());
        mCartDiscount.setName(legacyLoyaltyReward.getDescription());
        mCartDiscount.setDescription(legacyLoyaltyReward.getDescription());
        mCartDiscount.setType(legacyLoyaltyReward.getDiscountType());
        mCartDiscount.setLevelType(legacyLoyaltyReward.getDiscountLevelType());
        mCartDiscount.setMethodType(DiscountMethodType.None);
        mCartDiscount.setMinItems(legacyLoyaltyReward.getMinItemCount());
        mCartDiscount.setMaxItems(legacyLoyaltyReward.getMaxItemCount());
        mCartDiscount.setLoyaltyReward(true);
        mCartDiscount.setMode(DiscountMode.Loyalty);

        // With a type, Amount, ItemPrice and TotalPrice store the monetary value as a set amount,
        // and Percentage stores it as a set percentage; a type not listed in the switch sets
        // neither. Without a type, the value is treated as an amount.
        if (legacyLoyaltyReward.getDiscountType() != null) {

            switch (legacyLoyaltyReward.getDiscountType()) {
                case Amount:
                case ItemPrice:
                case TotalPrice: {
                    mCartDiscount.setSetAmount(legacyLoyaltyReward.getMonetaryValue());
                    break;
                }
                case Percentage: {
                    mCartDiscount.setSetPercentage(legacyLoyaltyReward.getMonetaryValue());
                    break;
                }
            }
        } else {
            mCartDiscount.setSetAmount(legacyLoyaltyReward.getMonetaryValue());
        }

        this.mCreationDateTime = System.currentTimeMillis();
    }

    public CartObject(DiscountDto discountDto) {

        // Maps a plain discount. The DTO's discount id becomes the inventory id, the method type
        // is forced to None, and the mode is Discount with the loyalty flag cleared.
        mCartDiscount = new CartDiscount();
        mCartDiscount.setInventoryId(discountDto.getDiscountId());
        mCartDiscount.setName(discountDto.getName());
        mCartDiscount.setDescription(discountDto.getDescription());
        mCartDiscount.setCode(discountDto.getCode());
        mCartDiscount.setSku(discountDto.getSku());
        mCartDiscount.setType(discountDto.getDiscountType());
        mCartDiscount.setLevelType(discountDto.getDiscountLevelType());
        mCartDiscount.setMethodType(DiscountMethodType.None);
        mCartDiscount.setMinItems(discountDto.getMinimumItems());
        mCartDiscount.setMaxItems(discountDto.getMaximumItems());
        mCartDiscount.setLoyaltyReward(false);
        mCartDiscount.setMode(DiscountMode.Discount);

        // The discount type must be non-null, because switching on a null enum throws
        // NullPointerException. Only the value that matches the type is copied, amount or
        // percentage.
        switch (discountDto.getDiscountType()) {
            case Amount:
            case ItemPrice:
            case TotalPrice: {
                mCartDiscount.setSetAmount(discountDto.getSetAmount());
                break;
            }
            case Percentage: {
                mCartDiscount.setSetPercentage(discountDto.getSetPercentage());
                break;
            }
        }

        this.mCreationDateTime = System.currentTimeMillis();
    }

    public CartObject(PromotionDto promotionDto) {

        // Same mapping as the discount DTO, except that the promotion id becomes the inventory id,
        // the method type is taken from the DTO, and the mode is Promotion.
        mCartDiscount = new CartDiscount();
        mCartDiscount.setInventoryId(promotionDto.getPromotionId());
        mCartDiscount.setName(promotionDto.getName());
        mCartDiscount.setDescription(promotionDto.getDescription());
        mCartDiscount.setCode(promotionDto.getCode());
        mCartDiscount.setSku(promotionDto.getSku());
        mCartDiscount.setType(promotionDto.getDiscountType());
        mCartDiscount.setLevelType(promotionDto.getDiscountLevelType());
        mCartDiscount.setMethodType(promotionDto.getDiscountMethodType());
        mCartDiscount.setMinItems(promotionDto.getMinimumItems());
        mCartDiscount.setMaxItems(promotionDto.getMaximumItems());
        mCartDiscount.setLoyaltyReward(false);
        mCartDiscount.setMode(DiscountMode.Promotion);

        switch (promotionDto.getDiscountType()) {
            case Amount:
            case ItemPrice:
            case TotalPrice: {
                mCartDiscount.setSetAmount(promotionDto.getSetAmount());
                break;
            }
            case Percentage: {
                mCartDiscount.setSetPercentage(promotionDto.getSetPercentage());
                break;
            }
        }

        this.mCreationDateTime = System.currentTimeMillis();
    }

    public CartObject(CartObject source) {

        // A null source yields an entry with zero stamps and neither item nor discount. Both
        // isItem and isDiscount then return false, and getObjectNumber returns -1.
        if (source == null) {
            return;
        }

        this.mTransactionNumber = source.getTransactionNumber();
        // Creation and revision stamps are carried over unchanged, so the copy sorts at the same
        // place as its source under compareTo.
        this.mCreationDateTime = source.getCreationDateTime();
        this.mCreationUserId = source.getCreationUserId();
        this.mRevisionDateTime = source.getRevisionDateTime();
        this.mRevisionUserId = source.getRevisionUserId();

        // New CartItem and CartDiscount instances are built through their copy constructors, so
        // the copy never holds the source's own instances.
        if (source.getCartItem() != null) {
            this.mCartItem = new CartItem(source.getCartItem());
        }

        if (source.getCartDiscount() != null) {
            this.mCartDiscount = new CartDiscount(source.getCartDiscount());
        }
    }

   /**
    * Both arguments must hold a CartItem, because getCartItem() is dereferenced without a check.
    * Passing rhs first reverses the natural order: totals of 5.00 and 8.00 sort as 8.00, then
    * 5.00.
    */
   public static Comparator<CartObject> SORT_BY_ADJUSTED_TOTAL_WITH_MODS_AND_DISCOUNTS_DESCENDING = new Comparator<CartObject>() {

        /**
         * Sort CartObjects by after cart wide discounts adjusted total with modifiers (descending order).
         */
        @Override
        public int compare(CartObject lhs, CartObject rhs) {
            return rhs.getCartItem().getAdjustedTotalWithModifiersAndDiscounts().compareTo(lhs.getCartItem().getAdjustedTotalWithModifiersAndDiscounts());
        }
    };

    /**
     * Same descending order as the comparator above, but on the total with modifiers only, before
     * cart-wide discounts are applied.
     */
    public static Comparator<CartObject> SORT_BY_ADJUSTED_TOTAL_WITH_MODS_DESCENDING = new Comparator<CartObject>() {

        /**
         * Sort CartObjects by adjusted total with modifiers (descending order).
         */
        @Override
        public int compare(CartObject lhs, CartObject rhs) {
            return rhs.getCartItem().getAdjustedTotalWithModifiers().compareTo(lhs.getCartItem().getAdjustedTotalWithModifiers());
        }
    };
}
