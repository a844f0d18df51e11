/*
 * Holds one point-of-sale cart discount and converts it to and from the web-service transfer
 * objects and Android parcels. Each source has its own constructor: catalog discounts, saved
 * transaction discounts, per-item discount rows and loyalty rewards fill different fields, and
 * whatever a source leaves out keeps its default of 0, -1, null or false. Links to items and
 * tenders are kept in parallel lists that the add methods create on first use, and the getters and
 * setters hand out and replace those lists by reference. The copy constructor gives the copy its
 * own list objects. writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.DiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.RewardDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDiscountDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable so a cart discount can be passed between Android components, which means every field
 * below must be handled in both writeToParcel and the Parcel constructor.
 */
public class CartDiscount implements Parcelable
{
    /**
     * Android looks up this static field by the name CREATOR when unparcelling. It delegates to
     * the Parcel constructor, which reads the fields back in writeToParcel's order.
     */
    public static final Creator<CartDiscount> CREATOR = new Creator<CartDiscount>()
    {
        public CartDiscount createFromParcel(Parcel in)
        {
            return new CartDiscount(in);
        }

        public CartDiscount[] newArray(int size)
        {
            return new CartDiscount[size];
        }
    };
    /**
     * Identifier of this discount within its transaction. It stays 0 for catalog discounts and
     * loyalty rewards, because their constructors never set it.
     */
    private long mDiscountNumber;
    /**
     * Zero unless a transaction discount supplies a parent discount number.
     */
    private long mParentDiscountNumber;
    /**
     * -1 marks a discount with no inventory id. The catalog and item-row constructors always
     * overwrite it, the transaction constructor does so only when an id is present, and the reward
     * constructor never does.
     */
    private int mInventoryId = -1;
    private String mName;
    private String mCode;
    private String mDescription;
    private String mSku;
    private DiscountLevelType mLevelType;
    private DiscountType mType;
    private DiscountMethodType mMethodType;
    private DiscountMode mMode;
    /**
     * The sign depends on the source: negated for transaction discounts on any type other than
     * Refund, non-negative for refunds and item rows, and null for catalog discounts and rewards
     * because their constructors never set it.
     */
    private BigDecimal mAmount;
    private Integer mMinItems;
    private Integer mMaxItems;
    /**
     * Both set values are stored as absolute values by the two transaction constructors and taken
     * unchanged by the catalog and reward constructors. The reward constructor always clears the
     * percentage.
     */
    private BigDecimal mSetAmount;
    private BigDecimal mSetPercentage;
    private boolean mIsLoyaltyReward;
    /**
     * May be null in the field and in the parcel. getAdditionalInfo still never returns null,
     * because it creates an empty instance on first access.
     */
    private CartDiscountAdditionalInfo mAdditionalInfo;

    //==============================================================================================
    // Item Relationships
    //==============================================================================================
    private List<Long> mParentItemDiscountNumbers;
    /**
     * The associated item lists are parallel: index i of the item discount numbers, item numbers
     * and item discount amounts describes one item link. The item-row and reward constructors put
     * exactly one entry in each list. The add methods append to a single list, so a caller must
     * append to all three to keep the indexes aligned.
     */
    private List<Long> mAssociatedItemDiscountNumbers;
    private List<Long> mAssociatedItemNumbers;
    private List<BigDecimal> mAssociatedItemDiscountAmounts;

    //==============================================================================================
    // Tender Relationships
    //==============================================================================================
    private List<Long> mParentTenderDiscountNumbers;
    /**
     * The tender lists use the same parallel layout as the item lists. Of the constructors, only
     * the copy and parcel constructors fill them.
     */
    private List<Long> mAssociatedTenderDiscountNumbers;
    private List<Long> mAssociatedTenderNumbers;
    private List<BigDecimal> mAssociatedTenderDiscountAmounts;

    /**
     * Leaves every field at its default, including inventory id -1, null lists and null additional
     * info.
     */
    public CartDiscount()
    {
        //==========================================================================================
        // Intentionally Empty
        //==========================================================================================
    }

