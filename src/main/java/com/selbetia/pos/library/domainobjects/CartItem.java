/*
 * Models one cart line: identifiers, quantity, price, catalogue data, and lists of modifiers, tax
 * links and discount links. It can be built empty, as a copy of another item, from a Parcel, or
 * from a TransactionItemDto whose required ids are checked first. Totals are worked out on each
 * call from unit price, quantity, modifier prices and the stored discount amounts, with
 * CurrencyUtils doing the truncation and scaling. Tax and discount links are kept as pairs of
 * parallel lists, one of numbers and one of amounts. writeToParcel and the Parcel constructor must
 * visit the fields in the same order, or every later field is read from the wrong bytes.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemModifierDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemTaxDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CartItem implements Parcelable  {

    public CartItem() {}

    /**
     * Copy constructor. Modifiers, additional info, metadata and the print Date become new
     * objects, so editing them on the copy leaves the source alone. The Long and BigDecimal lists
     * are new lists holding the same immutable elements. A null source gives an item with all
     * defaults.
     */
    public CartItem(CartItem copy) {

        if (copy == null) {
            return;
        }

        this.mItemNumber = copy.getItemNumber();
        this.mParentItemNumber = copy.getParentItemNumber();
        this.mQuantity = copy.getQuantity();
        this.mIsAllowPartial = copy.isAllowPartial();
        this.mRefundedQuantity = copy.getRefundedQuantity();
        this.mInventoryId = copy.getInventoryId();
        this.mCategoryId = copy.getCategoryId();
        this.mProductCode = copy.getProductCode();
        this.mPartNumber = copy.getPartNumber();
        this.mTitle = copy.getTitle();
        this.mUnitPrice = copy.getUnitPrice();
        this.mIsDiscountable = copy.isDiscountable();
        this.mIsGiftCard = copy.isGiftCard();
        // getAdditionalInfo creates an empty instance when the field is null, so this check always
        // passes: the copy always gets an info object, and the source gets one created as a side
        // effect.
        if (copy.getAdditionalInfo() != null) {
            this.mAdditionalInfo = new CartItemAdditionalInfo(copy.getAdditionalInfo());
        }
        this.mPrintStationId = copy.getPrintStationId();
        if (copy.getPrintDateTime() != null) {
            this.mPrintDateTime = new Date(copy.getPrintDateTime().getTime());
        }
        this.mComments = copy.getComments();
        // As with additional info, getMetaData never returns null, so the copy always receives a
        // metadata object.
        if (copy.getMetaData() != null) {
            this.mMetaData = new CartItemMetaData(copy.getMetaData());
        }
        this.mCost = copy.getCost();
        this.mIsTrackable = copy.isTrackable();

        if (copy.getModifiers() != null) {
            this.mModifiers = new ArrayList<>(copy.getModifiers().size());
            for (CartItemModifier modifier : copy.getModifiers()) {
                this.mModifiers.add(new CartItemModifier(modifier));
            }
        }

        if (copy.getParentItemTaxNumbers() != null) {
            this.mParentItemTaxNumbers = new ArrayList<>(copy.getParentItemTaxNumbers().size());
            this.mParentItemTaxNumbers.addAll(copy.getParentItemTaxNumbers());
        }

        if (copy.getAssociatedItemTaxNumbers() != null) {
            this.mAssociatedItemTaxNumbers = new ArrayList<>(copy.getAssociatedItemTaxNumbers().size());
            this.mAssociatedItemTaxNumbers.addAll(copy.getAssociatedItemTaxNumbers());
        }

        if (copy.getAssociatedItemTaxAmounts() != null) {
            this.mAssociatedItemTaxAmounts = new ArrayList<>(copy.getAssociatedItemTaxAmounts().size());
            this.mAssociatedItemTaxAmounts.addAll(copy.getAssociatedItemTaxAmounts());
        }

        if (copy.getAssociatedDiscountNumbers() != null) {
            this.mAssociatedDiscountNumbers = new ArrayList<>(copy.getAssociatedDiscountNumbers().size());
            this.mAssociatedDiscountNumbers.addAll(copy.getAssociatedDiscountNumbers());
        }

        if (copy.getAssociatedDiscountAmounts() != null) {
            this.mAssociatedDiscountAmounts = new ArrayList<>(copy.getAssociatedDiscountAmounts().size());
            this.mAssociatedDiscountAmounts.addAll(copy.getAssociatedDiscountAmounts());
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side requires the same change on the other. Every list field comes back as a
     * new list, never null.
     */
    public CartItem(Parcel in) {

        this.mItemNumber = in.readLong();
        this.mParentItemNumber = in.readLong();
        this.mQuantity = iM3ParcelHelper.readBigDecimal(in);
        this.mIsAllowPartial = iM3ParcelHelper.readBoolean(in);
        this.mRefundedQuantity = iM3ParcelHelper.readBigDecimal(in);
        this.mInventoryId = in.readInt();
        this.mCategoryId = in.readInt();
        this.mProductCode = in.readString();
        this.mPartNumber = in.readString();
        this.mTitle = in.readString();
        this.mUnitPrice = iM3ParcelHelper.readBigDecimal(in);
        this.mIsDiscountable = iM3ParcelHelper.readBoolean(in);
        this.mIsGiftCard = iM3ParcelHelper.readBoolean(in);
        this.mAdditionalInfo = in.readParcelable(CartItemAdditionalInfo.class.getClassLoader());
        this.mPrintStationId = in.readInt();
        this.mPrintDateTime = iM3ParcelHelper.readDate(in);
        this.mComments = in.readString();
        this.mMetaData = in.readParcelable(CartItemMetaData.class.getClassLoader());
        this.mCost = iM3ParcelHelper.readBigDecimal(in);
        this.mIsTrackable = iM3ParcelHelper.readBoolean(in);

        this.mModifiers = new ArrayList<>();
        in.readTypedList(this.mModifiers, CartItemModifier.CREATOR);

        this.mParentItemTaxNumbers = new ArrayList<>();
        in.readList(this.mParentItemTaxNumbers, null);

        this.mAssociatedItemTaxNumbers = new ArrayList<>();
        in.readList(this.mAssociatedItemTaxNumbers, null);

        // Amount lists travel as strings because writeToParcel converts each BigDecimal with
        // toString; they are turned back into BigDecimal here.
        List<String> taxAmounts = new ArrayList<>();
        in.readStringList(taxAmounts);

        this.mAssociatedItemTaxAmounts = amountsFromString(taxAmounts);

        this.mAssociatedDiscountNumbers = new ArrayList<>();
        in.readList(this.mAssociatedDiscountNumbers, null);

        List<String> discountAmounts = new ArrayList<>();
        in.readStringList(discountAmounts);

        this.mAssociatedDiscountAmounts = amountsFromString(discountAmounts);
    }

    /**
     * Builds an item from a web service transaction line. All missing required ids are gathered
     * into one message before throwing, so a DTO lacking both reports " ItemNumber
     * TransactionNumber". Optional ids that are null leave their fields at the defaults: 0 for the
     * parent item number and print station, -1 for the inventory id.
     */
    public CartItem(TransactionItemDto transactionItem) throws Exception {

        StringBuilder ids = new StringBuilder();
        if (transactionItem.getItemNumber() <= 0) {
            ids.append(" ItemNumber");
        }

        if (transactionItem.getTransactionNumber() <= 0) {
            ids.append(" TransactionNumber");
        }

        if (ids.length() > 0 ) {
            throw new IllegalArgumentException("TransactionItemDto missing required data:" + ids.toString());
        }

        this.setItemNumber(transactionItem.getItemNumber());
        if (transactionItem.getParentItemNumber() != null) {
            this.setParentItemNumber(transactionItem.getParentItemNumber());
        }
        this.setQuantity(transactionItem.getOrderQuantity());
        this.setAllowPartial(transactionItem.isAllowPartial());
        this.setRefundedQuantity(transactionItem.getRefundedQuantity());
        if (transactionItem.getProductId() != null) {
            this.setInventoryId(transactionItem.getProductId());
        }
        this.setProductCode(transactionItem.getProductCode());
        this.setPartNumber(transactionItem.getPartNumber());
        this.setTitle(transactionItem.getDescription());
        this.setUnitPrice(transactionItem.getUnitPrice());
        if (transactionItem.getStationId() != null) {
            this.setPrintStationId(transactionItem.getStationId());
        }
        this.setPrintDateTime(transactionItem.getPrintDateTime());
        this.setComments(transactionItem.getComments());
        this.setDiscountable(transactionItem.isDiscountable());
        this.setGiftCard(transactionItem.isGiftCard());

        // Metadata and additional info arrive as JSON strings; they are parsed only when
        // non-empty, so an empty string leaves the field null until its lazy getter runs.
        if (!TextUtils.isEmpty(transactionItem.getMetaData())) {
            CartItemMetaData metaData = new CartItemMetaData();
            metaData = (CartItemMetaData) metaData.fromJson(transactionItem.getMetaData());
            this.setMetaData(metaData);
        }

        this.setTrackable(transactionItem.isTrackable());
        this.setCost(transactionItem.getCost());

        if (!TextUtils.isEmpty(transactionItem.getAdditionalInfo())) {
            CartItemAdditionalInfo additionalInfo = new CartItemAdditionalInfo();
            additionalInfo = (CartItemAdditionalInfo) additionalInfo.fromJson(transactionItem.getAdditionalInfo());
            this.setAdditionalInfo(additionalInfo);
            // The category id is not a DTO field of its own; it is taken from the parsed
            // additional info, and stays 0 when there is none.
            if (additionalInfo != null) {
                this.setCategoryId(additionalInfo.getCategoryId());
            }
        }

        if (transactionItem.getModifiers() != null) {
            for (TransactionItemModifierDto transactionItemModifierDto : transactionItem.getModifiers()) {
                CartItemModifier modifier = new CartItemModifier(transactionItemModifierDto);
                this.addModifier(modifier);
            }
        }

        // Discounts are not read from the DTO, so an item built here has only tax links. Each tax
        // line adds one tax number and one amount, keeping those two lists the same length, but a
        // parent tax number is added only when present, so the parent list can be shorter and its
        // positions need not match.
        if (transactionItem.getTaxes() != null) {
            for (TransactionItemTaxDto transactionItemTaxDto : transactionItem.getTaxes()) {
                // The ids builder is empty at this point, since any earlier content would already
                // have thrown; each tax line is checked before any of its data is stored.
                if (transactionItemTaxDto.getItemTaxNumber() <= 0) {
                    ids.append(" ItemTaxNumber");
                }

                if (transactionItemTaxDto.getItemNumber() <= 0) {
                    ids.append(" ItemNumber");
                }

                if (transactionItemTaxDto.getTaxNumber() <= 0) {
                    ids.append(" TaxNumber");
                }

                if (ids.length() > 0 ) {
                    throw new IllegalArgumentException("TransactionItemTaxDto missing required data:" + ids.toString());
                }

                this.addAssociatedItemTaxNumber(transactionItemTaxDto.getItemTaxNumber());
                if (transactionItemTaxDto.getParentItemTaxNumber() != null) {
                    this.addParentItemTaxNumber(transactionItemTaxDto.getParentItemTaxNumber());
                }
                this.addAssociatedItemTaxAmount(transactionItemTaxDto.getAmount());
            }
        }
    }

    /**
     * Inverse of amountsToString. A string that is not a valid decimal throws
     * NumberFormatException. Because BigDecimal.toString output parses back to the same value and
     * scale, a round trip keeps values such as 1.50 exactly.
     */
    private List<BigDecimal> amountsFromString(List<String> amounts) {
        List<BigDecimal> result = new ArrayList<>();
        for (String amount : amounts) {
            result.add(new BigDecimal(amount));
        }

        return result;
    }

    /**
     * Returns null for a null list rather than an empty one; the Parcel constructor still rebuilds
     * an empty list on read, so null and empty both come back as empty.
     */
    private List<String> amountsToString(List<BigDecimal> amounts) {

        if (amounts == null) {
            return null;
        }

        List<String> result = new ArrayList<>();
        for (BigDecimal amount : amounts) {
            result.add(amount.toString());
        }

        return result;
    }

    private long mItemNumber;
    private long mParentItemNumber;
    private BigDecimal mQuantity;
    private boolean mIsAllowPartial;
    private BigDecimal mRefundedQuantity;
    /**
     * Starts at -1 so an item whose DTO had no product id keeps -1 rather than 0.
     */
    private int mInventoryId = -1;
    private int mCategoryId;
    private String mProductCode;
    private String mPartNumber;
    private String mTitle;
    private BigDecimal mUnitPrice;
    private boolean mIsDiscountable;
    private boolean mIsGiftCard;
    private CartItemAdditionalInfo mAdditionalInfo;
    private int mPrintStationId;
    private Date mPrintDateTime;
    private String mComments;
    private CartItemMetaData mMetaData;
    private BigDecimal mCost;
    private boolean mIsTrackable;
    private List<CartItemModifier> mModifiers;

    /**
     * Parent tax numbers are filled independently of the associated tax lists and may have fewer
     * entries.
     */
    private List<Long> mParentItemTaxNumbers;
    /**
     * Parallel to mAssociatedItemTaxAmounts: the tax number at index i belongs to the amount at
     * index i when both are filled through the DTO constructor or paired add calls.
     */
    private List<Long> mAssociatedItemTaxNumbers;
    private List<BigDecimal> mAssociatedItemTaxAmounts;

    /**
     * Parallel to mAssociatedDiscountAmounts; callers must add numbers and amounts in pairs to
     * keep the indexes aligned.
     */
    private List<Long> mAssociatedDiscountNumbers;
    private List<BigDecimal> mAssociatedDiscountAmounts;

    /**
     * The add methods create their list on first use, so they work whether or not a list was set
     * before.
     */
    public void addAssociatedDiscountAmount(BigDecimal associatedDiscountAmount) {
        if (this.mAssociatedDiscountAmounts == null) {
            this.mAssociatedDiscountAmounts = new ArrayList<BigDecimal>();
        }
        this.mAssociatedDiscountAmounts.add(associatedDiscountAmount);
    }

    public void addAssociatedDiscountNumber(long associatedDiscountNumber) {
        if (this.mAssociatedDiscountNumbers == null) {
            this.mAssociatedDiscountNumbers = new ArrayList<Long>();
        }
        this.mAssociatedDiscountNumbers.add(associatedDiscountNumber);
    }

    public void addAssociatedItemTaxAmount(BigDecimal associatedItemTaxAmount) {
        if (this.mAssociatedItemTaxAmounts == null) {
            this.mAssociatedItemTaxAmounts = new ArrayList<BigDecimal>();
        }
        this.mAssociatedItemTaxAmounts.add(associatedItemTaxAmount);
    }

    public void addAssociatedItemTaxNumber(long associatedItemTaxNumber) {
        if (this.mAssociatedItemTaxNumbers == null) {
            this.mAssociatedItemTaxNumbers = new ArrayList<Long>();
        }
        this.mAssociatedItemTaxNumbers.add(associatedItemTaxNumber);
    }

    public void addModifier(CartItemModifier modifier) {
        if (this.mModifiers == null) {
            this.mModifiers = new ArrayList<CartItemModifier>();
        }
        this.mModifiers.add(modifier);
    }

    public void addParentItemTaxNumber(long parentItemTaxNumber) {
        if (this.mParentItemTaxNumbers == null) {
            this.mParentItemTaxNumbers = new ArrayList<Long>();
        }
        this.mParentItemTaxNumbers.add(parentItemTaxNumber);
    }

    /**
     * Lazily creates an empty instance, so callers never get null; the created object is stored
     * and later written to the parcel.
     */
    public CartItemAdditionalInfo getAdditionalInfo() {
        if (this.mAdditionalInfo == null) {
            this.mAdditionalInfo = new CartItemAdditionalInfo();
        }
        return this.mAdditionalInfo;
    }

    /**
     * Unit price plus the sum of modifier prices, for one unit. Requires mUnitPrice to be set.
     * Example: 4.00 with modifiers 0.50 and 0.25 gives 4.75.
     */
    public BigDecimal getAdjustedPrice() {
        return mUnitPrice.add(getModifiersTotal());
    }
    /**
     * Unit price times quantity, ignoring modifiers and discounts, passed through
     * CurrencyUtils.truncate. Example: 2.50 × 3 = 7.50 before truncation. Both the price and the
     * quantity must be non-null.
     */
    public BigDecimal getAdjustedTotal() {
        BigDecimal total = mUnitPrice.multiply(mQuantity);
        return CurrencyUtils.truncate(total);
    }

    /**
     * getAdjustedPrice never returns null, so the zero branch is not reached. Example: adjusted
     * price 4.75 with quantity 2 gives 9.50, which is then truncated and put into currency scale.
     */
    public BigDecimal getAdjustedTotalWithModifiers() {
        BigDecimal modifierAdjustedUnitPrice = getAdjustedPrice();
        if (modifierAdjustedUnitPrice != null) {
            BigDecimal modifierTotal = modifierAdjustedUnitPrice.multiply(mQuantity);
            return CurrencyUtils.applyCurrencyScale(CurrencyUtils.truncate(modifierTotal));
        }
        return BigDecimal.ZERO;
    }

    /**
     * Discount amounts are added as stored, so a discount lowers the total only when it is stored
     * as a negative value. Example: 9.50 with one discount of -1.00 gives 8.50, then currency
     * scale is applied.
     */
    public BigDecimal getAdjustedTotalWithModifiersAndDiscounts() {
        BigDecimal adjustedTotal = getAdjustedTotalWithModifiers();
        if (adjustedTotal != null) {
            BigDecimal discountTotal = BigDecimal.ZERO;
            if (this.mAssociatedDiscountAmounts != null) {
                for (BigDecimal amount : this.mAssociatedDiscountAmounts) {
                    discountTotal = discountTotal.add(amount);
                }
            }
            return CurrencyUtils.applyCurrencyScale(adjustedTotal.add(discountTotal));
        }
        return BigDecimal.ZERO;
    }

    public List<BigDecimal> getAssociatedDiscountAmounts() {
        return this.mAssociatedDiscountAmounts;
    }

    public List<Long> getAssociatedDiscountNumbers() {
        return this.mAssociatedDiscountNumbers;
    }

    public List<BigDecimal> getAssociatedItemTaxAmounts() {
        return this.mAssociatedItemTaxAmounts;
    }

    public List<Long> getAssociatedItemTaxNumbers() {
        return this.mAssociatedItemTaxNumbers;
    }

    public int getCategoryId() {
        return this.mCategoryId;
    }

    public String getComments() {
        return this.mComments;
    }

    public BigDecimal getCost() {
        return this.mCost;
    }

    /**
     * Plain sum of the discount amounts with no scaling; null and empty lists both give zero.
     */
    public BigDecimal getDiscountTotal() {
        if (this.mAssociatedDiscountAmounts != null && this.mAssociatedDiscountAmounts.size() > 0) {
            BigDecimal returnValue = BigDecimal.ZERO;
            for (BigDecimal amount : this.mAssociatedDiscountAmounts) {
                returnValue = returnValue.add(amount);
            }
            return returnValue;
        }
        else {
            return BigDecimal.ZERO;
        }
    }

    public int getInventoryId() {
        return this.mInventoryId;
    }

    public long getItemNumber() {
        return this.mItemNumber;
    }

    /**
     * Like getAdditionalInfo, this creates and keeps an empty metadata object on first call, so it
     * never returns null.
     */
    public CartItemMetaData getMetaData() {
        if (this.mMetaData == null) {
            this.mMetaData = new CartItemMetaData();
        }
        return this.mMetaData;
    }

    public List<CartItemModifier> getModifiers() {
        return this.mModifiers;
    }

    /**
     * Adds each modifier's unit price once, not multiplied by any quantity. Modifiers with a null
     * price are skipped, and a null or empty list gives zero.
     */
    public BigDecimal getModifiersTotal() {
        if (this.mModifiers != null && this.mModifiers.size() > 0 ) {
            BigDecimal returnValue = BigDecimal.ZERO;
            for (CartItemModifier modifier : this.mModifiers) {
                if (modifier.getUnitPrice() != null) {
                    returnValue = returnValue.add(modifier.getUnitPrice());
                }
            }
            return returnValue;
        }
        else {
            return BigDecimal.ZERO;
        }
    }

    public long getParentItemNumber() {
        return this.mParentItemNumber;
    }

    public List<Long> getParentItemTaxNumbers() {
        return this.mParentItemTaxNumbers;
    }

    public String getPartNumber() {
        return this.mPartNumber;
    }

    public Date getPrintDateTime() {
        return this.mPrintDateTime;
    }

    public int getPrintStationId() {
        return this.mPrintStationId;
    }

    public String getProductCode() {
        return this.mProductCode;
    }

    public BigDecimal getQuantity() {
        return this.mQuantity;
    }

    public BigDecimal getRefundedQuantity() {
        return this.mRefundedQuantity;
    }

    /**
     * Plain sum of the tax amounts with no scaling; null and empty lists both give zero.
     */
    public BigDecimal getTaxTotal() {
        if (this.mAssociatedItemTaxAmounts != null && this.mAssociatedItemTaxAmounts.size() > 0) {
            BigDecimal returnValue = BigDecimal.ZERO;
            for (BigDecimal amount : this.mAssociatedItemTaxAmounts) {
                returnValue = returnValue.add(amount);
            }
            return returnValue;
        }
        else {
            return BigDecimal.ZERO;
        }
    }

    public String getTitle() {
        return this.mTitle;
    }

    public BigDecimal getUnitPrice() {
        return this.mUnitPrice;
    }

    public boolean isAllowPartial() {
        return this.mIsAllowPartial;
    }

    public boolean isDiscountable() {
        return this.mIsDiscountable;
    }

    public boolean isGiftCard() {
        return this.mIsGiftCard;
    }

    public boolean isTrackable() {
        return this.mIsTrackable;
    }

    /**
     * True when both lists hold the same inventory ids with the same counts, in any order, and
     * every id in the given list has the same default flag on both sides. A null list counts as
     * empty, so null and empty match. Example: given [5 default, 7] and own [7, 5 default] match;
     * own [5 not default, 7] does not.
     */
    public boolean modifiersMatch(List<CartItemModifier> modifiers) {

        List<Integer> modifierInventoryIds = new ArrayList<Integer>();
        List<Integer> myModifierInventoryIds = new ArrayList<Integer>();
        // SparseBooleanArray keeps one flag per id, so when an id appears twice the later
        // modifier's flag wins, and get returns false for an id that is absent.
        SparseBooleanArray modifierInventoryDefaults = new SparseBooleanArray();
        SparseBooleanArray myModifierInventoryDefaults = new SparseBooleanArray();

        int inventoryId;

        if (modifiers != null) {
            for (CartItemModifier modifier : modifiers) {
                inventoryId = modifier.getInventoryId();
                modifierInventoryIds.add(inventoryId);
                modifierInventoryDefaults.put(inventoryId, modifier.isDefault());
            }
        }

        if (this.mModifiers != null) {
            for (CartItemModifier modifier : this.mModifiers) {
                inventoryId = modifier.getInventoryId();
                myModifierInventoryIds.add(inventoryId);
                myModifierInventoryDefaults.put(inventoryId, modifier.isDefault());
            }
        }

        // Look for Default Selection Mismatch:
        for (int id : modifierInventoryIds) {
            // Only ids from the given list are checked here; an id found only in this item's list
            // is caught by the sorted list comparison below.
            if (modifierInventoryDefaults.get(id) != myModifierInventoryDefaults.get(id)) {
                return false;
            }
        }

        // Sorting turns both id lists into a canonical order, so equals compares them as
        // multisets: [7, 5, 5] and [5, 7, 5] match, while [5, 7] and [5, 5, 7] do not.
        Collections.sort(modifierInventoryIds);
        Collections.sort(myModifierInventoryIds);

        return modifierInventoryIds.equals(myModifierInventoryIds);

    }

    public void setAdditionalInfo(CartItemAdditionalInfo additionalInfo) {
        this.mAdditionalInfo = additionalInfo;
    }

    public void setAllowPartial(boolean isPartial) {
        this.mIsAllowPartial = isPartial;
    }

    /**
     * The list setters store the caller's list itself, so later changes made through either
     * reference are shared.
     */
    public void setAssociatedDiscountAmounts(List<BigDecimal> amounts) {
        this.mAssociatedDiscountAmounts = amounts;
    }

    public void setAssociatedDiscountNumbers(List<Long> numbers) {
        this.mAssociatedDiscountNumbers = numbers;
    }

    public void setAssociatedItemTaxAmounts(List<BigDecimal> amounts) {
        this.mAssociatedItemTaxAmounts = amounts;
    }

    public void setAssociatedItemTaxNumbers(List<Long> numbers) {
        this.mAssociatedItemTaxNumbers = numbers;
    }

    public void setCategoryId(int categoryId) {
        this.mCategoryId = categoryId;
    }

    public void setComments(String comments) {
        this.mComments = comments;
    }

    public void setCost(BigDecimal cost) {
        this.mCost = cost;
    }

    public void setDiscountable(boolean isDiscountable) {
        this.mIsDiscountable = isDiscountable;
    }

    public void setGiftCard(boolean isGiftCard) {
        this.mIsGiftCard = isGiftCard;
    }

    public void setInventoryId(int inventoryId) {
        this.mInventoryId = inventoryId;
    }

    public void setItemNumber(long itemNumber) {
        this.mItemNumber = itemNumber;
    }

    public void setMetaData(CartItemMetaData metaData) {
        this.mMetaData = metaData;
    }

    public void setModifiers(List<CartItemModifier> modifiers) {
        this.mModifiers = modifiers;
    }

    public void setParentItemNumber(long itemNumber) {
        this.mParentItemNumber = itemNumber;
    }

    public void setParentItemTaxNumbers(List<Long> numbers) {
        this.mParentItemTaxNumbers = numbers;
    }

    public void setPartNumber(String partNumber) {
        this.mPartNumber = partNumber;
    }

    public void setPrintDateTime(Date printDateTime) {
        this.mPrintDateTime = printDateTime;
    }

    public void setPrintStationId(int stationId) {
        this.mPrintStationId = stationId;
    }

    public void setProductCode(String productCode) {
        this.mProductCode = productCode;
    }

    public void setQuantity(BigDecimal quantity) {
        this.mQuantity = quantity;
    }

    public void setRefundedQuantity(BigDecimal refundedQuantity) {
        this.mRefundedQuantity = refundedQuantity;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setTrackable(boolean isTrackable) {
        this.mIsTrackable = isTrackable;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.mUnitPrice = unitPrice;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel layout that the Parcel constructor reads back.
     * Nested objects go through their own Parcelable code, and BigDecimal lists are written as
     * string lists via amountsToString.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeLong(this.mItemNumber);
        out.writeLong(this.mParentItemNumber);
        iM3ParcelHelper.writeBigDecimal(out, this.mQuantity);
        iM3ParcelHelper.writeBoolean(out, this.mIsAllowPartial);
        iM3ParcelHelper.writeBigDecimal(out, this.mRefundedQuantity);
        out.writeInt(this.mInventoryId);
        out.writeInt(this.mCategoryId);
        out.writeString(this.mProductCode);
        out.writeString(this.mPartNumber);
        out.writeString(this.mTitle);
        iM3ParcelHelper.writeBigDecimal(out, this.mUnitPrice);
        iM3ParcelHelper.writeBoolean(out, this.mIsDiscountable);
        iM3ParcelHelper.writeBoolean(out, this.mIsGiftCard);
        // Writes the field as it stands; if the lazy getter has not run yet, this may be null.
        out.writeParcelable(this.mAdditionalInfo, flags);
        out.writeInt(this.mPrintStationId);
        iM3ParcelHelper.writeDate(out, this.mPrintDateTime);
        out.writeString(this.mComments);
        out.writeParcelable(this.mMetaData, flags);
        iM3ParcelHelper.writeBigDecimal(out, this.mCost);
        iM3ParcelHelper.writeBoolean(out, this.mIsTrackable);
        out.writeTypedList(this.mModifiers);
        out.writeList(this.mParentItemTaxNumbers);
        out.writeList(this.mAssociatedItemTaxNumbers);
        out.writeStringList(amountsToString(this.mAssociatedItemTaxAmounts));
        out.writeList(this.mAssociatedDiscountNumbers);
        out.writeStringList(amountsToString(this.mAssociatedDiscountAmounts));
    }

    /**
     * Lets Android rebuild CartItem instances and arrays from a Parcel by delegating to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CartItem> CREATOR = new Parcelable.Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            return new CartItem(in);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };
}
