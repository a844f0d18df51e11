/*
 * Holds one location's settings as the web service sends them. Gson fills the private fields
 * directly from the JSON keys named in each @SerializedName, so the key, not the field or accessor
 * name, fixes the wire format. The accessors only read or write single fields: none of them
 * validates, copies or derives a value, and no field is kept in step with another. A key absent
 * from the JSON leaves an int at 0, a boolean at false, and every object, BigDecimal, enum and
 * list field at null.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.enums.GiftCardProviderType;
import com.selbetia.pos.library.webservices.enums.LoyaltyProviderType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ReceiptOption;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;
import com.selbetia.pos.library.webservices.enums.TimeZoneType;
import com.selbetia.pos.library.webservices.enums.TipMethod;

import java.math.BigDecimal;
import java.util.List;

/**
 * Gson reads and writes these fields through reflection without calling the getters or setters, so
 * logic added to an accessor does not run while JSON is parsed or written.
 */
public class AccountLocationResponseDto extends BaseDto {

    /**
     * Primitive, so an absent or null "Id" leaves 0, which cannot be told apart from a real id of
     * 0.
     */
    @SerializedName("Id")
    private int mId;

    @SerializedName("Name")
    private String mName;

    /**
     * The address strings are stored exactly as received; nothing here trims, joins or checks
     * them, and each one may be null on its own.
     */
    @SerializedName("StreetAddress1")
    private String mStreetAddress1;

    @SerializedName("StreetAddress2")
    private String mStreetAddress2;

    @SerializedName("City")
    private String mCity;

    @SerializedName("State")
    private String mState;

    @SerializedName("Zip")
    private String mZip;

    @SerializedName("Phone")
    private String mPhone;

    /**
     * Kept apart from the nested mAccount object, and neither setter touches the other field, so
     * one can be set while the other stays 0 or null.
     */
    @SerializedName("AccountId")
    private int mAccountId;

    @SerializedName("ReceiptHeader")
    private String mReceiptHeader;

    @SerializedName("ReceiptFooter")
    private String mReceiptFooter;

    @SerializedName("ReceiptContactInfo")
    private String mReceiptContactInfo;

    @SerializedName("HelpUrl")
    private String mHelpUrl;

    @SerializedName("AdUrl")
    private String mAdUrl;

    /**
     * Gson builds a BigDecimal from the number's text, so 2.50 keeps scale 2 with no binary
     * rounding; equals treats 2.5 and 2.50 as different, while compareTo treats them as equal.
     */
    @SerializedName("LowQuantityThreshold")
    private BigDecimal mLowQuantityThreshold;

    @SerializedName("Version")
    private int mVersion;

    @SerializedName("SplashUrl")
    private String mSplashUrl;

    /**
     * The key ends in Id but the field is an enum; how a JSON value becomes a ReceiptOption
     * constant is decided by that enum and the Gson setup, not by this class.
     */
    @SerializedName("ReceiptOptionId")
    private ReceiptOption mReceiptOption;

    /**
     * Null when the key is absent, so a comparison against an amount needs a null check first.
     */
    @SerializedName("ReceiptThreshold")
    private BigDecimal mReceiptThreshold;

    /**
     * Several fields here are named differently from their keys, as DismissReceipt is here;
     * renaming a field leaves parsing unchanged only because the annotation pins the key.
     */
    @SerializedName("DismissReceipt")
    private boolean mIsDismissReceipt;

    @SerializedName("ShowLoyaltyPrompt")
    private boolean mShowLoyaltyPromptOnCheckout;

    @SerializedName("RequireCheckoutOrderInfo")
    private boolean mRequiresCheckoutOrderInfo;

    /**
     * A count of days held in a plain int; nothing checks it, so a 0 or negative value from the
     * server is kept as is.
     */
    @SerializedName("InactivityThresholdDays")
    private int mInactivityThresholdDays;

    /**
     * Bound to the key LogoUrl, not ReceiptLogoUrl, so a search for the field name will not find
     * the wire name.
     */
    @SerializedName("LogoUrl")
    private String mReceiptLogoUrl;

    @SerializedName("ReceiptShowUsername")
    private boolean mIsShowUserNameOnReceipt;