    /**
     * Copies scalar fields directly and gives each list its own ArrayList holding the same
     * elements, so adding to or removing from the copy's lists leaves the source's lists
     * unchanged.
     */
    public CartDiscount(CartDiscount otherDiscount)
    {
        // A null source yields an instance equal to one made by the no-argument constructor.
        if (otherDiscount == null)
        {
            return;
        }
        // Enums, strings, boxed integers and BigDecimal values are immutable, so sharing them
        // between the two instances lets neither change the other's values.
        mDiscountNumber = otherDiscount.getDiscountNumber();
        mParentDiscountNumber = otherDiscount.getParentDiscountNumber();
        mInventoryId = otherDiscount.getInventoryId();
        mName = otherDiscount.getName();
        mCode = otherDiscount.getCode();
        mDescription = otherDiscount.getDescription();
        mSku = otherDiscount.getSku();
        mLevelType = otherDiscount.getLevelType();
        mType = otherDiscount.getType();
        mMethodType = otherDiscount.getMethodType();
        mMode = otherDiscount.getMode();
        mAmount = otherDiscount.getAmount();
        mMinItems = otherDiscount.getMinItems();
        mMaxItems = otherDiscount.getMaxItems();
        mSetAmount = otherDiscount.getSetAmount();
        mSetPercentage = otherDiscount.getSetPercentage();
        mIsLoyaltyReward = otherDiscount.isLoyaltyReward();
        // getAdditionalInfo creates an empty instance on the source when it has none. This branch
        // therefore runs for every source, and the copy always gets its own additional info
        // object.
        if (otherDiscount.getAdditionalInfo() != null)
        {
            mAdditionalInfo = new CartDiscountAdditionalInfo( otherDiscount.getAdditionalInfo() );
        }

        if (otherDiscount.getParentItemDiscountNumbers() != null)
        {
            // Presized to the source list's size before addAll. A null list in the source stays
            // null in the copy rather than becoming empty.
            mParentItemDiscountNumbers = new ArrayList<>( otherDiscount.getParentItemDiscountNumbers().size() );
            mParentItemDiscountNumbers.addAll( otherDiscount.getParentItemDiscountNumbers() );
        }

        if (otherDiscount.getAssociatedItemDiscountNumbers() != null)
        {
            mAssociatedItemDiscountNumbers = new ArrayList<>( otherDiscount.getAssociatedItemDiscountNumbers().size() );
            mAssociatedItemDiscountNumbers.addAll( otherDiscount.getAssociatedItemDiscountNumbers() );
        }

        if (otherDiscount.getAssociatedItemNumbers() != null)
        {
            mAssociatedItemNumbers = new ArrayList<>( otherDiscount.getAssociatedItemNumbers().size() );
            mAssociatedItemNumbers.addAll( otherDiscount.getAssociatedItemNumbers() );
        }

        if (otherDiscount.getAssociatedItemDiscountAmounts() != null)
        {
            mAssociatedItemDiscountAmounts = new ArrayList<>( otherDiscount.getAssociatedItemDiscountAmounts().size() );
            mAssociatedItemDiscountAmounts.addAll( otherDiscount.getAssociatedItemDiscountAmounts() );
        }

        if (otherDiscount.getParentTenderDiscountNumbers() != null)
        {
            mParentTenderDiscountNumbers = new ArrayList<>( otherDiscount.getParentTenderDiscountNumbers().size() );
            mParentTenderDiscountNumbers.addAll( otherDiscount.getParentTenderDiscountNumbers() );
        }

        if (otherDiscount.getAssociatedTenderDiscountNumbers() != null)
        {
            mAssociatedTenderDiscountNumbers = new ArrayList<>( otherDiscount.getAssociatedTenderDiscountNumbers().size() );
            mAssociatedTenderDiscountNumbers.addAll( otherDiscount.getAssociatedTenderDiscountNumbers() );
        }

        if (otherDiscount.getAssociatedTenderNumbers() != null)
        {
            mAssociatedTenderNumbers = new ArrayList<>( otherDiscount.getAssociatedTenderNumbers().size() );
            mAssociatedTenderNumbers.addAll( otherDiscount.getAssociatedTenderNumbers() );
        }

        if (otherDiscount.getAssociatedTenderDiscountAmounts() != null)
        {
            mAssociatedTenderDiscountAmounts = new ArrayList<>( otherDiscount.getAssociatedTenderDiscountAmounts().size() );
            mAssociatedTenderDiscountAmounts.addAll( otherDiscount.getAssociatedTenderDiscountAmounts() );
        }
    }

