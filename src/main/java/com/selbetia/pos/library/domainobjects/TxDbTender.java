package com.selbetia.pos.library.domainobjects;

import android.text.TextUtils;

import app.api.gson.GsonHelper;

import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.constants.enums.TenderAction;
import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.CustomTenderFieldsDto;
import com.selbetia.pos.library.webservices.transferobjects.GatewayDto;
import com.selbetia.pos.library.webservices.transferobjects.ReceiptMetaDataDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderFeeDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderPreauthCardDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionTenderDiscountDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Tender record held on the device. It can be built empty, copied from another tender, or built
 * from a TenderDto, and afterwards updated from a gateway response.
 */
public class TxDbTender extends BaseDto
{
	private long                                            mTenderNumber;
	/**
	 * Stays 0 when the dto has no parent tender number.
	 */
	private long                                            mParentTenderNumber;
	private long                                            mTransactionNumber;
	private long                                            mBatchNumber;
	private TenderRecordStatus                              mTenderRecordStatus;
	private TenderAction                                    mQueuedTenderAction;
	
	private Date                                            mCreationDateTime;
	private int                                             mCreationUserId;
	private Date                                            mRevisionDateTime;
	private int                                             mRevisionUserId;
	private Date                                            mCompletionDateTime;
	
	private String                                          mProcessId;
	private TenderMetaData                                  mCartMetaData;

	private PaymentType                                     mPaymentType;
	private PaymentCardType                                 mPaymentCardType;
	private TenderType                                      mTenderType;
	private TenderStatusType                                mTenderStatusType;
	private TenderCreditStatusType                          mTenderCreditStatusType;
	private TenderMethod                                    mTenderMethod;
	private String                                          mTenderName;
	private boolean                                         mIsCreatedOffline;
	private boolean                                         mIsCardNotPresent;
	private boolean                                         mIsForceAuth;
	private boolean                                         mIsTerminalCapture;
	private boolean                                         mIsFullyIntegrated;
	private boolean                                         mIsSignatureRequired;
	private boolean                                         mIsStoreAndForward;
	
	private TipMethod                                       mTipMethod;
	private SignatureMethod                                 mSignatureMethod;
	private BigDecimal                                      mOrderAmount;
	private BigDecimal                                      mChangeAmount;
	private BigDecimal                                      mTipAmount;
	/**
	 * Zero rather than null when the dto omits total fees.
	 */
	private BigDecimal                                      mTotalFees;
	private BigDecimal                                      mTotalAmount;
	private BigDecimal                                      mAmountReceived;
	private BigDecimal                                      mRefundedAmount;
	private boolean                                         mIsRefundFromFailure;
	private boolean                                         mIsTipRefunded;
	
	private String                                          mDescription;
	private int                                             mGroupId;
	
	private String                                          mRedactedInfo;
	private String                                          mAuthCode;
	private String                                          mSignature;
	private TenderAdditionalInfo                            mAdditionalInfo;
	
	private ReceiptMetaDataDto                              mReceiptMetaData;
	private CustomTenderFieldsDto                           mCustomFields;

	private CvmResult                                       mCvmResult;
	
	/**
	 * The fee numbers and fee amounts are parallel lists, as are the discount numbers and discount
	 * amounts: index i of one pairs with index i of the other. Code that adds or replaces one list
	 * must keep its partner in step.
	 */
	private List<Long>                                      mAssociatedFeeNumbers;
	private List<BigDecimal>                                mAssociatedFeeAmounts;
	private List<Long>                                      mAssociatedDiscountNumber;
	private List<BigDecimal>                                mAssociatedDiscountAmount;
	
	
	public TxDbTender()
	{

	}
	
