/*
 * Carries a merchant's loyalty-program settings as a Gson-mapped transfer object: each field is
 * read from and written to the JSON key named in its SerializedName annotation, and plain getters
 * and setters expose the fields. A copy constructor builds a separate snapshot from another
 * instance. The copy gets its own lookup-type list but shares the other field values, which are
 * Strings, BigDecimals, boxed Integers, booleans and a provider-type reference.
 */
package com.selbetia.pos.library.domainobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.LoyaltyLookUpType;
import com.selbetia.pos.library.webservices.enums.LoyaltyProviderType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LoyaltyPrefs extends BaseDto {
    @SerializedName("ExternalLoyaltyMerchantId")
    private String mExternalLoyaltyMerchantId;
    /**
     * Primitive flags such as this one read as false when their key is absent from the JSON, so a
     * missing key and an explicit false look the same to callers.
     */
    @SerializedName("IsActive")
    private boolean mIsActive;
    @SerializedName("PrintMsgOnReceipt")
    private boolean mIsPrintMessageOnReceipt;
    /**
     * The list is held by reference: the getter hands out this same list and the setter stores the
     * caller's list as is, so a later add or remove on either side shows here.
     */
    @SerializedName("LoyaltyLookUpTypes")
    private List<LoyaltyLookUpType> mLoyaltyLookUpTypes;
    @SerializedName("LoyaltyProviderTypeId")
    private LoyaltyProviderType mLoyaltyProviderType;
    @SerializedName("PointValue")
    private BigDecimal mPointValue;
    @SerializedName("ProgramName")
    private String mProgramName;
    /**
     * Boxed rather than int, so a missing or JSON-null value stays null instead of becoming 0;
     * callers that unbox it, or VIPMinTransactions below, must check for null first.
     */
    @SerializedName("RedemptionThreshold")
    private Integer mRedemptionThreshold;
    @SerializedName("ShowLoyaltyPrompt")
    private boolean mShowLoyaltyPromptOnCheckout;
    @SerializedName("VIPMinSpent")
    private BigDecimal mVipMinSpent;
    @SerializedName("VIPMinTransactions")
    private Integer mVipMinTransactions;

    public String getExternalLoyaltyMerchantId() {
        return mExternalLoyaltyMerchantId;
    }

    public List<LoyaltyLookUpType> getLoyaltyLookUpTypes() {
        return mLoyaltyLookUpTypes;
    }

    public LoyaltyProviderType getLoyaltyProviderType() {
        return mLoyaltyProviderType;
    }

    public BigDecimal getPointValue() {
        return mPointValue;
    }

    public String getProgramName() {
        return mProgramName;
    }

    public Integer getRedemptionThreshold() {
        return mRedemptionThreshold;
    }

    public BigDecimal getVipMinSpent() {
        return mVipMinSpent;
    }

    public Integer getVipMinTransactions() {
        return mVipMinTransactions;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public boolean isPrintMessageOnReceipt() {
        return mIsPrintMessageOnReceipt;
    }

    public boolean isShowLoyaltyPromptOnCheckout() {
        return mShowLoyaltyPromptOnCheckout;
    }

    public void setActive(boolean isActive) {
        mIsActive = isActive;
    }

    public void setExternalLoyaltyMerchantId(String externalLoyaltyMerchantId) {
        mExternalLoyaltyMerchantId = externalLoyaltyMerchantId;
    }

    public void setLoyaltyLookUpTypes(List<LoyaltyLookUpType> loyaltyLookUpTypes) {
        mLoyaltyLookUpTypes = loyaltyLookUpTypes;
    }

    public void setLoyaltyProviderType(LoyaltyProviderType loyaltyProviderType) {
        mLoyaltyProviderType = loyaltyProviderType;
    }

    public void setPointValue(BigDecimal pointValue) {
        mPointValue = pointValue;
    }

    public void setPrintMessageOnReceipt(boolean printMessageOnReceipt) {
        mIsPrintMessageOnReceipt = printMessageOnReceipt;
    }

    public void setProgramName(String programName) {
        mProgramName = programName;
    }

    public void setRedemptionThreshold(Integer redemptionThreshold) {
        mRedemptionThreshold = redemptionThreshold;
    }

    public void setShowLoyaltyPromptOnCheckout(boolean showLoyaltyPromptOnCheckout) {
        mShowLoyaltyPromptOnCheckout = showLoyaltyPromptOnCheckout;
    }

    public void setVipMinSpent(BigDecimal vipMinSpent) {
        mVipMinSpent = vipMinSpent;
    }

    public void setVipMinTransactions(Integer vipMinTransactions) {
        mVipMinTransactions = vipMinTransactions;
    }

    /**
     * Leaves every reference field null and every flag false until a setter runs or
     * deserialization fills them in.
     */
    public LoyaltyPrefs() {
        super();
    }

    /**
     * Copies only the fields declared in this class; any state held by BaseDto is whatever its
     * no-arg constructor gives it.
     */
    public LoyaltyPrefs(LoyaltyPrefs other) {
        super();

        // A null source yields the same empty state as the no-arg constructor rather than
        // throwing.
        if (other == null) {
            return;
        }

        this.mLoyaltyProviderType = other.getLoyaltyProviderType();
        this.mExternalLoyaltyMerchantId = other.getExternalLoyaltyMerchantId();
        this.mShowLoyaltyPromptOnCheckout = other.isShowLoyaltyPromptOnCheckout();
        // A fresh list sized to the source is filled, so adding to or removing from either
        // instance's list leaves the other untouched; a null source list leaves this one null.
        // Example: a source list of two lookup types gives a new two-element list holding the same
        // two element references.
        if (other.getLoyaltyLookUpTypes() != null) {
            this.mLoyaltyLookUpTypes = new ArrayList<>(other.getLoyaltyLookUpTypes().size());
            this.mLoyaltyLookUpTypes.addAll(other.getLoyaltyLookUpTypes());
        }
        this.mProgramName = other.getProgramName();
        this.mRedemptionThreshold = other.getRedemptionThreshold();
        this.mPointValue = other.getPointValue();
        this.mVipMinTransactions = other.getVipMinTransactions();
        this.mVipMinSpent = other.getVipMinSpent();
        this.mIsPrintMessageOnReceipt = other.isPrintMessageOnReceipt();
        this.mIsActive = other.isActive();
    }
}