    /**
     * Builds a discount from a catalog entry. Discount number, parent number, amount and method
     * type are not set here and keep their defaults.
     */
    public CartDiscount(DiscountDto discountDto)
    {
        setInventoryId( discountDto.getDiscountId() );
        setName( discountDto.getName() );
        setDescription( discountDto.getDescription() );
        setCode( discountDto.getCode() );
        setSku( discountDto.getSku() );
        setType( discountDto.getDiscountType() );
        setLevelType( discountDto.getDiscountLevelType() );
        setMinItems( discountDto.getMinimumItems() );
        setMaxItems( discountDto.getMaximumItems() );
        // Catalog discounts are never loyalty rewards and always start in Discount mode.
        setLoyaltyReward( false );
        setMode( DiscountMode.Discount );
        setSetAmount( discountDto.getSetAmount() );
        setSetPercentage( discountDto.getSetPercentage() );

        //==========================================================================================
        // Additional info
        //==========================================================================================
        CartDiscountAdditionalInfo additionalInfo = new CartDiscountAdditionalInfo();
        // The only additional info taken from the catalog is whether the amount is entered at time
        // of use, which is stored as the open-amount flag.
        additionalInfo.setOpenAmount(discountDto.isEnableAmountTimeOfUse());
        setAdditionalInfo(additionalInfo);
    }

    /**
     * Rebuilds a discount saved on a transaction. The transaction type sets the sign of the
     * amount, and it must be non-null because equals is called on it.
     */
    public CartDiscount(TransactionDiscountDto transactionDiscountDto,
                        TransactionType transactionType) throws Exception
    {

        // Collects the name of every missing required value so that one exception reports all of
        // them. For example, a DTO with discount number 0 and transaction number 0 fails with a
        // message ending in DiscountNumber TransactionNumber. Validation runs before any field is
        // assigned.
        StringBuilder sb = new StringBuilder();
        if (transactionDiscountDto.getDiscountNumber() <= 0)
        {
            sb.append( " DiscountNumber" );
        }

        if (transactionDiscountDto.getTransactionNumber() <= 0)
        {
            sb.append( " TransactionNumber" );
        }

        if (sb.length() > 0)
        {
            throw new IllegalArgumentException( "TransactionDiscountDto missing required data:" + sb.toString() );
        }

        //==========================================================================================
        // Mapped values
        //==========================================================================================
        setDiscountNumber( transactionDiscountDto.getDiscountNumber() );
        // The parent number is optional; when it is absent the field stays 0.
        if (transactionDiscountDto.getParentDiscountNumber() != null)
        {
            setParentDiscountNumber( transactionDiscountDto.getParentDiscountNumber() );
        }
        // Without a discount id the inventory id stays at -1.
        if (transactionDiscountDto.getDiscountId() != null)
        {
            setInventoryId( transactionDiscountDto.getDiscountId() );
        }
        setName( transactionDiscountDto.getDiscountName() );
        setDescription( transactionDiscountDto.getDiscountDescription() );
        setCode( transactionDiscountDto.getDiscountCode() );
        setSku( transactionDiscountDto.getSku() );
        setType( transactionDiscountDto.getDiscountType() );
        setLevelType( transactionDiscountDto.getDiscountLevelType() );
        setMethodType( transactionDiscountDto.getDiscountMethodType() );
        setMode( transactionDiscountDto.getDiscountMode() );
        // A null amount counts as zero. Taking the absolute value drops the stored sign so that
        // only the transaction type decides it: a stored 5.00 or -5.00 becomes 5.00 for Refund and
        // -5.00 for any other type.
        BigDecimal discountAmount = transactionDiscountDto.getAmount() == null ? BigDecimal.ZERO : transactionDiscountDto.getAmount().abs();
        setAmount( transactionType.equals( TransactionType.Refund ) ? discountAmount : discountAmount.negate() );

        // Set amount and set percentage become non-negative, and a null value is passed through
        // unchanged.
        BigDecimal setAmount = transactionDiscountDto.getSetAmount();
        setSetAmount( setAmount != null ? setAmount.abs() : setAmount );

        BigDecimal setPercentage = transactionDiscountDto.getSetPercentage();
        setSetPercentage( setPercentage != null ? setPercentage.abs() : setPercentage);

        setLoyaltyReward( transactionDiscountDto.getLoyaltyReward() );

        //==========================================================================================
        // Additional info
        //==========================================================================================
        if(!TextUtils.isEmpty(transactionDiscountDto.getAdditionalInfo())){
            // Runs only when the JSON text is non-null and non-empty. Otherwise the field stays
            // null until getAdditionalInfo creates an empty instance.
            setAdditionalInfo((CartDiscountAdditionalInfo) new CartDiscountAdditionalInfo().fromJson(transactionDiscountDto.getAdditionalInfo()));
        }
    }