	/**
	 * Copies rhs to this. Dates, meta data, additional info, receipt meta data,
	 * custom fields and the associated lists are copied; other values are shared.
	 * Does nothing if rhs is null.
	 * @param rhs The tender to copy
	 */
	public TxDbTender(final TxDbTender rhs)
	{
		if (rhs == null) return;
		
		mTenderNumber = rhs.getTenderNumber();
		mParentTenderNumber = rhs.getParentTenderNumber();
		mTransactionNumber = rhs.getTransactionNumber();
		mBatchNumber = rhs.getBatchNumber();
		mTenderRecordStatus = rhs.getTenderRecordStatus();
		mQueuedTenderAction = rhs.getQueuedTenderAction();
		
		// Date is mutable, so each date is cloned; changing one copy's dates leaves the other
		// alone. Amounts, strings and enums are immutable, so sharing them does not couple the two
		// tenders.
		if (rhs.getCreationDateTime() != null)	mCreationDateTime = new Date(rhs.getCreationDateTime().getTime());
		mCreationUserId = rhs.getCreationUserId();
		if (rhs.getRevisionDateTime() != null) mRevisionDateTime = new Date(rhs.getRevisionDateTime().getTime());
		mRevisionUserId = rhs.getRevisionUserId();
		if (rhs.getCompletionDateTime() != null) mCompletionDateTime = new Date(rhs.getCompletionDateTime().getTime());
		mProcessId = rhs.getProcessId();
		if (rhs.getCartMetaData() != null) mCartMetaData = new TenderMetaData(rhs.getCartMetaData());

		mPaymentType = rhs.getPaymentType();
		mPaymentCardType = rhs.getPaymentCardType();
		mTenderType = rhs.getTenderType();
		mTenderStatusType = rhs.getTenderStatusType();
		mTenderCreditStatusType = rhs.getTenderCreditStatusType();
		mTenderMethod = rhs.getTenderMethod();
		mTenderName = rhs.getTenderName();
		mIsCreatedOffline = rhs.isCreatedOffline();
		mIsCardNotPresent = rhs.isCardNotPresent();
		mIsForceAuth = rhs.isForceAuth();
		mIsTerminalCapture = rhs.isTerminalCapture();
		mIsFullyIntegrated = rhs.isFullyIntegrated();
		mIsSignatureRequired = rhs.isSignatureRequired();
		// Store-and-forward is copied here, but the TenderDto constructor does not read it, so a
		// dto-built tender starts with false.
		mIsStoreAndForward = rhs.isStoreAndForward();
		
		mTipMethod = rhs.getTipMethod();
		mSignatureMethod = rhs.getSignatureMethod();
		mOrderAmount = rhs.getOrderAmount();
		mChangeAmount = rhs.getChangeAmount();
		mTipAmount = rhs.getTipAmount();
		mTotalFees = rhs.getTotalFees();
		mTotalAmount = rhs.getTotalAmount();
		mAmountReceived = rhs.getAmountReceived();
		mRefundedAmount = rhs.getRefundedAmount();
		mIsRefundFromFailure = rhs.isRefundFromFailure();
		mIsTipRefunded = rhs.isTipRefunded();
		
		mDescription = rhs.getDescription();
		mGroupId = rhs.getGroupId();
		
		mRedactedInfo = rhs.getRedactedInfo();
		mAuthCode = rhs.getAuthCode();
		mSignature = rhs.getSignature();
		if (rhs.getAdditionalInfo() != null) mAdditionalInfo = new TenderAdditionalInfo(rhs.getAdditionalInfo());
		
		if (rhs.getReceiptMetaData() != null) mReceiptMetaData = new ReceiptMetaDataDto(rhs.getReceiptMetaData());
		if (rhs.getCustomFields() != null) mCustomFields = new CustomTenderFieldsDto(rhs.getCustomFields());
		
		mCvmResult = rhs.getCvmResult();
		
		if (rhs.getAssociatedFeeNumbers() != null)
		{
			// A fresh list is built so adding to the copy's lists does not grow the source's
			// lists. The elements are immutable Long and BigDecimal values.
			mAssociatedFeeNumbers = new ArrayList<Long>(rhs.getAssociatedFeeNumbers().size());
			mAssociatedFeeNumbers.addAll(rhs.getAssociatedFeeNumbers());
		}
		
		if (rhs.getAssociatedFeeAmounts() != null)
		{
			mAssociatedFeeAmounts = new ArrayList<BigDecimal>(rhs.getAssociatedFeeAmounts().size());
			mAssociatedFeeAmounts.addAll(rhs.getAssociatedFeeAmounts());
		}
		
		if (rhs.getAssociatedDiscountNumber() != null)
		{
			mAssociatedDiscountNumber = new ArrayList<Long>(rhs.getAssociatedDiscountNumber().size());
			mAssociatedDiscountNumber.addAll(rhs.getAssociatedDiscountNumber());
		}
		
		if (rhs.getAssociatedDiscountAmount() != null)
		{
			mAssociatedDiscountAmount = new ArrayList<BigDecimal>(rhs.getAssociatedDiscountAmount().size());
			mAssociatedDiscountAmount.addAll(rhs.getAssociatedDiscountAmount());
		}
	}

