/*
 * Holds one fee on a cart: its amounts, refund state, status, tender program type and associated
 * tenders. An instance is built from a TransactionFeeDto, copied from another CartFee, or rebuilt
 * from an Android Parcel. writeToParcel and the Parcel constructor are a pair that must handle the
 * same fields in the same order, with the three enum fields carried as their int keys. The
 * associated tender numbers and tender fee amounts sit in two separate lists that the add methods
 * create lazily, and fees sort by name.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;
import com.selbetia.pos.library.webservices.transferobjects.TransactionFeeDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartFee implements Parcelable, Comparable<CartFee> {
    private long mFeeNumber;
    private long mParentFeeNumber;
    private long mTransactionNumber;
    private BigDecimal mAmount;
    private BigDecimal mRefundedAmount;
    private String mName;
    private TenderProgramType mType;
    private TenderProgramValueType mValueType;
    private BigDecimal mSetAmount;
    private BigDecimal mSetPercentage;
    private FeeStatusType mFeeStatus;
    /**
     * Stays null after the default and DTO constructors until a setter or
     * addAssociatedTenderNumber supplies a list.
     */
    private List<Long> mAssociatedTenderNumbers;
    /**
     * Grows only through its own setter or add method, independent of mAssociatedTenderNumbers.
     */
    private List<BigDecimal> mAssociatedTenderFeeAmounts;
    private boolean mIsRefundable;

    /**
     * A new fee is refundable unless setRefundable(false) is called later.
     */
    public CartFee() {
        mIsRefundable = true;
    }

    public BigDecimal getAmount() {
        return mAmount;
    }

    /**
     * Returns the held list itself, so a caller's changes to it change this fee.
     */
    public List<BigDecimal> getAssociatedTenderFeeAmounts() {
        return mAssociatedTenderFeeAmounts;
    }

    public List<Long> getAssociatedTenderNumbers() {
        return mAssociatedTenderNumbers;
    }

    public long getFeeNumber() {
        return mFeeNumber;
    }

    public FeeStatusType getFeeStatus() {
        return mFeeStatus;
    }

    public String getName() {
        return mName;
    }

    public long getParentFeeNumber() {
        return mParentFeeNumber;
    }

    public BigDecimal getRefundedAmount() {
        return mRefundedAmount;
    }

    public BigDecimal getSetAmount() {
        return mSetAmount;
    }

    public BigDecimal getSetPercentage() {
        return mSetPercentage;
    }

    public long getTransactionNumber() {
        return mTransactionNumber;
    }

    public TenderProgramType getType() {
        return mType;
    }

    public TenderProgramValueType getValueType() {
        return mValueType;
    }

    public boolean isRefundable() {
        return mIsRefundable;
    }

    public void setAmount(BigDecimal amount) {
        mAmount = amount;
    }

    /**
     * Stores the caller's list reference as is; later changes to that list show up here.
     */
    public void setAssociatedTenderFeeAmounts(List<BigDecimal> associatedTenderFeeAmounts) {
        mAssociatedTenderFeeAmounts = associatedTenderFeeAmounts;
    }

    public void setAssociatedTenderNumbers(List<Long> associatedTenderNumbers) {
        mAssociatedTenderNumbers = associatedTenderNumbers;
    }

    public void setFeeNumber(long feeNumber) {
        mFeeNumber = feeNumber;
    }

    public void setFeeStatus(FeeStatusType feeStatus) {
        mFeeStatus = feeStatus;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setParentFeeNumber(long parentFeeNumber) {
        mParentFeeNumber = parentFeeNumber;
    }

    public void setRefundable(boolean refundable) {
        mIsRefundable = refundable;
    }

    public void setRefundedAmount(BigDecimal refundedAmount) {
        mRefundedAmount = refundedAmount;
    }

    public void setSetAmount(BigDecimal setAmount) {
        mSetAmount = setAmount;
    }

    public void setSetPercentage(BigDecimal setPercentage) {
        mSetPercentage = setPercentage;
    }

    public void setTransactionNumber(long transactionNumber) {
        mTransactionNumber = transactionNumber;
    }

    public void setType(TenderProgramType type) {
        mType = type;
    }

    public void setValueType(TenderProgramValueType valueType) {
        mValueType = valueType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must exactly match the read order in CartFee(Parcel), or every later
     * field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mFeeNumber);
        parcel.writeLong(mParentFeeNumber);
        parcel.writeLong(mTransactionNumber);
        iM3ParcelHelper.writeBigDecimal(parcel, mAmount);
        iM3ParcelHelper.writeBigDecimal(parcel, mRefundedAmount);
        parcel.writeString(mName);
        // mType, mValueType and mFeeStatus are dereferenced for their key, so all three must be
        // set before the fee is parceled.
        parcel.writeInt(mType.key);
        parcel.writeInt(mValueType.key);
        iM3ParcelHelper.writeBigDecimal(parcel, mSetAmount);
        iM3ParcelHelper.writeBigDecimal(parcel, mSetPercentage);
        parcel.writeInt(mFeeStatus.key);
        iM3ParcelHelper.writeBoolean(parcel, mIsRefundable);
        // The two lists are written last, after the refundable flag, matching the constructor's
        // final reads.
        parcel.writeList(mAssociatedTenderNumbers);
        parcel.writeList(mAssociatedTenderFeeAmounts);
    }

    /**
     * Rebuilds a fee from a Parcel in the same order writeToParcel used.
     */
    protected CartFee(Parcel parcel) {
        mFeeNumber = parcel.readLong();
        mParentFeeNumber = parcel.readLong();
        mTransactionNumber = parcel.readLong();
        mAmount = iM3ParcelHelper.readBigDecimal(parcel);
        mRefundedAmount = iM3ParcelHelper.readBigDecimal(parcel);
        mName = parcel.readString();
        // Each enum is restored from the int key written for it, so the keys must map back through
        // fromKey.
        mType = TenderProgramType.fromKey(parcel.readInt());
        mValueType = TenderProgramValueType.fromKey(parcel.readInt());
        mSetAmount = iM3ParcelHelper.readBigDecimal(parcel);
        mSetPercentage = iM3ParcelHelper.readBigDecimal(parcel);
        mFeeStatus = FeeStatusType.fromKey(parcel.readInt());
        mIsRefundable = iM3ParcelHelper.readBoolean(parcel);

        // A fresh list is created before each readList because readList adds into an existing
        // list, so after unparceling both lists are non-null even if they started out null.
        mAssociatedTenderNumbers = new ArrayList<>();
        parcel.readList(mAssociatedTenderNumbers, null);
        mAssociatedTenderFeeAmounts = new ArrayList<>();
        parcel.readList(mAssociatedTenderFeeAmounts, null);
    }

    @SuppressWarnings("unused")
    public static final Creator<CartFee> CREATOR = new Creator<CartFee>() {
        @Override
        public CartFee createFromParcel(Parcel parcel) {
            return new CartFee(parcel);
        }

        @Override
        public CartFee[] newArray(int size) {
            return new CartFee[size];
        }
    };

    /**
     * Orders fees by the natural String order of their names, so a fee named "Delivery" sorts
     * before one named "Service" and uppercase letters sort before lowercase ones. Both fees must
     * have a non-null name, since getName() is dereferenced on this side and passed as the
     * argument.
     */
    @Override
    public int compareTo(CartFee other) {
        return getName().compareTo(other.getName());
    }

    /**
     * Creates the list on first use, so this works on a fee from the default or DTO constructor
     * where the list is still null.
     */
    public void addAssociatedTenderNumber(long tenderNumber) {
        if (mAssociatedTenderNumbers == null) {
            mAssociatedTenderNumbers = new ArrayList<>();
        }
        mAssociatedTenderNumbers.add(tenderNumber);
    }

    public void addAssociatedTenderFeeAmount(BigDecimal tenderFeeAmount) {
        if (mAssociatedTenderFeeAmounts == null) {
            mAssociatedTenderFeeAmounts = new ArrayList<>();
        }
        mAssociatedTenderFeeAmounts.add(tenderFeeAmount);
    }

    /**
     * Copies every field from another fee, while the two lists are copied into new ArrayLists so
     * adding to the copy leaves the source's lists unchanged. BigDecimal and enum values are
     * shared by reference. A null source gives a fee like the default constructor, refundable and
     * with all else unset.
     */
    public CartFee(CartFee cartFee) {
        mIsRefundable = true;
        if (cartFee == null) return;

        mFeeNumber = cartFee.getFeeNumber();
        mParentFeeNumber = cartFee.getParentFeeNumber();
        mTransactionNumber = cartFee.getTransactionNumber();
        mAmount = cartFee.getAmount();
        mRefundedAmount = cartFee.getRefundedAmount();
        mName = cartFee.getName();
        mType = cartFee.getType();
        mValueType = cartFee.getValueType();
        mSetAmount = cartFee.getSetAmount();
        mSetPercentage = cartFee.getSetPercentage();
        mFeeStatus = cartFee.getFeeStatus();
        mIsRefundable = cartFee.isRefundable();

        // A null source list stays null in the copy rather than becoming empty.
        if (cartFee.getAssociatedTenderNumbers() != null) {
            mAssociatedTenderNumbers = new ArrayList<>(cartFee.getAssociatedTenderNumbers().size());
            mAssociatedTenderNumbers.addAll(cartFee.getAssociatedTenderNumbers());
        }
        if (cartFee.getAssociatedTenderFeeAmounts() != null) {
            mAssociatedTenderFeeAmounts = new ArrayList<>(cartFee.getAssociatedTenderFeeAmounts().size());
            mAssociatedTenderFeeAmounts.addAll(cartFee.getAssociatedTenderFeeAmounts());
        }
    }

    /**
     * Maps the DTO's fields one by one but leaves both associated-tender lists null and always
     * marks the fee refundable, whatever the DTO holds. The DTO must be non-null.
     */
    public CartFee(TransactionFeeDto dto) {
        mFeeNumber = dto.getFeeNumber();
        mParentFeeNumber = dto.getParentFeeNumber();
        mTransactionNumber = dto.getTransactionNumber();
        mAmount = dto.getAmount();
        mRefundedAmount = dto.getRefundedAmount();
        mName = dto.getName();
        mType = dto.getType();
        mValueType = dto.getValueType();
        mSetAmount = dto.getSetAmount();
        mSetPercentage = dto.getSetPercentage();
        mFeeStatus = dto.getFeeStatus();
        mIsRefundable = true;
    }
}