    /**
     * Builds a discount from one per-item discount row and records that row as the only entry in
     * each of the three parallel item lists. The row amount must be non-null, because abs is
     * called on it.
     */
    public CartDiscount(TransactionItemDiscountDto transactionItemDiscountDto)
    {
        // The parent item discount number is recorded only when present, so the parent list can
        // stay null while the associated lists each hold one entry.
        if (transactionItemDiscountDto.getParentItemDiscountNumber() != null)
        {
            addParentItemDiscountNumber( transactionItemDiscountDto.getParentItemDiscountNumber() );
        }
        addAssociatedItemDiscountNumber( transactionItemDiscountDto.getItemDiscountNumber() );
        addAssociatedItemNumber( transactionItemDiscountDto.getItemNumber() );
        // The list keeps the row amount with its original sign, while mAmount below holds its
        // absolute value. A row amount of -2.50 is stored as -2.50 here and as 2.50 in mAmount.
        addAssociatedItemDiscountAmount( transactionItemDiscountDto.getAmount() );
        setDiscountNumber( transactionItemDiscountDto.getDiscountNumber() );
        setInventoryId( transactionItemDiscountDto.getDiscountId() );
        setName( transactionItemDiscountDto.getDiscountName() );
        setDescription( transactionItemDiscountDto.getDiscountDescription() );
        setCode( transactionItemDiscountDto.getDiscountCode() );
        setSku( transactionItemDiscountDto.getSku() );
        setType( transactionItemDiscountDto.getDiscountType() );
        setLevelType( transactionItemDiscountDto.getDiscountLevelType() );
        setMethodType( transactionItemDiscountDto.getDiscountMethodType() );
        setMode( transactionItemDiscountDto.getDiscountMode() );
        // Unlike the transaction constructor, no transaction type is consulted, so the amount
        // built from an item row is always non-negative.
        setAmount( transactionItemDiscountDto.getAmount().abs() );
        setMinItems( transactionItemDiscountDto.getMinimumItems() );
        setMaxItems( transactionItemDiscountDto.getMaximumItems() );
        setSetAmount( transactionItemDiscountDto.getSetAmount() != null ? transactionItemDiscountDto.getSetAmount().abs() : null );
        setSetPercentage( transactionItemDiscountDto.getSetPercentage() != null ? transactionItemDiscountDto.getSetPercentage().abs() : null );
        setLoyaltyReward( transactionItemDiscountDto.getLoyaltyReward() );
    }