	/**
	 * Returns a TxDbTender with matching entity properties from parameter tenderDto
	 * @param tenderDto The TenderDto object to copy
	 * @throws Exception IllegalArgumentException if tenderDto is missing required data
	 */
	public TxDbTender(final TenderDto tenderDto) throws Exception
	{
		// tenderDto must not be null. All missing fields are collected first so one exception
		// lists every one, e.g. "TenderDto missing required data: TenderNumber BatchNumber".
		StringBuilder missingPropMessage = new StringBuilder();
		
		// Required values are validated manually
		
		// Exceptions //
		if (tenderDto.getTenderNumber() <= 0) missingPropMessage.append(" TenderNumber");
		if (tenderDto.getTransactionNumber() <= 0) missingPropMessage.append(" TransactionNumber");
		if (tenderDto.getBatchNumber() <= 0) missingPropMessage.append(" BatchNumber");
		
		// These are java enums, compare to instance directly: //
		if ((tenderDto.getPaymentType() == PaymentType.CreditCard || tenderDto.getPaymentType() == PaymentType.DebitCard) &&
			(tenderDto.getTenderType() != TenderType.Refund) &&
			(tenderDto.getTenderCreditStatusType() == null)) missingPropMessage.append(" TenderCreditStatusType");		
		
		// Nothing is assigned before this check, so a failed dto never produces a half-filled
		// tender.
		if (missingPropMessage.length() > 0) throw new IllegalArgumentException("TenderDto missing required data:" + missingPropMessage.toString());
		
		setTenderNumber(tenderDto.getTenderNumber());
		// Nullable wrapper values are applied only when present. The primitive fields otherwise
		// keep their defaults (0 or false), so null and false cannot be told apart afterwards.
		if (tenderDto.getParentTenderNumber() != null) setParentTenderNumber(tenderDto.getParentTenderNumber());
		setTransactionNumber(tenderDto.getTransactionNumber());
		setBatchNumber(tenderDto.getBatchNumber());
		setCreationDateTime(tenderDto.getCreationDateTime());
		setCreationUserId(tenderDto.getCreationUserId());
		setRevisionDateTime(tenderDto.getRevisionDateTime());
		setRevisionUserId(tenderDto.getRevisionUserId());
		setCompletionDateTime(tenderDto.getCompletionDateTime());
		setPaymentType(tenderDto.getPaymentType());
		setPaymentCardType(tenderDto.getPaymentCardType());
		
		setTenderType(tenderDto.getTenderType());
		setTenderStatusType(tenderDto.getTenderStatusType());
		setTenderCreditStatusType(tenderDto.getTenderCreditStatusType());
		setTenderMethod(tenderDto.getTenderMethod());
		setTenderName(tenderDto.getTenderName());
		// Process id, cart meta data, record status and queued action are not taken from the dto;
		// they stay null here.
		if (tenderDto.getCreatedOffline() != null) setCreatedOffline(tenderDto.getCreatedOffline());
		if (tenderDto.getCardNotPresent() != null) setCardNotPresent(tenderDto.getCardNotPresent());
		if (tenderDto.getForceAuth() != null) setForceAuth(tenderDto.getForceAuth());
		if (tenderDto.getTerminalCapture() != null) setTerminalCapture(tenderDto.getTerminalCapture());
		if (tenderDto.getFullyIntegrated() != null) setFullyIntegrated(tenderDto.getFullyIntegrated());
		if (tenderDto.getSignatureRequired() != null) setSignatureRequired(tenderDto.getSignatureRequired());
		setTipMethod(tenderDto.getTipMethod());
		setSignatureMethod(tenderDto.getSignatureMethod());
		
		setOrderAmount(tenderDto.getOrderAmount());
		setChangeAmount(tenderDto.getChangeAmount());
		setTipAmount(tenderDto.getTipAmount());
		
		// A missing fee total becomes zero, so later arithmetic on total fees does not meet null.
		setTotalFees(tenderDto.getTotalFees() == null ? BigDecimal.ZERO : tenderDto.getTotalFees());
		setTotalAmount(tenderDto.getTotalAmount());
		
		setAmountReceived(tenderDto.getAmountReceived());
		
		if (tenderDto.getRefundedAmount() != null) setRefundedAmount(tenderDto.getRefundedAmount());
		if (tenderDto.getRefundFromFailure() != null) setRefundFromFailure(tenderDto.getRefundFromFailure());
		if (tenderDto.getTipRefunded() != null) setTipRefunded(tenderDto.getTipRefunded());
		
		setDescription(tenderDto.getDescription());
		if (tenderDto.getGroupId() != null) setGroupId(tenderDto.getGroupId());
		setRedactedInfo(tenderDto.getRedactedInfo());
		// The gateway auth code set here is replaced at the end of the preauth block when a
		// preauth card is present.
		setAuthCode(tenderDto.getGatewayAuthCode());
		setSignature(tenderDto.getSignatureUrl());
		
		// An empty or null string leaves additional info unset; getAdditionalInfo() then creates a
		// blank one on first use. Malformed JSON makes Gson throw, and the exception leaves this
		// constructor.
		if (!TextUtils.isEmpty(tenderDto.getAdditionalInfo()))
			setAdditionalInfo(GsonHelper.createPlainGson().fromJson(tenderDto.getAdditionalInfo(), TenderAdditionalInfo.class));
		
		// This must run after the JSON parse above. The preauth card values overwrite the matching
		// parsed fields, and if no JSON was given they go into a newly created info object.
		if (tenderDto.getPreauthCard() != null)
		{
			TenderPreauthCardDto paDto = tenderDto.getPreauthCard();
			getAdditionalInfo().setGatewayIdentifier(paDto.getGatewayIdentifier());
			getAdditionalInfo().setGatewayGroupIdentifier(paDto.getGatewayGroupIdentifier());
			getAdditionalInfo().setGatewayAuthDateTime(paDto.getGatewayAuthDateTime());
			
			getAdditionalInfo().setGatewayAuthResponse(paDto.getGatewayAuthResponse());
			getAdditionalInfo().setGatewayCardToken(paDto.getGatewayCardToken());
			getAdditionalInfo().setSwiperType(paDto.getSwiperType());
			
			getAdditionalInfo().setGatewayEMVIssuerIdentifier(paDto.getGatewayEMVIssuerIdentifier());
			getAdditionalInfo().setGatewayEMVIssuerAuthenticationData(paDto.getGatewayEMVIssuerAuthenticationData());
			getAdditionalInfo().setGatewayEMVIssuerScripts(paDto.getGatewayEMVIssuerScripts());
			
			setAuthCode(paDto.getGatewayAuthCode());
		}
		
		// The receipt meta data object is shared with the dto, not copied.
		setReceiptMetaData(tenderDto.getReceiptMetaData());
		if (!TextUtils.isEmpty(tenderDto.getCustomFields()))
			setCustomFields(GsonHelper.createPlainGson().fromJson(tenderDto.getCustomFields(), CustomTenderFieldsDto.class));
		
		setCvmResult(tenderDto.getCvmResult());

		// A null discount list leaves both discount lists null. An empty one gives two empty
		// lists.
		if (tenderDto.getDiscounts() != null)
		{
			mAssociatedDiscountNumber = new ArrayList<Long>();
			mAssociatedDiscountAmount = new ArrayList<BigDecimal>();
			for (TransactionTenderDiscountDto discount : tenderDto.getDiscounts())
			{
				mAssociatedDiscountNumber.add(discount.getDiscountNumber());
				mAssociatedDiscountAmount.add(discount.getAmount());
			}
		}
		
		// This always forces additional info to exist, even when the dto had no additional info,
		// no preauth card and no gift card request id.
		getAdditionalInfo().setGiftCardGatewayRequestId(tenderDto.getGiftCardGatewayRequestId());
		
		// fees come as a list; copy their amounts and numbers:
		if (tenderDto.getFees() != null)
		{
			List<BigDecimal> feeAmounts = new ArrayList<BigDecimal>();
			List<Long> feeNumbers = new ArrayList<Long>();
			for (TenderFeeDto rhsTenderFeeDto : tenderDto.getFees())
			{
				feeAmounts.add(rhsTenderFeeDto.getAmount());
				feeNumbers.add(rhsTenderFeeDto.getFeeNumber());
			}
			setAssociatedFeeAmounts(feeAmounts);
			setAssociatedFeeNumbers(feeNumbers);
		}
	}
	
