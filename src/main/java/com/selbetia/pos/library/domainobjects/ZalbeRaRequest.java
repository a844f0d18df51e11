package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.constants.enums.TaxCategory;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TipMethod;

import java.math.BigDecimal;
import java.util.List;

/**
 * Mutable holder for one payment terminal request. The constructor sets only the action. Every
 * other field keeps its Java default until a setter runs, so object fields read back null, numeric
 * fields 0 and flags false. Setters return this so calls can be chained. None of them validates,
 * converts or copies its argument, and any of them may be called again to overwrite an earlier
 * value.
 */
@SuppressWarnings("ALL")
public class ZalbeRaRequest {

	/**
	 * Amount from ZalbeRaTenderRequest
	 */
	private String mAmount;

	/**
	 * Token from ZalbeRaInitializeRequest
	 */
	private String mAuthToken;

	/**
	 * AVS Type enum
	 */
	private AvsType mAvsType;

	/**
	 * Batch Number from ZalbeRaRequest
	 */
	private long mBatchNumber;

	/**
	 * Card Exp Month from ZalbeRaGenerateTokenRequest
	 */
	private String mCardExpMonth;

	/**
	 * Card Exp Year from ZalbeRaGenerateTokenRequest
	 */
	private String mCardExpYear;

	/**
	 * Cart from OrderCartObjectResponse
	 */
	private Cart mCart;

	/**
	 * Cart Object from ZalbeRaGenerateTokenRequest
	 */
	private CartObject mCartObject;

	/**
	 * Cashback Amount from ZalbeRaTenderRequest
	 */
	private String mCashBackAmount;

	/**
	 * Free-form strings passed through as given. Neither their order nor their contents is checked
	 * here, and the field is null until setCustomData runs.
	 */
	private List<String> mCustomData;

	/**
	 * Terminal Action from parameter
	 */
	private ZalbeRaAction mAction;

	/**
	 * Allow Pin Pad to show signature screen as signature method
	 */
	private boolean mIsAllowSignOnScreen;

	/**
	 * Whether the card is present
	 */
	private boolean mIsCardPresent;

	/**
	 * Is app configured to check for updates on launch
	 */
	private boolean mIsCheckForUpdateOnAppLaunch;

	/**
	 * Is a customer copy from ZalbeRaRequest
	 */
	private boolean mIsCustomerCopy;

	/**
	 * Is a repeat request from ZalbeRaRequest
	 */
	private boolean mIsRepeatRequest;

	/**
	 * Address from Keyed Entry
	 */
	private String mKeyedAddress;

	/**
	 * Card Number from Keyed Entry
	 */
	private String mKeyedCardNumber;

	/**
	 * Card CVV/Code from Keyed Entry
	 */
	private String mKeyedCvv;

	/**
	 * Postal Code from Keyed Entry
	 */
	private String mKeyedPostalCode;

	/**
	 * Payment Type from ZalbeRaTenderRequest
	 */
	private PaymentType mPaymentType;

	/**
	 * Pre-Populated Email from ZalbeRaRequest
	 */
	private String mPrePopulatedEmail;

	/**
	 * Unique Process ID from ZalbeRaInitializeRequest
	 * (Basically anything that we can track to be able to track logs by)
	 */
	private String mProcessId;

	/**
	 * Provider Password from ZalbeRaInitializeRequest
	 */
	private String mProviderPassword;

	/**
	 * Provider Transaction Key from ZalbeRaInitializeRequest
	 */
	private String mProviderTransactionKey;

	/**
	 * Provider Username from ZalbeRaInitializeRequest
	 */
	private String mProviderUserName;

	/**
	 * Register ID from ZalbeRaRequest
	 */
	private int mRegisterId;

	/**
	 * Additional Info for processing Tender
	 */
	private TenderAdditionalInfo mTenderAdditionalInfo;

	/**
	 * Disclaimer to display above the box for signature capture method
	 */
	private String mSignatureDisclaimer;

	/**
	 * Signature Method indicates where to capture the signature (e.g. Host, Pinpad, ect.).
	 */
	private SignatureMethod mSignatureMethod;