    /**
     * Builds a loyalty-reward discount. The reward value becomes the set amount and the percentage
     * is cleared, while inventory id, discount number and amount keep their defaults.
     */
    public CartDiscount(RewardDto rewardDto)
    {
        // The name falls back from the reward name to the reward description and then to this
        // literal. For example, an empty name and the description Free coffee give Free coffee as
        // both name and description.
        String discountName = "Loyalty Reward";

        if (!TextUtils.isEmpty( rewardDto.getName() ))
        {
            discountName = rewardDto.getName();
        }
        else if (!TextUtils.isEmpty( rewardDto.getDescription() ))
        {
            discountName = rewardDto.getDescription();
        }

        // The code is set only from a non-empty reward id; otherwise it stays null.
        if (!TextUtils.isEmpty( rewardDto.getId() ))
        {
            setCode( rewardDto.getId() );
        }
        setName( discountName );
        setDescription( discountName );
        setType( rewardDto.getDiscountType() );
        setLevelType( rewardDto.getDiscountLevelType() );
        setLoyaltyReward( true );
        setMode( rewardDto.getDiscountMode() );
        setSetAmount( rewardDto.getValue() );
        setSetPercentage( null );
        setMethodType( rewardDto.getDiscountMethodType() );

        // A positive associated item number ties the reward to one item. Each of the three item
        // lists gets one entry at index 0, using a newly generated item discount number and a zero
        // amount. With 0 or a negative number, the item lists stay null.
        if (rewardDto.getAssociatedItemNumber() > 0)
        {
            List<Long> itemNumbers = new ArrayList<>();
            itemNumbers.add( rewardDto.getAssociatedItemNumber() );
            setAssociatedItemNumbers( itemNumbers );

            List<Long> itemDiscountNumbers = new ArrayList<>();
            itemDiscountNumbers.add( UniqueIdGenerator.nextId() );
            setAssociatedItemDiscountNumbers( itemDiscountNumbers );

            List<BigDecimal> discountAmounts = new ArrayList<>();
            discountAmounts.add( BigDecimal.ZERO );
            setAssociatedItemDiscountAmounts( discountAmounts );
        }
    }

    /**
     * Each add method creates its list on first use. A list that was never added to stays null,
     * and its getter returns null rather than an empty list.
     */
    public void addAssociatedItemDiscountAmount(BigDecimal amount)
    {
        if (mAssociatedItemDiscountAmounts == null)
        {
            mAssociatedItemDiscountAmounts = new ArrayList<>();
        }
        mAssociatedItemDiscountAmounts.add( amount );
    }

    public void addAssociatedItemDiscountNumber(long itemDiscountNumber)
    {
        if (mAssociatedItemDiscountNumbers == null)
        {
            mAssociatedItemDiscountNumbers = new ArrayList<>();
        }
        mAssociatedItemDiscountNumbers.add( itemDiscountNumber );
    }

    public void addAssociatedItemNumber(long itemNumber)
    {
        if (mAssociatedItemNumbers == null)
        {
            mAssociatedItemNumbers = new ArrayList<>();
        }
        mAssociatedItemNumbers.add( itemNumber );
    }

    /**
     * Tender counterparts of the item add methods. Each appends to one list only, so the caller
     * must keep the parallel tender lists aligned.
     */
    public void addAssociatedTenderDiscountAmount(BigDecimal amount)
    {
        if (mAssociatedTenderDiscountAmounts == null)
        {
            mAssociatedTenderDiscountAmounts = new ArrayList<>();
        }
        mAssociatedTenderDiscountAmounts.add( amount );
    }

    public void addAssociatedTenderDiscountNumber(long tenderDiscountNumber)
    {
        if (mAssociatedTenderDiscountNumbers == null)
        {
            mAssociatedTenderDiscountNumbers = new ArrayList<>();
        }
        mAssociatedTenderDiscountNumbers.add( tenderDiscountNumber );
    }

    public void addAssociatedTenderNumbers(long tenderNumber)
    {
        if (mAssociatedTenderNumbers == null)
        {
            mAssociatedTenderNumbers = new ArrayList<>();
        }
        mAssociatedTenderNumbers.add( tenderNumber );
    }

    /**
     * Parent links sit in a separate list that is not index-aligned with the associated lists,
     * because the item-row constructor adds a parent only when one exists.
     */
    public void addParentItemDiscountNumber(long parentItemDiscountNumber)
    {
        if (mParentItemDiscountNumbers == null)
        {
            mParentItemDiscountNumbers = new ArrayList<>();
        }
        mParentItemDiscountNumbers.add( parentItemDiscountNumber );
    }

    public void addParentTenderDiscountNumber(long parentTenderDiscountNumber)
    {
        if (mParentTenderDiscountNumbers == null)
        {
            mParentTenderDiscountNumbers = new ArrayList<>();
        }
        mParentTenderDiscountNumbers.add( parentTenderDiscountNumber );
    }