	/**
	 * Adds the amount to the list of associated discount amounts
	 */
	public void addAssociatedDiscountAmount(final BigDecimal amount)
	{
		// The list is created on first add. Add the matching discount number too, or the two lists
		// drift out of step.
		if (mAssociatedDiscountAmount == null)
		{
			mAssociatedDiscountAmount = new ArrayList<BigDecimal>();
		}
		
		mAssociatedDiscountAmount.add(amount);
	}
	
	/**
	 * Adds the number to the list of associated discount numbers
	 */
	public void addAssociatedDiscountNumber(final Long discountNumber)
	{
		if (mAssociatedDiscountNumber == null)
		{
			mAssociatedDiscountNumber = new ArrayList<Long>();
		}
		
		mAssociatedDiscountNumber.add(discountNumber);
	}
	
	/**
	 * Adds the amount to the list of associated fee amounts
	 */
	public void addAssociatedFeeAmount(final BigDecimal amount)
	{
		// The list is created on first add. Add the matching fee number too, or the two lists
		// drift out of step.
		if (mAssociatedFeeAmounts == null)
		{
			mAssociatedFeeAmounts = new ArrayList<BigDecimal>();
		}
		
		mAssociatedFeeAmounts.add(amount);
	}
	
	/**
	 * Adds the number to the list of associated fee numbers
	 */
	public void addAssociatedFeeNumber(final long feeNumber)
	{
		if (mAssociatedFeeNumbers == null)
		{
			mAssociatedFeeNumbers = new ArrayList<Long>();
		}
		
		mAssociatedFeeNumbers.add(feeNumber);
	}
	