	/**
	 * Threshold to use for the SignatureMethod.SIGNATURE_THRESHOLD method.
	 * Threshold can be set to any value. If set to 0 signature will be captured for all transactions.
	 * Threshold will be ignored for any method not defined as SignatureMethod.SIGNATURE_THRESHOLD.
	 *
	 * Pinpads: 0.00 - Optional field.
	 * 0 ==> signature will be captured for all transactions.
	 * Signature method = PINPAD_SCREEN_SIGNATURE_CAPTURE or PINPAD_PAPER_SIGNATURE_CAPTURE
	 */
	private BigDecimal mSignatureThreshold;

	/**
	 * Surcharge Amount from ZalbeRaTenderRequest
	 */
	private String mSurchargeAmount;

	/**
	 * Tax Amount from ZalbeRaTenderRequest
	 */
	private String mTaxAmount;

	/**
	 * Tax Category from ZalbeRaTenderRequest
	 */
	private TaxCategory mTaxCategory;

	/**
	 * Tender Method from ZalbeRaTenderRequest
	 */
	private TenderMethod mTenderMethod;

	/**
	 * OrderAddPaymentRequest.PaymentRequest Number
	 */
	private long mTenderNumber;

	/**
	 * Tender ID from OrderAddPaymentResponse
	 */
	private String mTerminalTenderId;

	/**
	 * Tender Stand Alone Forward Transaction ID
	 */
	private String mTerminalTenderSafId;

	/**
	 * Tip Amount from ZalbeRaTenderRequest
	 */
	private String mTipAmount;

	/**
	 * Force-auth code kept apart from mGatewayAuthCode; each has its own setter, and setting one
	 * never changes the other.
	 */
	private String mForceAuthGatewayCode;

	/**
	 * No default tip method; this stays null until setTipMethod runs, whatever the tip slots hold.
	 */
	private TipMethod mTipMethod;

	/**
	 * Three tip slots, each an amount string with a percentage string. The two values in a slot
	 * are set independently, and nothing keeps one derived from the other, so either may be null
	 * while the other is filled.
	 */
	private String mTipAmount1;

	private String mTipPercentage1;

	private String mTipAmount2;

	private String mTipPercentage2;

	private String mTipAmount3;

	private String mTipPercentage3;

	/**
	 * Gateway Auth Code that corresponds to a Void or Return authorization
	 */
	private String mGatewayAuthCode;

	/**
	 * Gateway Authorization Response Object
	 */
	private String mGatewayAuthResponse;

	/**
	 * Gateway Identifier that represents the Id for the selected gateway.
	 */
	private String mGatewayIdentifier;

	/**
	 * Gateway Group Identifier that represents the Id for the selected gateway.
	 */
	private String mGatewayGroupIdentifier;

	/**
	 * Transaction Number from OrderResponse
	 */
	private long mTransactionNumber;

	/**
	 * User ID from ZalbeRaRequest
	 */
	private String mUserId;

	/**
	 * Data used to display on terminal
	 */
	private TerminalDisplayData mDisplayData;


	/**---------------------------------------------------------------------------------------------
	 *                                      CONSTRUCTOR/INITIALIZATION
	 * ---------------------------------------------------------------------------------------------*/

	/**
	 * ZalbeRaRequest Constructor
	 *
	 * @param action ZalbeRaAction indicating the action to perform
	 */
	public ZalbeRaRequest(ZalbeRaAction action) {
		// The action given here may later be replaced through setAction, so the action a request
		// carries is whichever was assigned last.
		mAction = action;
	}


	/**---------------------------------------------------------------------------------------------
	 *                                      PUBLIC GETTERS
	 * ---------------------------------------------------------------------------------------------*/

	public ZalbeRaAction getAction() {
		return mAction;
	}

	public String getAmount() {
		return mAmount;
	}

	public String getAuthToken() {
		return mAuthToken;
	}

	public AvsType getAvsType() {
		return mAvsType;
	}

	public long getBatchNumber() {
		return mBatchNumber;
	}

	public String getCardExpMonth() {
		return mCardExpMonth;
	}

	public String getCardExpYear() {
		return mCardExpYear;
	}

	public Cart getCart() {
		return mCart;
	}

	public CartObject getCartObject() {
		return mCartObject;
	}

	public String getCashBackAmount() {
		return mCashBackAmount;
	}

	/**
	 * Returns the very list instance held by this request, so a caller that adds to or removes
	 * from it changes the request itself.
	 */
	public List<String> getCustomData() {
		return mCustomData;
	}

	public TerminalDisplayData getDisplayData() {
		return mDisplayData;
	}

	public String getForceAuthGatewayCode() {
		return mForceAuthGatewayCode;
	}