    /**
     * Never returns null. The first call on an instance without info stores a new empty instance,
     * so later changes to the returned object are kept.
     */
    public CartDiscountAdditionalInfo getAdditionalInfo()
    {
        if(mAdditionalInfo == null)
        {
            mAdditionalInfo = new CartDiscountAdditionalInfo();
        }
        return mAdditionalInfo;
    }

    public BigDecimal getAmount()
    {
        return mAmount;
    }

    /**
     * The list getters return the field itself, so changing the returned list changes this
     * discount. A list that was never created comes back as null.
     */
    public List<BigDecimal> getAssociatedItemDiscountAmounts()
    {
        return mAssociatedItemDiscountAmounts;
    }

    public List<Long> getAssociatedItemDiscountNumbers()
    {
        return mAssociatedItemDiscountNumbers;
    }

    public List<Long> getAssociatedItemNumbers()
    {
        return mAssociatedItemNumbers;
    }

    public List<BigDecimal> getAssociatedTenderDiscountAmounts()
    {
        return mAssociatedTenderDiscountAmounts;
    }

    public List<Long> getAssociatedTenderDiscountNumbers()
    {
        return mAssociatedTenderDiscountNumbers;
    }

    public List<Long> getAssociatedTenderNumbers()
    {
        return mAssociatedTenderNumbers;
    }

    public String getCode()
    {
        return mCode;
    }

    public String getDescription()
    {
        return mDescription;
    }

    /**
     * Zero means no discount number was supplied, a case the transaction constructor rejects.
     */
    public long getDiscountNumber()
    {
        return mDiscountNumber;
    }

    /**
     * -1 when no inventory id was supplied.
     */
    public int getInventoryId()
    {
        return mInventoryId;
    }

    public DiscountLevelType getLevelType()
    {
        return mLevelType;
    }

    public Integer getMaxItems()
    {
        return mMaxItems;
    }

    public DiscountMethodType getMethodType()
    {
        return mMethodType;
    }

    public Integer getMinItems()
    {
        return mMinItems;
    }

    public DiscountMode getMode()
    {
        return mMode;
    }

    public String getName()
    {
        return mName;
    }

    public long getParentDiscountNumber()
    {
        return mParentDiscountNumber;
    }

    public List<Long> getParentItemDiscountNumbers()
    {
        return mParentItemDiscountNumbers;
    }

    public List<Long> getParentTenderDiscountNumbers()
    {
        return mParentTenderDiscountNumbers;
    }

    public BigDecimal getSetAmount()
    {
        return mSetAmount;
    }

    public BigDecimal getSetPercentage()
    {
        return mSetPercentage;
    }

    public String getSku()
    {
        return mSku;
    }

    public DiscountType getType()
    {
        return mType;
    }

    /**
     * Linear scan of the associated item discount numbers that returns false when the list is null
     * or empty. For example, with [7, 9] a query for 9 returns true after two comparisons.
     */
    public boolean isAssociatedWithItemDiscountNumber(long itemDiscountNumber)
    {
        boolean isAssociated = false;

        if (mAssociatedItemDiscountNumbers == null)
        {
            return false;
        }

        for (long associatedDiscountNumber : mAssociatedItemDiscountNumbers)
        {
            if (associatedDiscountNumber == itemDiscountNumber)
            {
                isAssociated = true;
                break;
            }
        }

        return isAssociated;
    }

    /**
     * The same scan over item numbers. A reward tied to item 12 answers true for 12 and false for
     * any other number.
     */
    public boolean isAssociatedWithItemNumber(long itemNumber)
    {
        boolean isAssociated = false;

        if (mAssociatedItemNumbers == null)
        {
            return false;
        }

        for (long associatedItemNumber : mAssociatedItemNumbers)
        {
            if (associatedItemNumber == itemNumber)
            {
                isAssociated = true;
                break;
            }
        }

        return isAssociated;
    }

    public boolean isLoyaltyReward()
    {
        return mIsLoyaltyReward;
    }

