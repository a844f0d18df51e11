/*
 * Tax line in the cart: tax number, parent tax number, inventory id, name, rate and amount, plus
 * lists that link it to item tax numbers, item numbers and per-item tax amounts. Those lists start
 * null and are created on the first add call, while unparceling always creates them. Instances
 * come from the no-arg constructor filled by setters, from a TransactionTaxDto once its required
 * ids pass validation, from a copy with or without the parent links, or from a Parcel. Natural
 * ordering is by name, ignoring case.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.webservices.transferobjects.TransactionTaxDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartTax implements Comparable<CartTax>, Parcelable {
    
    private long mTaxNumber;
    /**
     * Zero means no parent was set: the DTO constructor leaves it at 0 when the DTO's parent
     * number is null.
     */
    private long mParentTaxNumber;
    private int mInventoryId;

    private String mName;
    private BigDecimal mRate;
    private BigDecimal mAmount;

    /**
     * Each list stays null until its add method or setter runs. The setters store the caller's
     * list itself, so later changes to that list show up here.
     */
    private List<Long> mParentItemTaxNumbers;
    private List<Long> mAssociatedItemTaxNumbers;
    private List<Long> mAssociatedItemNumbers;
    private List<BigDecimal> mAssociatedItemTaxAmounts;

    public static final Creator<CartTax> CREATOR = new Creator<CartTax>() {
        @Override
        public CartTax createFromParcel(Parcel in) {
            return new CartTax(in);
        }

        @Override
        public CartTax[] newArray(int size) {
            return new CartTax[size];
        }
    };
    
    public CartTax() {
    }

    /**
     * Creates the list on first use, so a tax that never gets an associated item number keeps a
     * null list. Duplicates are appended, not merged.
     */
    public void addAssociatedItemNumber(long associatedItemNumber) {

        if (mAssociatedItemNumbers == null) {
            mAssociatedItemNumbers = new ArrayList<>();
        }

        mAssociatedItemNumbers.add(associatedItemNumber);
    }

    public void addAssociatedItemTaxAmount(BigDecimal associatedItemTaxAmount) {

        if (mAssociatedItemTaxAmounts == null) {
            mAssociatedItemTaxAmounts = new ArrayList<>();
        }

        mAssociatedItemTaxAmounts.add(associatedItemTaxAmount);
    }

    public void addAssociatedItemTaxNumber(long associatedItemTaxNumber) {

        if (mAssociatedItemTaxNumbers == null) {
            mAssociatedItemTaxNumbers = new ArrayList<>();
        }

        mAssociatedItemTaxNumbers.add(associatedItemTaxNumber);
    }

    public void addParentItemTaxNumber(long parentItemTaxNumber) {

        if (mParentItemTaxNumbers == null) {
            mParentItemTaxNumbers = new ArrayList<>();
        }

        mParentItemTaxNumbers.add(parentItemTaxNumber);
    }

    public BigDecimal getAmount() {
        return mAmount;
    }

    public List<Long> getAssociatedItemNumbers() {
        return mAssociatedItemNumbers;
    }

    public List<BigDecimal> getAssociatedItemTaxAmounts() {
        return mAssociatedItemTaxAmounts;
    }

    public List<Long> getAssociatedItemTaxNumbers() {
        return mAssociatedItemTaxNumbers;
    }

    public int getInventoryId() {
        return mInventoryId;
    }

    public String getName() {
        return mName;
    }

    public List<Long> getParentItemTaxNumbers() {
        return mParentItemTaxNumbers;
    }

    public long getParentTaxNumber() {
        return mParentTaxNumber;
    }

    public BigDecimal getRate() {
        return mRate;
    }

    public long getTaxNumber() {
        return mTaxNumber;
    }

    public boolean isAssociatedWithItemNumber(long itemNumber) {

        if (mAssociatedItemNumbers == null) {
            return false;
        }

        // Each Long is unboxed before ==, so values are compared, not references. A null list
        // returns false.
        for (Long num : mAssociatedItemNumbers) {
            if (num == itemNumber) {
                return true;
            }
        }

        return false;
    }

    public boolean isAssociatedWithItemTaxNumber(long itemTaxNumber) {

        if (mAssociatedItemTaxNumbers == null) {
            return false;
        }

        // Same value check as isAssociatedWithItemNumber, but over the associated item tax
        // numbers.
        for (Long num : mAssociatedItemTaxNumbers) {
            if (num == itemTaxNumber) {
                return true;
            }
        }

        return false;
    }

    public void setAmount(BigDecimal amount) {
        this.mAmount = amount;
    }

    public void setAssociatedItemNumbers(List<Long> associatedItemNumbers) {
        this.mAssociatedItemNumbers = associatedItemNumbers;
    }

    public void setAssociatedItemTaxAmounts(List<BigDecimal> associatedItemTaxAmounts) {
        this.mAssociatedItemTaxAmounts = associatedItemTaxAmounts;
    }

    public void setAssociatedItemTaxNumbers(List<Long> associatedTaxNumbers) {
        this.mAssociatedItemTaxNumbers = associatedTaxNumbers;
    }

    public void setInventoryId(int inventoryId) {
        this.mInventoryId = inventoryId;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setParentItemTaxNumbers(List<Long> parentItemTaxNumbers) {
        this.mParentItemTaxNumbers = parentItemTaxNumbers;
    }

    public void setParentTaxNumber(long taxNumber) {
        this.mParentTaxNumber = taxNumber;
    }

    public void setRate(BigDecimal rate) {
        this.mRate = rate;
    }

    public void setTaxNumber(long taxNumber) {
        this.mTaxNumber = taxNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order must match the Parcel constructor: three ids, then name, rate and amount, then the
        // four lists in the order they are read back.
        out.writeLong(mTaxNumber);
        out.writeLong(mParentTaxNumber);
        out.writeInt(mInventoryId);
        out.writeString(mName);
        // Parcel has no BigDecimal method, so rate and amount go through iM3ParcelHelper; the
        // Parcel constructor reads them with the matching helper call.
        iM3ParcelHelper.writeBigDecimal(out, mRate);
        iM3ParcelHelper.writeBigDecimal(out, mAmount);
        out.writeList(mParentItemTaxNumbers);
        out.writeList(mAssociatedItemTaxNumbers);
        out.writeList(mAssociatedItemNumbers);
        out.writeList(mAssociatedItemTaxAmounts);
    }

    /**
     * Compare cart taxes by name.
     * @param tax The tax we're comparing to.
     * @return Comparing the Name of the two taxes.
     */
    @Override
    public int compareTo(CartTax tax) {
        // Ignores case, so "State" and "state" compare as 0 and sort next to each other.
        return this.mName.compareToIgnoreCase(tax.mName);
    }

    public CartTax(CartTax sourceCartTax) {
        // Full copy, including the parent tax number and all four lists.
        this(sourceCartTax, true);
    }


    public CartTax(CartTax sourceCartTax, boolean copyParentInfo) {

        // A null source leaves every field at its default: zeros and null lists.
        if (sourceCartTax == null) {
            return;
        }

        this.mTaxNumber = sourceCartTax.getTaxNumber();
        this.mInventoryId = sourceCartTax.getInventoryId();
        this.mName = sourceCartTax.getName();
        // Rate and amount references are shared with the source. BigDecimal is immutable, so
        // sharing them does not tie the two taxes' values together.
        this.mRate = sourceCartTax.getRate();
        this.mAmount = sourceCartTax.getAmount();

        // Optional parent tax related data copying.
        if (copyParentInfo) {
            // Reached only when copyParentInfo is true. Otherwise the parent number stays 0 and
            // all four lists stay null, including the associated item lists.
            this.mParentTaxNumber = sourceCartTax.getParentTaxNumber();

            if (sourceCartTax.getParentItemTaxNumbers() != null) {
                // Each list is copied into a new ArrayList sized to the source, so adding to one
                // tax's list leaves the other's unchanged. The elements themselves are shared.
                this.mParentItemTaxNumbers = new ArrayList<>(sourceCartTax.getParentItemTaxNumbers().size());
                this.mParentItemTaxNumbers.addAll(sourceCartTax.getParentItemTaxNumbers());
            }

            if (sourceCartTax.getAssociatedItemTaxNumbers() != null) {
                this.mAssociatedItemTaxNumbers = new ArrayList<>(sourceCartTax.getAssociatedItemTaxNumbers().size());
                this.mAssociatedItemTaxNumbers.addAll(sourceCartTax.getAssociatedItemTaxNumbers());
            }

            if (sourceCartTax.getAssociatedItemNumbers() != null) {
                this.mAssociatedItemNumbers = new ArrayList<>(sourceCartTax.getAssociatedItemNumbers().size());
                this.mAssociatedItemNumbers.addAll(sourceCartTax.getAssociatedItemNumbers());
            }

            if (sourceCartTax.getAssociatedItemTaxAmounts() != null) {
                this.mAssociatedItemTaxAmounts = new ArrayList<>(sourceCartTax.getAssociatedItemTaxAmounts().size());
                this.mAssociatedItemTaxAmounts.addAll(sourceCartTax.getAssociatedItemTaxAmounts());
            }
        }
    }

    public CartTax(TransactionTaxDto transactionTaxDto) throws Exception {
        // Collects the name of every missing field before throwing, so one exception reports all
        // of them. For example, tax number 0 and tax id -1 give "TransactionTaxDto missing
        // required data: TaxNumber TaxId".
        StringBuilder iae = new StringBuilder();

        // Check TransactionTaxDto
        if (transactionTaxDto.getTaxNumber() <= 0) {
            iae.append(" TaxNumber");
        }

        // The transaction number is validated but not stored in this tax.
        if (transactionTaxDto.getTransactionNumber() <= 0) {
            iae.append(" TransactionNumber");
        }

        if (transactionTaxDto.getTaxId() <= 0) {
            iae.append(" TaxId");
        }


        if (iae.length() > 0) {
            throw new IllegalArgumentException("TransactionTaxDto missing required data:" + iae.toString());
        }


        setTaxNumber(transactionTaxDto.getTaxNumber());
        // The parent number is checked for null before it is unboxed into the long setter. When it
        // is null, the field stays 0.
        if(transactionTaxDto.getParentTaxNumber() != null)
            setParentTaxNumber(transactionTaxDto.getParentTaxNumber());
        setInventoryId(transactionTaxDto.getTaxId());
        setName(transactionTaxDto.getName());
        setRate(transactionTaxDto.getRate());
        setAmount(transactionTaxDto.getAmount());
    }

    public CartTax(Parcel in) {
        mTaxNumber = in.readLong();
        mParentTaxNumber = in.readLong();
        mInventoryId = in.readInt();

        mName = in.readString();
        mRate = iM3ParcelHelper.readBigDecimal(in);
        mAmount = iM3ParcelHelper.readBigDecimal(in);

        // Each list is created before it is filled, so every unparceled tax has non-null lists. A
        // tax built by the other constructors can still have null ones.
        mParentItemTaxNumbers = new ArrayList<>();
        in.readList(mParentItemTaxNumbers, null);
        mAssociatedItemTaxNumbers = new ArrayList<>();
        in.readList(mAssociatedItemTaxNumbers, null);
        mAssociatedItemNumbers = new ArrayList<>();
        in.readList(mAssociatedItemNumbers, null);
        mAssociatedItemTaxAmounts = new ArrayList<>();
        in.readList(mAssociatedItemTaxAmounts, null);
    }
}