	public String getGatewayAuthCode() {
		return mGatewayAuthCode;
	}

	public String getGatewayAuthResponse() {
		return mGatewayAuthResponse;
	}

	public String getGatewayGroupIdentifier() {
		return mGatewayGroupIdentifier;
	}

	public String getGatewayIdentifier() {
		return mGatewayIdentifier;
	}

	public String getKeyedAddress() {
		return mKeyedAddress;
	}

	public String getKeyedCardNumber() {
		return mKeyedCardNumber;
	}

	public String getKeyedCvv() {
		return mKeyedCvv;
	}

	public String getKeyedPostalCode() {
		return mKeyedPostalCode;
	}

	public PaymentType getPaymentType() {
		return mPaymentType;
	}

	public String getPrePopulatedEmail() {
		return mPrePopulatedEmail;
	}

	public String getProcessId() {
		return mProcessId;
	}

	public String getProviderPassword() {
		return mProviderPassword;
	}

	public String getProviderTransactionKey() {
		return mProviderTransactionKey;
	}

	public String getProviderUserName() {
		return mProviderUserName;
	}

	public int getRegisterId() {
		return mRegisterId;
	}

	public String getSignatureDisclaimer() {
		return mSignatureDisclaimer;
	}

	public SignatureMethod getSignatureMethod() {
		return mSignatureMethod;
	}

	public BigDecimal getSignatureThreshold() {
		return mSignatureThreshold;
	}

	public String getSurchargeAmount() {
		return mSurchargeAmount;
	}

	public String getTaxAmount() {
		return mTaxAmount;
	}

	public TaxCategory getTaxCategory() {
		return mTaxCategory;
	}

	public TenderAdditionalInfo getTenderAdditionalInfo() {
		return mTenderAdditionalInfo;
	}

	public TenderMethod getTenderMethod() {
		return mTenderMethod;
	}

	public long getTenderNumber() {
		return mTenderNumber;
	}

	public String getTerminalTenderId() {
		return mTerminalTenderId;
	}

	public String getTerminalTenderSafId() {
		return mTerminalTenderSafId;
	}

	public String getTipAmount() {
		return mTipAmount;
	}

	public String getTipAmount1() {
		return mTipAmount1;
	}

	public String getTipAmount2() {
		return mTipAmount2;
	}

	public String getTipAmount3() {
		return mTipAmount3;
	}

	public TipMethod getTipMethod() {
		return mTipMethod;
	}

	public String getTipPercentage1() {
		return mTipPercentage1;
	}

	public String getTipPercentage2() {
		return mTipPercentage2;
	}

	public String getTipPercentage3() {
		return mTipPercentage3;
	}

	public long getTransactionNumber() {
		return mTransactionNumber;
	}

	public String getUserId() {
		return mUserId;
	}

	public boolean isAllowSignOnScreen() {
		return mIsAllowSignOnScreen;
	}

	public boolean isCardPresent() {
		return mIsCardPresent;
	}

	public boolean isCheckForUpdateOnAppLaunch() {
		return mIsCheckForUpdateOnAppLaunch;
	}

	public boolean isCustomerCopy() {
		return mIsCustomerCopy;
	}

	public boolean isRepeatRequest() {
		return mIsRepeatRequest;
	}


	/**---------------------------------------------------------------------------------------------
	 *                                      PUBLIC BUILDER FUNCTIONS
	 * ---------------------------------------------------------------------------------------------*/

	public ZalbeRaRequest setAction(ZalbeRaAction action) {
		// Overwrites the constructor's action; only the latest value is kept.
		mAction = action;
		return this;
	}

	/**
	 * Defaults to false, so on-screen signing stays off unless a caller enables it.
	 */
	public ZalbeRaRequest setAllowSignOnScreen(boolean allowSignOnScreen) {
		mIsAllowSignOnScreen = allowSignOnScreen;
		return this;
	}

	/**
	 * The amount is kept as the caller's text. Nothing here parses it or checks that it is
	 * numeric, so any format rule must be enforced where the string is built or read. The same
	 * holds for the cashback, surcharge, tax and tip amount setters.
	 */
	public ZalbeRaRequest setAmount(String amount) {
		mAmount = amount;
		return this;
	}

	public ZalbeRaRequest setAuthToken(String authToken) {
		mAuthToken = authToken;
		return this;
	}