    /**
     * Gson parses this nested object in the same pass, using AccountResponseDto's own annotations;
     * it is null when the Account key is absent.
     */
    @SerializedName("Account")
    private AccountResponseDto mAccount;

    @SerializedName("ExternalLoyaltyMerchantId")
    private String mExternalLoyaltyMerchantId;

    @SerializedName("AllowForcedAuth")
    private boolean mAllowForcedAuth;

    /**
     * Bound to the short key AVS.
     */
    @SerializedName("AVS")
    private AvsType mAvsType;

    @SerializedName("TipMethodId")
    private TipMethod mTipMethod;

    @SerializedName("AllowManualCardEntry")
    private boolean mAllowManualCardEntry;

    @SerializedName("TimeZoneId")
    private TimeZoneType mTimeZone;

    @SerializedName("AllowScreenLockPIN")
    private boolean mAllowScreenLockPin;

    @SerializedName("AllowSplitBalance")
    private boolean mAllowSplitBalance;

    /**
     * Gson takes the Integer element type from the field's generic signature, so each element must
     * be an integral number; 1.5 makes the parse fail, and a JSON null element becomes a null
     * Integer that throws if unboxed.
     */
    @SerializedName("SupportedHardwareIds")
    private List<Integer> mSupportedHardwareIds;

    @SerializedName("Brand")
    private BrandResponseDto mBrand;

    @SerializedName("TimeclockConfiguration")
    private TimeClockConfigurationResponseDto mTimeClockConfiguration;

    /**
     * Each element is parsed with AgencyRegisterTemplateDto's own annotations; the list is null,
     * not empty, when the key is absent.
     */
    @SerializedName("AgencyRegisterTemplates")
    private List<AgencyRegisterTemplateDto> mAgencyRegisterTemplates;

    @SerializedName("AllowSalesWithNoQoH")
    private boolean mAllowSalesWithNoQoH;

    @SerializedName("LoyaltyProviderTypeId")
    private LoyaltyProviderType mLoyaltyProviderType;

    @SerializedName("EnablePINLogin")
    private boolean mIsEnablePinLogin;

    @SerializedName("TrackInventory")
    private boolean mTrackInventory;

    /**
     * Bound to IsGiftEnabled; the companion settings come from GiftCardProviderTypeId and
     * TerminalProcessing.
     */
    @SerializedName("IsGiftEnabled")
    private boolean mIsGiftCardEnabled;

    @SerializedName("GiftCardProviderTypeId")
    private GiftCardProviderType mGiftCardProviderType;

    @SerializedName("TerminalProcessing")
    private boolean mIsTerminalGiftCardProcessing;

    @SerializedName("AllowSignOnScreen")
    private boolean mAllowSignOnScreen;

    @SerializedName("IsGatewayEnabled")
    private boolean mIsGatewayEnabled;

    @SerializedName("CurrentTosVersion")
    private int mCurrentTosVersion;

    /**
     * Bound to the key DeviceTypes; each element becomes a DeviceType constant by the same enum
     * mapping as the single enum fields.
     */
    @SerializedName("DeviceTypes")
    private List<DeviceType> mAssociatedDeviceTypes;

    /**
     * Held as a plain string; this class neither parses nor checks it.
     */
    @SerializedName("CloudAmqpConnection")
    private String mCloudAmqpConnection;

    @SerializedName("PaymentCardTypes")
    private List<PaymentCardType> mPaymentCardTypes;

    @SerializedName("PaymentTypes")
    private List<PaymentType> mPaymentTypes;

    @SerializedName("EnableQuickSaleMode")
    private boolean mIsEnableQuickSaleMode;

    @SerializedName("EnableOrderTaxExempt")
    private boolean mIsEnableOrderTaxExempt;

    @SerializedName("EnableOpenRefund")
    private boolean mIsEnableOpenRefund;

    @SerializedName("EnableCashRefund")
    private boolean mIsEnableCashRefund;

    /**
     * Bound to EnableAdHocItemTaxFree, whose name shares no words with the field.
     */
    @SerializedName("EnableAdHocItemTaxFree")
    private boolean mIsManualTaxFreeItemEnabled;

    @SerializedName("EnableTrainingMode")
    private boolean mEnableTrainingMode;