    /**
     * Stores the given reference. Passing null clears the value, and the next getAdditionalInfo
     * call then replaces it with an empty instance.
     */
    public void setAdditionalInfo(CartDiscountAdditionalInfo additionalInfo)
    {
        mAdditionalInfo = additionalInfo;
    }

    public void setAmount(BigDecimal amount)
    {
        mAmount = amount;
    }

    /**
     * Stores the caller's list itself, so the caller and this discount share it afterwards. Keep
     * it the same length as the other associated item lists.
     */
    public void setAssociatedItemDiscountAmounts(List<BigDecimal> associatedItemDiscountAmounts)
    {
        mAssociatedItemDiscountAmounts = associatedItemDiscountAmounts;
    }

    public void setAssociatedItemDiscountNumbers(List<Long> associatedItemDiscountNumbers)
    {
        mAssociatedItemDiscountNumbers = associatedItemDiscountNumbers;
    }

    public void setAssociatedItemNumbers(List<Long> associatedItemNumbers)
    {
        mAssociatedItemNumbers = associatedItemNumbers;
    }

    public void setAssociatedTenderDiscountAmounts(List<BigDecimal> associatedTenderDiscountAmounts)
    {
        mAssociatedTenderDiscountAmounts = associatedTenderDiscountAmounts;
    }

    public void setAssociatedTenderDiscountNumbers(List<Long> associatedTenderDiscountNumbers)
    {
        mAssociatedTenderDiscountNumbers = associatedTenderDiscountNumbers;
    }

    public void setAssociatedTenderNumbers(List<Long> associatedTenderNumbers)
    {
        mAssociatedTenderNumbers = associatedTenderNumbers;
    }

    public void setCode(String code)
    {
        mCode = code;
    }

    public void setDescription(String description)
    {
        mDescription = description;
    }

    public void setDiscountNumber(long discountNumber)
    {
        mDiscountNumber = discountNumber;
    }

    public void setInventoryId(int inventoryId)
    {
        mInventoryId = inventoryId;
    }

    public void setLevelType(DiscountLevelType levelType)
    {
        mLevelType = levelType;
    }

    public void setLoyaltyReward(boolean loyaltyReward)
    {
        mIsLoyaltyReward = loyaltyReward;
    }

    public void setMaxItems(Integer maxItems)
    {
        mMaxItems = maxItems;
    }

    public void setMethodType(DiscountMethodType methodType)
    {
        mMethodType = methodType;
    }

    public void setMinItems(Integer minItems)
    {
        mMinItems = minItems;
    }

    public void setMode(DiscountMode mode)
    {
        mMode = mode;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public void setParentDiscountNumber(long parentDiscountNumber)
    {
        mParentDiscountNumber = parentDiscountNumber;
    }

    public void setParentItemDiscountNumbers(List<Long> parentItemDiscountNumbers)
    {
        mParentItemDiscountNumbers = parentItemDiscountNumbers;
    }

    public void setParentTenderDiscountNumbers(List<Long> parentTenderDiscountNumbers)
    {
        this.mParentTenderDiscountNumbers = parentTenderDiscountNumbers;
    }

    public void setSetAmount(BigDecimal setAmount)
    {
        mSetAmount = setAmount;
    }

    public void setSetPercentage(BigDecimal setPercentage)
    {
        mSetPercentage = setPercentage;
    }

    public void setSku(String sku)
    {
        mSku = sku;
    }

    public void setType(DiscountType type)
    {
        mType = type;
    }

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * The field order here is the wire format. The Parcel constructor reads the same fields in the
     * same order, so adding, removing or moving a field in one method requires the same change in
     * the other.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong( mDiscountNumber );
        dest.writeLong( mParentDiscountNumber );
        dest.writeInt( mInventoryId );
        dest.writeString( mName );
        dest.writeString( mCode );
        dest.writeString( mDescription );
        dest.writeString( mSku );
        // Enum, boxed Integer, BigDecimal and boolean values go through the helper's write
        // methods. They are matched one to one by readEnum, readIntegerObject, readBigDecimal and
        // readBoolean in the Parcel constructor.
        iM3ParcelHelper.writeEnum( dest, mType );
        iM3ParcelHelper.writeEnum( dest, mLevelType );
        iM3ParcelHelper.writeEnum( dest, mMethodType );
        iM3ParcelHelper.writeEnum( dest, mMode );
        iM3ParcelHelper.writeIntegerObject( dest, mMinItems );
        iM3ParcelHelper.writeIntegerObject( dest, mMaxItems );
        iM3ParcelHelper.writeBigDecimal( dest, mAmount );
        iM3ParcelHelper.writeBigDecimal( dest, mSetAmount );
        iM3ParcelHelper.writeBigDecimal( dest, mSetPercentage );
        iM3ParcelHelper.writeBoolean( dest, mIsLoyaltyReward );
        // Written as a Parcelable so the reader can restore it with CartDiscountAdditionalInfo's
        // class loader.
        dest.writeParcelable( mAdditionalInfo, flags );
        // All eight lists are written in the same order in which the Parcel constructor reads them
        // back.
        dest.writeList( mParentItemDiscountNumbers );
        dest.writeList( mAssociatedItemDiscountNumbers );
        dest.writeList( mAssociatedItemNumbers );
        dest.writeList( mAssociatedItemDiscountAmounts );
        dest.writeList( mParentTenderDiscountNumbers );
        dest.writeList( mAssociatedTenderDiscountNumbers );
        dest.writeList( mAssociatedTenderNumbers );
        dest.writeList( mAssociatedTenderDiscountAmounts );
    }