	public ZalbeRaRequest setAvsType(AvsType avsType) {
		mAvsType = avsType;
		return this;
	}

	/**
	 * Zero is both the default and a value a caller can set, so an unset batch number cannot be
	 * told apart from batch 0. The register ID, tender number and transaction number share this.
	 */
	public ZalbeRaRequest setBatchNumber(long batchNumber) {
		mBatchNumber = batchNumber;
		return this;
	}

	public ZalbeRaRequest setCardExpMonth(String cardExpMonth) {
		mCardExpMonth = cardExpMonth;
		return this;
	}

	public ZalbeRaRequest setCardExpYear(String cardExpYear) {
		mCardExpYear = cardExpYear;
		return this;
	}

	/**
	 * Defaults to false, so a request built without this call reads as card not present.
	 */
	public ZalbeRaRequest setCardPresent(boolean cardPresent) {
		mIsCardPresent = cardPresent;
		return this;
	}

	/**
	 * Stored by reference; the cart is not copied, so later edits to it show through getCart().
	 */
	public ZalbeRaRequest setCart(Cart cart) {
		mCart = cart;
		return this;
	}

	/**
	 * Stored by reference, like the cart; setting one does not touch the other.
	 */
	public ZalbeRaRequest setCartObject(CartObject cartObject) {
		mCartObject = cartObject;
		return this;
	}

	public ZalbeRaRequest setCashBackAmount(String cashBackAmount) {
		mCashBackAmount = cashBackAmount;
		return this;
	}

	/**
	 * Defaults to false until set; this class only stores the flag and acts on nothing.
	 */
	public ZalbeRaRequest setCheckForUpdateOnAppLaunch(boolean checkForUpdateOnAppLaunch) {
		mIsCheckForUpdateOnAppLaunch = checkForUpdateOnAppLaunch;
		return this;
	}

	/**
	 * The list is stored by reference, not copied. Later changes the caller makes to the same list
	 * show through getCustomData(), and passing null clears the field.
	 */
	public ZalbeRaRequest setCustomData(List<String> customData) {
		this.mCustomData = customData;
		return this;
	}

	/**
	 * Defaults to false until set.
	 */
	public ZalbeRaRequest setCustomerCopy(boolean customerCopy) {
		mIsCustomerCopy = customerCopy;
		return this;
	}

	/**
	 * Stored by reference; null leaves no display data attached.
	 */
	public ZalbeRaRequest setDisplayData(TerminalDisplayData displayData) {
		mDisplayData = displayData;
		return this;
	}

	/**
	 * Writes only the force-auth field; the gateway auth code and gateway auth response keep their
	 * own values.
	 */
	public ZalbeRaRequest setForceAuthGatewayCode(String forceAuthGatewayCode) {
		this.mForceAuthGatewayCode = forceAuthGatewayCode;
		return this;
	}

	public ZalbeRaRequest setGatewayAuthCode(String code) {
		mGatewayAuthCode = code;
		return this;
	}

	public ZalbeRaRequest setGatewayAuthResponse(String response) {
		mGatewayAuthResponse = response;
		return this;
	}

	public ZalbeRaRequest setGatewayGroupIdentifier(String gatewayGroupIdentifier) {
		this.mGatewayGroupIdentifier = gatewayGroupIdentifier;
		return this;
	}

	public ZalbeRaRequest setGatewayIdentifier(String gatewayIdentifier) {
		this.mGatewayIdentifier = gatewayIdentifier;
		return this;
	}

	public ZalbeRaRequest setKeyedAddress(String keyedAddress) {
		mKeyedAddress = keyedAddress;
		return this;
	}

	public ZalbeRaRequest setKeyedCardNumber(String keyedCardNumber) {
		mKeyedCardNumber = keyedCardNumber;
		return this;
	}

	public ZalbeRaRequest setKeyedCvv(String keyedCvv) {
		mKeyedCvv = keyedCvv;
		return this;
	}

	public ZalbeRaRequest setKeyedPostalCode(String keyedPostalCode) {
		mKeyedPostalCode = keyedPostalCode;
		return this;
	}

	public ZalbeRaRequest setPaymentType(PaymentType paymentType) {
		mPaymentType = paymentType;
		return this;
	}

	public ZalbeRaRequest setPrePopulatedEmail(String prePopulatedEmail) {
		mPrePopulatedEmail = prePopulatedEmail;
		return this;
	}