	/**
	 * Return the TenderAdditionalInfo object.
	 * <br><br>
	 * Lazy-instantiated, so this never returns null.
	 * 
	 * @return TenderAdditionalInfo
	 */
	public TenderAdditionalInfo getAdditionalInfo()
	{
		if (mAdditionalInfo == null)
		{
			mAdditionalInfo = new TenderAdditionalInfo(); 
		}
		
		return mAdditionalInfo;
	}
	
	/**
	 * Gets the amount received
	 */
	public BigDecimal getAmountReceived()
	{
		return mAmountReceived;
	}
	
	/**
	 * Gets all of the discount amounts this payment is associated with.
	 * <br><br>
	 * Returns null if none were added or set.
	 * @return Returns all of the discount amounts associated with this payment
	 */
	public List<BigDecimal> getAssociatedDiscountAmount()
	{
		return mAssociatedDiscountAmount;
	}
	
	/**
	 * Gets all of the discount numbers this payment is associated with.
	 * <br><br>
	 * Returns null if none were added or set.
	 * @return Returns all of the discount numbers associated with this payment
	 */
	public List<Long> getAssociatedDiscountNumber()
	{
		return mAssociatedDiscountNumber;
	}
	
	/**
	 * Gets all of the fee amounts this payment is associated with.
	 * <br><br>
	 * Returns null if none were added or set.
	 * @return Returns all of the fee amounts associated with this payment
	 */
	public List<BigDecimal> getAssociatedFeeAmounts()
	{
		return mAssociatedFeeAmounts;
	}
	
	/**
	 * Gets all of the fee numbers this payment is associated with.
	 * <br><br>
	 * Returns null if none were added or set.
	 * @return Returns all of the fee numbers associated with this payment
	 */
	public List<Long> getAssociatedFeeNumbers()
	{
		return mAssociatedFeeNumbers;
	}
	
	/**
	 * Gets the authorization code
	 */
	public String getAuthCode()
	{
		return mAuthCode;
	}
	
	public long getBatchNumber()
	{
		return mBatchNumber;
	}
	
	/**
	 * Gets the cart meta data object
	 */
	public TenderMetaData getCartMetaData()
	{
		return mCartMetaData;
	}
	
	public BigDecimal getChangeAmount()
	{
		return mChangeAmount;
	}
	
	public Date getCompletionDateTime()
	{
		return mCompletionDateTime;
	}
	
	public Date getCreationDateTime()
	{
		return mCreationDateTime;
	}
	
	public int getCreationUserId()
	{
		return mCreationUserId;
	}
	
	public CustomTenderFieldsDto getCustomFields()
	{
		return mCustomFields;
	}
	
	public CvmResult getCvmResult()
	{
		return mCvmResult;
	}
	
	/**
	 * Gets the description
	 */
	public String getDescription()
	{
		return mDescription;
	}
	
	/**
	 * Gets the group ID
	 */
	public int getGroupId()
	{
		return mGroupId;
	}
	
	public BigDecimal getOrderAmount()
	{
		return mOrderAmount;
	}
	
	public long getParentTenderNumber()
	{
		return mParentTenderNumber;
	}
	
	public PaymentCardType getPaymentCardType()
	{
		return mPaymentCardType;
	}
	
	public PaymentType getPaymentType()
	{
		return mPaymentType;
	}
	
	public String getProcessId()
	{
		return mProcessId;
	}
	
	public TenderAction getQueuedTenderAction()
	{
		return mQueuedTenderAction;
	}
	
	public ReceiptMetaDataDto getReceiptMetaData()
	{
		return mReceiptMetaData;
	}

