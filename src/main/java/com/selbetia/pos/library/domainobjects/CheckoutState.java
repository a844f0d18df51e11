/*
 * Holds the state of one checkout flow as plain mutable fields. It covers the screen shown, the
 * tender being built, two lists of gift cards, the split-balance amounts, and card-entry details
 * such as masked number, expiry and forced auth code. It also records the chosen tender method,
 * card type and custom tender. Every getter and setter stores and returns references as given, so
 * a caller that needs an independent snapshot must use the copy constructor instead of sharing the
 * instance. No field is checked against, or derived from, another.
 */
package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.CustomTenderResponseDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseDto, but the copy constructor below copies only the fields declared in this class.
 */
public class CheckoutState extends BaseDto {

    /**
     * Leaves every field at its Java default: null references, false flags and zero split ways.
     */
    public CheckoutState() {

    }

    /**
     * Builds a separate snapshot of another state. The lists get new containers, and the tender,
     * cart objects and custom tender are rebuilt through their constructors that take an existing
     * instance. Strings, enums and BigDecimal amounts cannot change, so they are shared.
     */
    public CheckoutState(CheckoutState checkoutState) {
        // A null source yields the same all-default state as the no-argument constructor instead
        // of throwing.
        if (checkoutState == null) {
            return;
        }
        
        mCurrentScreen = checkoutState.getCurrentScreen();

        // A null tender in the source stays null here, because the constructor call is skipped.
        if (checkoutState.getCurrentTender() != null) {
            mCurrentTender = new TxDbTender(checkoutState.getCurrentTender());
        }

        mPaymentActionState = checkoutState.getPaymentActionState();

        // A new list sized to the source gets a new CartObject for each element, so adding or
        // removing cards in the copy does not reach the source's list. A null source list stays
        // null here instead of becoming empty.
        if (checkoutState.getListTerminalGiftCards() != null) {
            mListTerminalGiftCards = new ArrayList<>(checkoutState.getListTerminalGiftCards().size());
            for (CartObject co : checkoutState.getListTerminalGiftCards()) {
                mListTerminalGiftCards.add(new CartObject(co));
            }
        }
        
        if (checkoutState.getListTerminalGiftCardsActionSuccess() != null) {
            mListTerminalGiftCardsActionSuccess = new ArrayList<>(checkoutState.getListTerminalGiftCardsActionSuccess().size());
            for (CartObject co : checkoutState.getListTerminalGiftCardsActionSuccess()) {
                mListTerminalGiftCardsActionSuccess.add(new CartObject(co));
            }
        }
        
        mIsLoyaltyOffered = checkoutState.isLoyaltyOffered();
        mIsInventoryQuantityChecked = checkoutState.isInventoryQuantityChecked();
        mIsSafeToSwipe = checkoutState.isSafeToSwipe();
        mIsFinishOnComplete = checkoutState.isFinishOnComplete();
        mPaymentProcessType = checkoutState.getPaymentProcessType();

        // The list is new, but its BigDecimal elements are shared, which is enough because
        // BigDecimal values cannot change.
        if (checkoutState.getSplitBalanceTotalsDue() != null) {
            mSplitBalanceTotalsDue = new ArrayList<>(checkoutState.getSplitBalanceTotalsDue().size());
            mSplitBalanceTotalsDue.addAll(checkoutState.getSplitBalanceTotalsDue());
        }
        
        // Copied as a separate int; nothing here ties it to the size of the totals list.
        mSplitBalanceWays = checkoutState.getSplitBalanceWays();
        mIsInitialZeroTotalDialogCheckComplete = checkoutState.isInitialZeroTotalDialogCheckComplete();
        mMaskedCardNumber = checkoutState.getMaskedCardNumber();
        mExpirationDate = checkoutState.getExpirationDate();
        mForcedAuthCode = checkoutState.getForcedAuthCode();
        mKeyedGiftCardNumber = checkoutState.getKeyedGiftCardNumber();
        mIsCardNotPresent = checkoutState.isCardNotPresent();
        mIsForcedAuth = checkoutState.isForcedAuth();
        mIsKeyedCard = checkoutState.isKeyedCard();
        mTenderMethod = checkoutState.getTenderMethod();
        mPaymentCardType = checkoutState.getPaymentCardType();
        mSelectedFlavorPaymentMethod = checkoutState.getSelectedFlavorPaymentMethod();
        mTemporaryFlavorPaymentMethod = checkoutState.getTemporaryFlavorPaymentMethod();
        // Handled like the tender: rebuilt when present, left null when absent.
        if (checkoutState.getSelectedCustomTender() != null) {
            mSelectedCustomTender = new CustomTenderResponseDto(checkoutState.getSelectedCustomTender());
        }
    }
    