	public ZalbeRaRequest setProcessId(String processId) {
		mProcessId = processId;
		return this;
	}

	public ZalbeRaRequest setProviderPassword(String providerPassword) {
		mProviderPassword = providerPassword;
		return this;
	}

	public ZalbeRaRequest setProviderTransactionKey(String providerTransactionKey) {
		mProviderTransactionKey = providerTransactionKey;
		return this;
	}

	public ZalbeRaRequest setProviderUserName(String providerUserName) {
		mProviderUserName = providerUserName;
		return this;
	}

	public ZalbeRaRequest setRegisterId(int registerId) {
		mRegisterId = registerId;
		return this;
	}

	/**
	 * Setting this flag leaves every other field as it is, so amounts, IDs and tender data from an
	 * earlier build of the request are still carried.
	 */
	public ZalbeRaRequest setRepeatRequest(boolean repeatRequest) {
		mIsRepeatRequest = repeatRequest;
		return this;
	}

	public ZalbeRaRequest setSignatureDisclaimer(String signatureDisclaimer) {
		mSignatureDisclaimer = signatureDisclaimer;
		return this;
	}

	public ZalbeRaRequest setSignatureMethod(SignatureMethod signatureMethod) {
		mSignatureMethod = signatureMethod;
		return this;
	}

	/**
	 * Null leaves the threshold unset, which stays distinct from BigDecimal.ZERO. Nothing here
	 * checks the value against the chosen signature method, so a threshold can be stored alongside
	 * any method.
	 */
	public ZalbeRaRequest setSignatureThreshold(BigDecimal signatureThreshold) {
		mSignatureThreshold = signatureThreshold;
		return this;
	}

	public ZalbeRaRequest setSurchargeAmount(String surchargeAmount) {
		mSurchargeAmount = surchargeAmount;
		return this;
	}

	public ZalbeRaRequest setTaxAmount(String taxAmount) {
		mTaxAmount = taxAmount;
		return this;
	}

	public ZalbeRaRequest setTaxCategory(TaxCategory taxCategory) {
		mTaxCategory = taxCategory;
		return this;
	}

	/**
	 * Stored by reference; later changes to the same object show through the getter.
	 */
	public ZalbeRaRequest setTenderAdditionalInfo(TenderAdditionalInfo tenderAdditionalInfo) {
		this.mTenderAdditionalInfo = tenderAdditionalInfo;
		return this;
	}

	public ZalbeRaRequest setTenderMethod(TenderMethod tenderMethod) {
		mTenderMethod = tenderMethod;
		return this;
	}

	public ZalbeRaRequest setTenderNumber(long tenderNumber) {
		mTenderNumber = tenderNumber;
		return this;
	}

	public ZalbeRaRequest setTerminalTenderId(String tenderId) {
		mTerminalTenderId = tenderId;
		return this;
	}

	public ZalbeRaRequest setTerminalTenderSafId(String tenderSafId) {
		mTerminalTenderSafId = tenderSafId;
		return this;
	}

	public ZalbeRaRequest setTipAmount(String tipAmount) {
		mTipAmount = tipAmount;
		return this;
	}

	public ZalbeRaRequest setTipAmount1(String tipAmount1) {
		mTipAmount1 = tipAmount1;
		return this;
	}

	public ZalbeRaRequest setTipAmount2(String tipAmount2) {
		mTipAmount2 = tipAmount2;
		return this;
	}

	public ZalbeRaRequest setTipAmount3(String tipAmount3) {
		mTipAmount3 = tipAmount3;
		return this;
	}

	public ZalbeRaRequest setTipMethod(TipMethod tipMethod) {
		this.mTipMethod = tipMethod;
		return this;
	}

	public ZalbeRaRequest setTipPercentage1(String tipPercentage1) {
		mTipPercentage1 = tipPercentage1;
		return this;
	}

	public ZalbeRaRequest setTipPercentage2(String tipPercentage2) {
		mTipPercentage2 = tipPercentage2;
		return this;
	}

	public ZalbeRaRequest setTipPercentage3(String tipPercentage3) {
		mTipPercentage3 = tipPercentage3;
		return this;
	}

	public ZalbeRaRequest setTransactionNumber(long transactionNumber) {
		mTransactionNumber = transactionNumber;
		return this;
	}

	public ZalbeRaRequest setUserId(String userId) {
		mUserId = userId;
		return this;
	}
}