    /**
     * Recreates a discount from writeToParcel's output, reading each field in the order in which
     * it was written.
     */
    public CartDiscount(Parcel in)
    {
        mDiscountNumber = in.readLong();
        mParentDiscountNumber = in.readLong();
        mInventoryId = in.readInt();
        mName = in.readString();
        mCode = in.readString();
        mDescription = in.readString();
        mSku = in.readString();
        mType = iM3ParcelHelper.readEnum( in, DiscountType.class );
        mLevelType = iM3ParcelHelper.readEnum( in, DiscountLevelType.class );
        mMethodType = iM3ParcelHelper.readEnum( in, DiscountMethodType.class );
        mMode = iM3ParcelHelper.readEnum( in, DiscountMode.class );
        mMinItems = iM3ParcelHelper.readIntegerObject( in );
        mMaxItems = iM3ParcelHelper.readIntegerObject( in );
        mAmount = iM3ParcelHelper.readBigDecimal( in );
        mSetAmount = iM3ParcelHelper.readBigDecimal( in );
        mSetPercentage = iM3ParcelHelper.readBigDecimal( in );
        mIsLoyaltyReward = iM3ParcelHelper.readBoolean( in );
        // Uses the class loader of CartDiscountAdditionalInfo so the parcel can resolve that class
        // when unparcelling.
        mAdditionalInfo = in.readParcelable( CartDiscountAdditionalInfo.class.getClassLoader() );
        // Each list is allocated before readList fills it, so after unparcelling all eight lists
        // are non-null even when the originals were null. Code that checks a list for null
        // therefore behaves differently on a parcelled copy.
        mParentItemDiscountNumbers = new ArrayList<Long>();
        in.readList( mParentItemDiscountNumbers, null );
        mAssociatedItemDiscountNumbers = new ArrayList<Long>();
        in.readList( mAssociatedItemDiscountNumbers, null );
        mAssociatedItemNumbers = new ArrayList<Long>();
        in.readList( mAssociatedItemNumbers, null );
        mAssociatedItemDiscountAmounts = new ArrayList<BigDecimal>();
        in.readList( mAssociatedItemDiscountAmounts, null );
        mParentTenderDiscountNumbers = new ArrayList<Long>();
        in.readList( mParentTenderDiscountNumbers, null );
        mAssociatedTenderDiscountNumbers = new ArrayList<Long>();
        in.readList( mAssociatedTenderDiscountNumbers, null );
        mAssociatedTenderNumbers = new ArrayList<Long>();
        in.readList( mAssociatedTenderNumbers, null );
        mAssociatedTenderDiscountAmounts = new ArrayList<BigDecimal>();
        in.readList( mAssociatedTenderDiscountAmounts, null );
    }
}