    /**
     * The four screens the checkout can be on. mCurrentScreen is null until set, so readers must
     * handle that case.
     */
    public enum CurrentScreen {
        Main,
        Tip,
        Signature,
        ReceiptSelection
    }

    /**
     * Null until setCurrentScreen is called; the copy constructor copies it as is.
     */
    private CurrentScreen mCurrentScreen;

    public CurrentScreen getCurrentScreen() {
        return mCurrentScreen;
    }

    public void setCurrentScreen(CurrentScreen currentScreen) {
        mCurrentScreen = currentScreen;
    }

    /** Tracker that stores the tender model. */
    private TxDbTender mCurrentTender;

    public TxDbTender getCurrentTender() {
        return mCurrentTender;
    }

    public void setCurrentTender(TxDbTender currentTender) {
        mCurrentTender = currentTender;
    }

    /** Tracker for the latest payment action state */
    private String mPaymentActionState;

    public String getPaymentActionState() {
        return mPaymentActionState;
    }

    public void setPaymentActionState(String paymentActionState) {
        mPaymentActionState = paymentActionState;
    }

    /**
     * Kept and copied independently of mListTerminalGiftCardsActionSuccess; nothing here moves
     * items between the two lists.
     */
    private List<CartObject> mListTerminalGiftCards;