    /**
     * The five NCACD* keys map onto the mTenderProgram* fields; nothing here requires them to
     * arrive together, so for example a value may be set while its value type is null.
     */
    @SerializedName("NCACDName")
    private String mTenderProgramName;

    @SerializedName("NCACDTypeId")
    private TenderProgramType mTenderProgramType;

    @SerializedName("NCACDValue")
    private BigDecimal mTenderProgramValue;

    @SerializedName("NCACDValueTypeId")
    private TenderProgramValueType mTenderProgramValueType;

    @SerializedName("IsNCACDRefundable")
    private boolean mTenderProgramRefundable;

    @SerializedName("ReceiptTypes")
    private List<ReceiptType> mReceiptTypes;

    /**
     * Kept exactly as received, e.g. 0.0825 with scale 4; multiplying 10.00 by it gives 0.825000
     * with scale 6, so whoever applies it must choose the rounding.
     */
    @SerializedName("TaxRate")
    private BigDecimal mTaxRate;


    /**
     * May be null even when getAccountId returns a non-zero id, since the two fields are filled
     * separately.
     */
    public AccountResponseDto getAccount() {
        return mAccount;
    }

    public int getAccountId() {
        return mAccountId;
    }

    public String getAdUrl() {
        return mAdUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object.
     */
    public List<AgencyRegisterTemplateDto> getAgencyRegisterTemplates() {
        return mAgencyRegisterTemplates;
    }

    public List<DeviceType> getAssociatedDeviceTypes() {
        return mAssociatedDeviceTypes;
    }

    public AvsType getAvsType() {
        return mAvsType;
    }

    public BrandResponseDto getBrand() {
        return mBrand;
    }

    public String getCity() {
        return mCity;
    }

    public String getCloudAmqpConnection() {
        return mCloudAmqpConnection;
    }

    public int getCurrentTosVersion() {
        return mCurrentTosVersion;
    }

    public String getExternalLoyaltyMerchantId() {
        return mExternalLoyaltyMerchantId;
    }

    public GiftCardProviderType getGiftCardProviderType() {
        return mGiftCardProviderType;
    }

    public String getHelpUrl() {
        return mHelpUrl;
    }

    /**
     * Returns 0 both for an absent key and for a real id of 0.
     */
    public int getId() {
        return mId;
    }

    public int getInactivityThresholdDays() {
        return mInactivityThresholdDays;
    }

    /**
     * May return null; check before comparing a quantity against it.
     */
    public BigDecimal getLowQuantityThreshold() {
        return mLowQuantityThreshold;
    }

    public LoyaltyProviderType getLoyaltyProviderType() {
        return mLoyaltyProviderType;
    }

    public String getName() {
        return mName;
    }

    public List<PaymentCardType> getPaymentCardTypes() {
        return mPaymentCardTypes;
    }

    public List<PaymentType> getPaymentTypes() {
        return mPaymentTypes;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getReceiptContactInfo() {
        return mReceiptContactInfo;
    }

    public String getReceiptFooter() {
        return mReceiptFooter;
    }

    public String getReceiptHeader() {
        return mReceiptHeader;
    }

    public String getReceiptLogoUrl() {
        return mReceiptLogoUrl;
    }

    public ReceiptOption getReceiptOption() {
        return mReceiptOption;
    }

    public BigDecimal getReceiptThreshold() {
        return mReceiptThreshold;
    }

    public List<ReceiptType> getReceiptTypes() {
        return mReceiptTypes;
    }

    public String getSplashUrl() {
        return mSplashUrl;
    }

    public String getState() {
        return mState;
    }

    public String getStreetAddress1() {
        return mStreetAddress1;
    }

    public String getStreetAddress2() {
        return mStreetAddress2;
    }

    /**
     * The same live list that was parsed or set; changes to it show up here.
     */
    public List<Integer> getSupportedHardwareIds() {
        return mSupportedHardwareIds;
    }

    /**
     * Null when the server sent no TaxRate; callers must check before multiplying.
     */
    public BigDecimal getTaxRate() {
        return mTaxRate;
    }

    public String getTenderProgramName() {
        return mTenderProgramName;
    }

    public TenderProgramType getTenderProgramType() {
        return mTenderProgramType;
    }

    public BigDecimal getTenderProgramValue() {
        return mTenderProgramValue;
    }

    public TenderProgramValueType getTenderProgramValueType() {
        return mTenderProgramValueType;
    }

    public TimeClockConfigurationResponseDto getTimeClockConfiguration() {
        return mTimeClockConfiguration;
    }

    public TimeZoneType getTimeZone() {
        return mTimeZone;
    }

    public TipMethod getTipMethod() {
        return mTipMethod;
    }

    public int getVersion() {
        return mVersion;
    }

    public String getZip() {
        return mZip;
    }

    /**
     * This and the other boolean getters return false both for an explicit false and for a missing
     * key.
     */
    public boolean isAllowForcedAuth() {
        return mAllowForcedAuth;
    }

    public boolean isAllowManualCardEntry() {
        return mAllowManualCardEntry;
    }

    public boolean isAllowSalesWithNoQoH() {
        return mAllowSalesWithNoQoH;
    }

    public boolean isAllowScreenLockPin() {
        return mAllowScreenLockPin;
    }

    public boolean isAllowSignOnScreen() {
        return mAllowSignOnScreen;
    }

    public boolean isAllowSplitBalance() {
        return mAllowSplitBalance;
    }

    public boolean isDismissReceipt() {
        return mIsDismissReceipt;
    }

    public boolean isEnableCashRefund() {
        return mIsEnableCashRefund;
    }

    public boolean isEnableOpenRefund() {
        return mIsEnableOpenRefund;
    }

    public boolean isEnableOrderTaxExempt() {
        return mIsEnableOrderTaxExempt;
    }

    public boolean isEnablePinLogin() {
        return mIsEnablePinLogin;
    }

    public boolean isEnableQuickSaleMode() {
        return mIsEnableQuickSaleMode;
    }

    public boolean isEnableTrainingMode() {
        return mEnableTrainingMode;
    }

    /**
     * By JavaBeans naming, this getter and setIsGatewayEnabled form two separate properties,
     * gatewayEnabled and isGatewayEnabled; Gson is unaffected because it works on the field.
     */
    public boolean isGatewayEnabled() {
        return mIsGatewayEnabled;
    }

    public boolean isGiftCardEnabled() {
        return mIsGiftCardEnabled;
    }

    public boolean isManualTaxFreeItemEnabled() {
        return mIsManualTaxFreeItemEnabled;
    }

    public boolean isRequiresCheckoutOrderInfo() {
        return mRequiresCheckoutOrderInfo;
    }

    public boolean isShowLoyaltyPromptOnCheckout() {
        return mShowLoyaltyPromptOnCheckout;
    }

    public boolean isShowUserNameOnReceipt() {
        return mIsShowUserNameOnReceipt;
    }

    public boolean isTenderProgramRefundable() {
        return mTenderProgramRefundable;
    }

    public boolean isTerminalGiftCardProcessing() {
        return mIsTerminalGiftCardProcessing;
    }

    public boolean isTrackInventory() {
        return mTrackInventory;
    }

    /**
     * Does not update mAccountId, and setAccountId does not update this object either.
     */
    public void setAccount(AccountResponseDto account) {
        this.mAccount = account;
    }

    public void setAccountId(int accountId) {
        this.mAccountId = accountId;
    }

    public void setAdUrl(String adUrl) {
        this.mAdUrl = adUrl;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * through this object.
     */
    public void setAgencyRegisterTemplates(List<AgencyRegisterTemplateDto> agencyRegisterTemplates) {
        this.mAgencyRegisterTemplates = agencyRegisterTemplates;
    }

    public void setAllowForcedAuth(boolean allowForcedAuth) {
        this.mAllowForcedAuth = allowForcedAuth;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the value
     * reach the field; without it the parameter would be assigned to itself and the field would
     * stay unchanged.
     */
    public void setAllowManualCardEntry(boolean mAllowManualCardEntry) {
        this.mAllowManualCardEntry = mAllowManualCardEntry;
    }

    public void setAllowSalesWithNoQoH(boolean allowSalesWithNoQoH) {
        this.mAllowSalesWithNoQoH = allowSalesWithNoQoH;
    }

    /**
     * Same name shadowing as setAllowManualCardEntry; keep this. on the left side.
     */
    public void setAllowScreenLockPin(boolean mAllowScreenLockPin) {
        this.mAllowScreenLockPin = mAllowScreenLockPin;
    }

    public void setAllowSignOnScreen(boolean allowSignOnScreen) {
        this.mAllowSignOnScreen = allowSignOnScreen;
    }

    public void setAllowSplitBalance(boolean mAllowSplitBalance) {
        this.mAllowSplitBalance = mAllowSplitBalance;
    }

    public void setAssociatedDeviceTypes(List<DeviceType> deviceTypes) {
        this.mAssociatedDeviceTypes = deviceTypes;
    }

    public void setAvsType(AvsType avsType) {
        this.mAvsType = avsType;
    }

    public void setBrand(BrandResponseDto brand) {
        this.mBrand = brand;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public void setCloudAmqpConnection(String cloudAmqpConnection) {
        this.mCloudAmqpConnection = cloudAmqpConnection;
    }

    public void setCurrentTosVersion(int currentTosVersion) {
        this.mCurrentTosVersion = currentTosVersion;
    }

    /**
     * Parameter shadows the field; the this. qualifier is required.
     */
    public void setDismissReceipt(boolean mIsDismissReceipt) {
        this.mIsDismissReceipt = mIsDismissReceipt;
    }

    public void setEnableCashRefund(boolean mIsEnableCashRefund) {
        this.mIsEnableCashRefund = mIsEnableCashRefund;
    }

    public void setEnableOpenRefund(boolean mIsEnableOpenRefund) {
        this.mIsEnableOpenRefund = mIsEnableOpenRefund;
    }

    public void setEnableOrderTaxExempt(boolean mIsEnableOrderTaxExempt) {
        this.mIsEnableOrderTaxExempt = mIsEnableOrderTaxExempt;
    }

    public void setEnablePinLogin(boolean mIsEnablePinLogin) {
        this.mIsEnablePinLogin = mIsEnablePinLogin;
    }

    public void setEnableQuickSaleMode(boolean mIsEnableQuickSaleMode) {
        this.mIsEnableQuickSaleMode = mIsEnableQuickSaleMode;
    }

    public void setEnableTrainingMode(boolean enableTrainingMode) {
        this.mEnableTrainingMode = enableTrainingMode;
    }

    /**
     * The parameter is named externalMerchantId, but it is stored as the external loyalty merchant
     * id.
     */
    public void setExternalLoyaltyMerchantId(String externalMerchantId) {
        this.mExternalLoyaltyMerchantId = externalMerchantId;
    }

    public void setGiftCardEnabled(boolean mIsGiftCardEnabled) {
        this.mIsGiftCardEnabled = mIsGiftCardEnabled;
    }

    public void setGiftCardProviderType(GiftCardProviderType giftCardProviderType) {
        this.mGiftCardProviderType = giftCardProviderType;
    }

    public void setHelpUrl(String helpUrl) {
        this.mHelpUrl = helpUrl;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setInactivityThresholdDays(int mInactivityThresholdDays) {
        this.mInactivityThresholdDays = mInactivityThresholdDays;
    }

    /**
     * Writes the same field that isGatewayEnabled reads, despite the different accessor names.
     */
    public void setIsGatewayEnabled(boolean isGatewayEnabled) {
        this.mIsGatewayEnabled = isGatewayEnabled;
    }

    /**
     * BigDecimal is immutable, so keeping the caller's instance cannot let later changes leak in;
     * null is accepted.
     */
    public void setLowQuantityThreshold(BigDecimal lowQuantityThreshold) {
        this.mLowQuantityThreshold = lowQuantityThreshold;
    }

    public void setLoyaltyProviderType(LoyaltyProviderType mLoyaltyProviderType) {
        this.mLoyaltyProviderType = mLoyaltyProviderType;
    }

    public void setManualTaxFreeItemEnabled(boolean mIsManualTaxFreeItemEnabled) {
        this.mIsManualTaxFreeItemEnabled = mIsManualTaxFreeItemEnabled;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPaymentCardTypes(List<PaymentCardType> paymentCardTypes) {
        this.mPaymentCardTypes = paymentCardTypes;
    }

    public void setPaymentTypes(List<PaymentType> paymentTypes) {
        this.mPaymentTypes = paymentTypes;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public void setReceiptContactInfo(String receiptContactInfo) {
        this.mReceiptContactInfo = receiptContactInfo;
    }

    public void setReceiptFooter(String receiptFooter) {
        this.mReceiptFooter = receiptFooter;
    }

    public void setReceiptHeader(String receiptHeader) {
        this.mReceiptHeader = receiptHeader;
    }

    public void setReceiptLogoUrl(String receiptLogoUrl) {
        this.mReceiptLogoUrl = receiptLogoUrl;
    }

    public void setReceiptOption(ReceiptOption receiptOption) {
        this.mReceiptOption = receiptOption;
    }

    public void setReceiptThreshold(BigDecimal receiptThreshold) {
        this.mReceiptThreshold = receiptThreshold;
    }

    public void setReceiptTypes(List<ReceiptType> receiptTypes) {
        this.mReceiptTypes = receiptTypes;
    }

    public void setRequiresCheckoutOrderInfo(boolean mRequiresCheckoutOrderInfo) {
        this.mRequiresCheckoutOrderInfo = mRequiresCheckoutOrderInfo;
    }

    public void setShowLoyaltyPromptOnCheckout(boolean mShowLoyaltyPromptOnCheckout) {
        this.mShowLoyaltyPromptOnCheckout = mShowLoyaltyPromptOnCheckout;
    }

    public void setShowUserNameOnReceipt(boolean mIsShowUserNameOnReceipt) {
        this.mIsShowUserNameOnReceipt = mIsShowUserNameOnReceipt;
    }

    public void setSplashUrl(String splashUrl) {
        this.mSplashUrl = splashUrl;
    }

    public void setState(String state) {
        this.mState = state;
    }

    public void setStreetAddress1(String streetAddress1) {
        this.mStreetAddress1 = streetAddress1;
    }

    public void setStreetAddress2(String streetAddress2) {
        this.mStreetAddress2 = streetAddress2;
    }

    /**
     * Shadowed parameter, stored by reference, not copied; null is accepted.
     */
    public void setSupportedHardwareIds(List<Integer> mSupportedHardwareIds) {
        this.mSupportedHardwareIds = mSupportedHardwareIds;
    }

    /**
     * Accepts null, zero or a negative value; nothing here checks the range.
     */
    public void setTaxRate(BigDecimal mTaxRate) {
        this.mTaxRate = mTaxRate;
    }

    public void setTenderProgramName(String mTenderProgramName) {
        this.mTenderProgramName = mTenderProgramName;
    }

    public void setTenderProgramRefundable(boolean mTenderProgramRefundable) {
        this.mTenderProgramRefundable = mTenderProgramRefundable;
    }

    public void setTenderProgramType(TenderProgramType mTenderProgramType) {
        this.mTenderProgramType = mTenderProgramType;
    }

    public void setTenderProgramValue(BigDecimal mTenderProgramValue) {
        this.mTenderProgramValue = mTenderProgramValue;
    }

    public void setTenderProgramValueType(TenderProgramValueType mTenderProgramValueType) {
        this.mTenderProgramValueType = mTenderProgramValueType;
    }

    public void setTerminalGiftCardProcessing(boolean mIsTerminalGiftCardProcessing) {
        this.mIsTerminalGiftCardProcessing = mIsTerminalGiftCardProcessing;
    }

    /**
     * Stored by reference; later changes to the passed object show through this one.
     */
    public void setTimeClockConfiguration(TimeClockConfigurationResponseDto mTimeClockConfiguration) {
        this.mTimeClockConfiguration = mTimeClockConfiguration;
    }

    public void setTimeZone(TimeZoneType mTimeZone) {
        this.mTimeZone = mTimeZone;
    }

    public void setTipMethod(TipMethod mTipMethod) {
        this.mTipMethod = mTipMethod;
    }

    public void setTrackInventory(boolean trackInventory) {
        this.mTrackInventory = trackInventory;
    }

    /**
     * Plain overwrite; nothing compares the new version with the old one.
     */
    public void setVersion(int version) {
        this.mVersion = version;
    }

    /**
     * Stored as given, with no format check.
     */
    public void setZip(String zip) {
        this.mZip = zip;
    }
}