	/**
	 * Gets the redacted info
	 */
	public String getRedactedInfo()
	{
		return mRedactedInfo;
	}
	
	/**
	 * Gets the amount refunded
	 */
	public BigDecimal getRefundedAmount()
	{
		return mRefundedAmount;
	}
	
	public Date getRevisionDateTime()
	{
		return mRevisionDateTime;
	}
	
	public int getRevisionUserId()
	{
		return mRevisionUserId;
	}
	
	/**
	 * Gets the signature
	 */
	public String getSignature()
	{
		return mSignature;
	}
	
	public SignatureMethod getSignatureMethod()
	{
		return mSignatureMethod;
	}
	
	public TenderCreditStatusType getTenderCreditStatusType()
	{
		return mTenderCreditStatusType;
	}
	
	public TenderMethod getTenderMethod()
	{
		return mTenderMethod;
	}
	
	public String getTenderName()
	{
		return mTenderName;
	}
	
	public long getTenderNumber()
	{
		return mTenderNumber;
	}
	
	public TenderRecordStatus getTenderRecordStatus()
	{
		return mTenderRecordStatus;
	}
	
	public TenderStatusType getTenderStatusType()
	{
		return mTenderStatusType;
	}
	
	public TenderType getTenderType()
	{
		return mTenderType;
	}
	
	public BigDecimal getTipAmount()
	{
		return mTipAmount;
	}
	
	public TipMethod getTipMethod()
	{
		return mTipMethod;
	}
	
	public BigDecimal getTotalAmount()
	{
		return mTotalAmount;
	}
	
	public BigDecimal getTotalFees()
	{
		return mTotalFees;
	}
	
	public long getTransactionNumber()
	{
		return mTransactionNumber;
	}

	/**
	 * Returns true only if tender was created offline.
	 */
	public boolean isCreatedOffline()
	{
		return mIsCreatedOffline;
	}
	
	/**
	 * Returns true only if the card was not present during the transaction.
	 */
	public boolean isCardNotPresent()
	{
		return mIsCardNotPresent;
	}
	
	/**
	 * Returns true only if force authorization was used.
	 */
	public boolean isForceAuth()
	{
		return mIsForceAuth;
	}
	
	/**
	 * Returns true only if the terminal is the one responsible for capturing the funds.
	 */
	public boolean isTerminalCapture()
	{
		return mIsTerminalCapture;
	}
	
	/**
	 * Returns true only if the POS system is fully integrated with the payment application.
	 */
	public boolean isFullyIntegrated()
	{
		return mIsFullyIntegrated;
	}
	
	/**
	 * Returns true only if the payment requires a signature.
	 */
	public boolean isSignatureRequired()
	{
		return mIsSignatureRequired;
	}
	
	/**
	 * Returns true only if tender was store and forward. False if tender was processed live with the gateway. 
	 */
	public boolean isStoreAndForward()
	{
		return mIsStoreAndForward;
	}
	
	/**
	 * Indicates if refund is from failure or not.
	 */
	public boolean isRefundFromFailure()
	{
		return mIsRefundFromFailure;
	}
	
	/**
	 * Indicates if tip was refunded
	 */
	public boolean isTipRefunded()
	{
		return mIsTipRefunded;
	}
	
	public void setAdditionalInfo(TenderAdditionalInfo info)
	{
		mAdditionalInfo = info;
	}
	
	/**
	 * Sets the amount received
	 */
	public void setAmountReceived(final BigDecimal amountReceived)
	{
		mAmountReceived = amountReceived;
	}
	
	/**
	 * Sets all of the discount amounts associated with this payment.
	 * Not for adding new ones.
	 */
	public void setAssociatedDiscountAmount(final List<BigDecimal> discountAmounts)
	{
		// The caller's list is stored as-is. Later add calls and outside changes to that list
		// affect each other.
		mAssociatedDiscountAmount = discountAmounts;
	}
	
	/**
	 * Sets all of the discount numbers associated with this payment.
	 * Not for adding new ones.
	 */
	public void setAssociatedDiscountNumber(final List<Long> discountNumbers)
	{
		mAssociatedDiscountNumber = discountNumbers;
	}
	
	/**
	 * Sets all of the fee amounts associated with this payment.
	 * Not for adding new ones.
	 */
	public void setAssociatedFeeAmounts(final List<BigDecimal> feeAmounts)
	{
		// The caller's list is stored as-is. Later add calls and outside changes to that list
		// affect each other.
		mAssociatedFeeAmounts = feeAmounts;
	}
	