    /**
     * Returns the live list, not a copy, so changes made through it change this state.
     */
    public List<CartObject> getListTerminalGiftCards() {
        return mListTerminalGiftCards;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show here too. Only the
     * copy constructor makes a separate list.
     */
    public void setListTerminalGiftCards(List<CartObject> listTerminalGiftCards) {
        mListTerminalGiftCards = listTerminalGiftCards;
    }

    private List<CartObject> mListTerminalGiftCardsActionSuccess;

    public List<CartObject> getListTerminalGiftCardsActionSuccess() {
        return mListTerminalGiftCardsActionSuccess;
    }

    public void setListTerminalGiftCardsActionSuccess(List<CartObject> listTerminalGiftCardsActionSuccess) {
        mListTerminalGiftCardsActionSuccess = listTerminalGiftCardsActionSuccess;
    }

    private boolean mIsLoyaltyOffered;

    public boolean isLoyaltyOffered() {
        return mIsLoyaltyOffered;
    }

    public void setLoyaltyOffered(boolean loyaltyOffered) {
        mIsLoyaltyOffered = loyaltyOffered;
    }

    /** Tracker for whether the inventory quantity check has been done. */
    private boolean mIsInventoryQuantityChecked;

    public boolean isInventoryQuantityChecked() {
        return mIsInventoryQuantityChecked;
    }

    public void setInventoryQuantityChecked(boolean inventoryQuantityChecked) {
        mIsInventoryQuantityChecked = inventoryQuantityChecked;
    }

    /** Tracker to indicate if we're safe to swipe a card */
    private boolean mIsSafeToSwipe;

    public boolean isSafeToSwipe() {
        return mIsSafeToSwipe;
    }

    public void setSafeToSwipe(boolean safeToSwipe) {
        mIsSafeToSwipe = safeToSwipe;
    }

    /** Tracker to indicate if we should automatically finish this activity after it's done. */
    private boolean mIsFinishOnComplete;

    public boolean isFinishOnComplete() {
        return mIsFinishOnComplete;
    }

    public void setFinishOnComplete(boolean finishOnComplete) {
        mIsFinishOnComplete = finishOnComplete;
    }

    /** Tracker for the type of payment process we're going through */
    private String mPaymentProcessType;

    public String getPaymentProcessType() {
        return mPaymentProcessType;
    }

    public void setPaymentProcessType(String paymentProcessType) {
        mPaymentProcessType = paymentProcessType;
    }

    /** Tracker that stores the total due and the number of ways that it should be split during a Payment Process. */
    private List<BigDecimal> mSplitBalanceTotalsDue;

    public List<BigDecimal> getSplitBalanceTotalsDue() {
        return mSplitBalanceTotalsDue;
    }

    /**
     * Stored by reference, like the gift card lists; a separate list is made only by the copy
     * constructor.
     */
    public void setSplitBalanceTotalsDue(List<BigDecimal> splitBalanceTotalsDue) {
        mSplitBalanceTotalsDue = splitBalanceTotalsDue;
    }

    /**
     * Defaults to 0 when never set.
     */
    private int mSplitBalanceWays;

    public int getSplitBalanceWays() {
        return mSplitBalanceWays;
    }

    public void setSplitBalanceWays(int splitBalanceWays) {
        mSplitBalanceWays = splitBalanceWays;
    }

    /** Tracker to indicate if we've checked to see if it should automatically finish. (ie: $0 orders) */
    private boolean mIsInitialZeroTotalDialogCheckComplete;

    public boolean isInitialZeroTotalDialogCheckComplete() {
        return mIsInitialZeroTotalDialogCheckComplete;
    }

    public void setInitialZeroTotalDialogCheckComplete(boolean initialZeroTotalDialogCheckComplete) {
        mIsInitialZeroTotalDialogCheckComplete = initialZeroTotalDialogCheckComplete;
    }

    private String mMaskedCardNumber;

    public String getMaskedCardNumber() {
        return mMaskedCardNumber;
    }

    public void setMaskedCardNumber(String maskedCardNumber) {
        mMaskedCardNumber = maskedCardNumber;
    }

    private String mExpirationDate;

    public String getExpirationDate() {
        return mExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        mExpirationDate = expirationDate;
    }

    private String mForcedAuthCode;

    public String getForcedAuthCode() {
        return mForcedAuthCode;
    }

    public void setForcedAuthCode(String forcedAuthCode) {
        mForcedAuthCode = forcedAuthCode;
    }

    private String mKeyedGiftCardNumber;

    public String getKeyedGiftCardNumber() {
        return mKeyedGiftCardNumber;
    }

    public void setKeyedGiftCardNumber(String keyedGiftCardNumber) {
        mKeyedGiftCardNumber = keyedGiftCardNumber;
    }

    private boolean mIsCardNotPresent;

    public boolean isCardNotPresent() {
        return mIsCardNotPresent;
    }

    public void setCardNotPresent(boolean cardNotPresent) {
        mIsCardNotPresent = cardNotPresent;
    }

    private boolean mIsForcedAuth;

    public boolean isForcedAuth() {
        return mIsForcedAuth;
    }

    public void setForcedAuth(boolean forcedAuth) {
        mIsForcedAuth = forcedAuth;
    }

    private boolean mIsKeyedCard;

    public boolean isKeyedCard() {
        return mIsKeyedCard;
    }

    public void setKeyedCard(boolean keyedCard) {
        mIsKeyedCard = keyedCard;
    }

    private TenderMethod mTenderMethod;

    public TenderMethod getTenderMethod() {
        return mTenderMethod;
    }

    public void setTenderMethod(TenderMethod tenderMethod) {
        mTenderMethod = tenderMethod;
    }

    private PaymentCardType mPaymentCardType;

    public PaymentCardType getPaymentCardType() {
        return mPaymentCardType;
    }

    public void setPaymentCardType(PaymentCardType paymentCardType) {
        mPaymentCardType = paymentCardType;
    }

    private String mSelectedFlavorPaymentMethod;

    public String getSelectedFlavorPaymentMethod() {
        return mSelectedFlavorPaymentMethod;
    }

    public void setSelectedFlavorPaymentMethod(String selectedFlavorPaymentMethod) {
        mSelectedFlavorPaymentMethod = selectedFlavorPaymentMethod;
    }

    private String mTemporaryFlavorPaymentMethod;

    public String getTemporaryFlavorPaymentMethod() {
        return mTemporaryFlavorPaymentMethod;
    }

    public void setTemporaryFlavorPaymentMethod(String temporaryFlavorPaymentMethod) {
        mTemporaryFlavorPaymentMethod = temporaryFlavorPaymentMethod;
    }

    private CustomTenderResponseDto mSelectedCustomTender;

    public CustomTenderResponseDto getSelectedCustomTender() {
        return mSelectedCustomTender;
    }

    public void setSelectedCustomTender(CustomTenderResponseDto selectedCustomTender) {
        mSelectedCustomTender = selectedCustomTender;
    }
}