	/**
	 * Sets all of the fee numbers associated with this payment.
	 * Not for adding new ones.
	 */
	public void setAssociatedFeeNumbers(final List<Long> feeNumbers)
	{
		mAssociatedFeeNumbers = feeNumbers;
	}
	
	/**
	 * Sets the authorization code
	 */
	public void setAuthCode(final String authCode)
	{
		mAuthCode = authCode;
	}
	
	public void setBatchNumber(long batchNumber)
	{
		mBatchNumber = batchNumber;
	}
	
	/**
	 * Sets true only if the card was not present during the transaction.
	 */
	public void setCardNotPresent(boolean isCardNotPresent)
	{
		mIsCardNotPresent = isCardNotPresent;
	}
	
	/**
	 * Sets the cart meta data object
	 */
	public void setCartMetaData(final TenderMetaData cartMetaData)
	{
		mCartMetaData = cartMetaData;
	}
	
	public void setChangeAmount(BigDecimal amount)
	{
		mChangeAmount = amount;
	}
	
	public void setCompletionDateTime(final Date completionDateTime)
	{
		mCompletionDateTime = completionDateTime;
	}
	
	/**
	 * Sets true only if tender was created offline
	 */
	public void setCreatedOffline(boolean isCreatedOffline)
	{
		mIsCreatedOffline = isCreatedOffline;
	}
	
	public void setCreationDateTime(final Date creationDateTime)
	{
		mCreationDateTime = creationDateTime;
	}
	
	public void setCreationUserId(int userId)
	{
		mCreationUserId = userId;
	}
	
	public void setCustomFields(final CustomTenderFieldsDto customFields)
	{
		mCustomFields = customFields;
	}
	
	public void setCvmResult(CvmResult cvmResult)
	{
		mCvmResult = cvmResult;
	}
	
	/**
	 * Sets the description
	 */
	public void setDescription(String description)
	{
		mDescription = description;
	}
	
	/**
	 * Sets to true only if force authorization was used
	 */
	public void setForceAuth(boolean isForceAuth)
	{
		mIsForceAuth = isForceAuth;
	}
	
	/**
	 * Sets true only if the POS system is fully integrated with the payment application.
	 */
	public void setFullyIntegrated(boolean isFullyIntegrated)
	{
		mIsFullyIntegrated = isFullyIntegrated;
	}
	
	/**
	 * Sets the group ID
	 */
	public void setGroupId(int groupId)
	{
		mGroupId = groupId;
	}

	public void setOrderAmount(final BigDecimal orderAmount)
	{
		mOrderAmount = orderAmount;
	}
	
	public void setParentTenderNumber(long parentTenderNumber)
	{
		mParentTenderNumber = parentTenderNumber;
	}
	
	public void setPaymentCardType(PaymentCardType type)
	{
		mPaymentCardType = type;
	}
	
	public void setPaymentType(PaymentType type)
	{
		mPaymentType = type;
	}
	
	public void setProcessId(String id)
	{
		mProcessId = id;
	}
	
	/**
	 * Sets the queued tender action for tender.
	 */
	public void setQueuedTenderAction(TenderAction queuedTenderAction)
	{
		mQueuedTenderAction = queuedTenderAction;
	}
	
	public void setReceiptMetaData(final ReceiptMetaDataDto receiptMetaData)
	{
		mReceiptMetaData = receiptMetaData;
	}

	/**
	 * Sets the redacted info
	 */
	public void setRedactedInfo(final String redactedInfo)
	{
		mRedactedInfo = redactedInfo;
	}
	
	/**
	 * Sets to true only if refund is from failure
	 */
	public void setRefundFromFailure(boolean isRefundFromFailure)
	{
		mIsRefundFromFailure = isRefundFromFailure;
	}
	
	/**
	 * Sets the amount refunded
	 */
	public void setRefundedAmount(final BigDecimal refundAmount)
	{
		mRefundedAmount = refundAmount;
	}
	
	public void setRevisionDateTime(final Date revisionDateTime)
	{
		mRevisionDateTime = revisionDateTime;
	}
	
	public void setRevisionUserId(int userId)
	{
		mRevisionUserId = userId;
	}
	
	/**
	 * Sets the signature
	 */
	public void setSignature(final String signature)
	{
		mSignature = signature;
	}
	
	public void setSignatureMethod(final SignatureMethod signatureMethod)
	{
		mSignatureMethod = signatureMethod;
	}
	
	/**
	 * Sets true only if the payment requires a signature
	 */
	public void setSignatureRequired(boolean isSignatureRequired)
	{
		mIsSignatureRequired = isSignatureRequired;
	}
	
	/**
	 * Used to set whether tender was store and forward. 
	 * If false, that means tender was processed live with gateway.
	 */
	public void setStoreAndForward(boolean isStoreAndForward)
	{
		mIsStoreAndForward = isStoreAndForward;
	}
	
	public void setTenderCreditStatusType(TenderCreditStatusType type)
	{
		mTenderCreditStatusType = type;
	}
	
	public void setTenderMethod(final TenderMethod tenderMethod)
	{
		mTenderMethod = tenderMethod;
	}
	
	public void setTenderName(final String tenderName)
	{
		mTenderName = tenderName;
	}
	
	public void setTenderNumber(long tenderNumber)
	{
		mTenderNumber = tenderNumber;
	}
	
	public void setTenderRecordStatus(TenderRecordStatus tenderRecordStatus)
	{
		mTenderRecordStatus = tenderRecordStatus;
	}
	
	public void setTenderStatusType(TenderStatusType tenderStatus)
	{
		mTenderStatusType = tenderStatus;
	}
	
	public void setTenderType(TenderType tenderType)
	{
		mTenderType = tenderType;
	}
	
	/**
	 * Sets true only if the terminal is the one responsible for capturing the funds.
	 */
	public void setTerminalCapture(boolean isTerminalCapture)
	{
		mIsTerminalCapture = isTerminalCapture;
	}
	
	public void setTipAmount(BigDecimal amount)
	{
		mTipAmount = amount;
	}
	
	public void setTipMethod(final TipMethod tipMethod)
	{
		mTipMethod = tipMethod;
	}
	
	/**
	 * Indicates if tip is refunded or not.
	 */
	public void setTipRefunded(boolean isTipRefunded)
	{
		mIsTipRefunded = isTipRefunded;
	}
	
	public void setTotalAmount(BigDecimal amount)
	{
		mTotalAmount = amount;
	}
	
	public void setTotalFees(BigDecimal amount)
	{
		mTotalFees = amount;
	}

	public void setTransactionNumber(long transactionNumber)
	{
		mTransactionNumber = transactionNumber;
	}
	
	/**
	 * Applies a gateway reply to this tender. For Auth and Sale it records the approval code and
	 * may change the amounts. For every action it passes the reply on to the additional info.
	 */
	public void updateWithGatewayValues(GatewayDto gatewayResponse, TenderAction tenderAction)
	{
		// With no reply or no success part, nothing changes, including the additional info.
		if (gatewayResponse == null || gatewayResponse.getSuccess() == null) return;
		
		// Other actions leave the auth code and amounts untouched and only store the gateway
		// values.
		if (tenderAction == TenderAction.Auth || tenderAction == TenderAction.Sale)
		{
			// The approval code replaces the auth code even when it is null.
			setAuthCode(gatewayResponse.getSuccess().getApprovalCode());
			// Total amount must be set before an Auth or Sale reply with an approved amount
			// arrives. compareTo ignores scale, so 20.0 and 20.00 count as equal and cause no
			// rewrite.
			if (gatewayResponse.getSuccess().getApprovedAmount() != null && 
				gatewayResponse.getSuccess().getApprovedAmount().compareTo(getTotalAmount()) != 0)
			{
				// capture the approved amount for the details:
				BigDecimal approvedAmount = gatewayResponse.getSuccess().getApprovedAmount();
				// Approved with zero amount keeps the requested total. If the approved flag is
				// null or false and the amount is 0, the amounts below become 0.
				if (gatewayResponse.getSuccess().getApproved() != null && gatewayResponse.getSuccess().getApproved() && 
					gatewayResponse.getSuccess().getApprovedAmount().compareTo(BigDecimal.ZERO) == 0)
					approvedAmount = getTotalAmount(); // approved with a zero amount: keep the requested total
				BigDecimal tipAmount = getTipAmount();
				BigDecimal tenderAmount = tipAmount == null ? approvedAmount : approvedAmount.subtract(tipAmount);
				
				// Total and received become the approved amount, and the order amount becomes the
				// approved amount less the tip. For example, total 25.00 with approved 20.00 and tip
				// 2.00 gives 18.00 for the order and 20.00 for the others; the tip keeps its value.
				setOrderAmount(tenderAmount);
				setTipAmount(tipAmount);
				setTotalAmount(approvedAmount);
				setAmountReceived(approvedAmount);
			}
		}
		
		// This runs after the amount update and for every action that had a success part.
		this.getAdditionalInfo().setGatewayValues(gatewayResponse);
	}
}
