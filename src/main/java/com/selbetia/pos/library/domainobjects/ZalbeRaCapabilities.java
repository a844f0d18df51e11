/*
 * Records which features a terminal provider reports, as thirty-three independent boolean flags
 * plus a free-text provider description, with one getter and one chaining setter per field. No
 * method reads or writes more than one field, and none derives one flag from another, so turning
 * on tip adjust says nothing about tip entry; any such dependency has to be kept by callers. The
 * object holds no lock, and its fields are neither volatile nor final. An instance filled on one
 * thread and read on another therefore needs outside synchronization for the reads to be sure of
 * seeing the writes.
 */
package com.selbetia.pos.library.domainobjects;

/**
 * Capability flags for a payment terminal. Every boolean starts false, so a capability counts as
 * off until its setter turns it on. Setters change this instance and return it for chaining, e.g.
 * new ZalbeRaCapabilities().setTipEntrySupported(true).setPrintingSupported(true). Because
 * the same object is returned rather than a copy, a capabilities instance shared between holders
 * shows every later change to all of them. No equals or hashCode is defined, so two instances with
 * identical flags still compare unequal with equals.
 */
public class ZalbeRaCapabilities {
    /**
     * Flags are kept in alphabetical order by name, and the getters and setters below follow the
     * same order. Adding a flag means adding a field, a getter and a setter, each placed in the
     * same alphabetical slot so a missing one is easy to spot.
     */
    private boolean mIsAppManualEntrySupported;
    private boolean mIsBatteryLevelSupported;
    private boolean mIsCancelSupported;
    private boolean mIsCashDrawerSupported;
    private boolean mIsEbtCardTenderSupported;
    private boolean mIsEmailEntrySupported;
    private boolean mIsForceAuthSupported;
    /**
     * Gateway pass-through, semi-integrated and terminal capture are not worded as supported
     * features, but they are stored, defaulted and set exactly like the other flags.
     */
    private boolean mIsGatewayPassThruEnabled;
    private boolean mIsGiftCardActivateSupported;
    private boolean mIsGiftCardCheckBalanceSupported;
    private boolean mIsGiftCardDeactivateSupported;
    private boolean mIsGiftCardReloadSupported;
    private boolean mIsGiftCardReplaceSupported;
    private boolean mIsGiftCardTenderSupported;
    private boolean mIsGiftCardUnloadSupported;
    private boolean mIsLastTransactionSupported;
    private boolean mIsLoyaltyEntrySupported;
    private boolean mIsPrintingSupported;
    private boolean mIsProviderCredsRequired;
    private boolean mIsSafSupported;
    private boolean mIsSemiIntegrated;
    private boolean mIsSerialNumberSupported;
    private boolean mIsSetupRequired;
    private boolean mIsSignatureEntrySupported;
    private boolean mIsSilentSetupSupported;
    private boolean mIsSupportLogSupported;
    private boolean mIsTerminalCapture;
    private boolean mIsTerminalManualEntrySupported;
    private boolean mIsTipAdjustSupported;
    private boolean mIsTipEntrySupported;
    private boolean mIsTokenizationSupported;
    private boolean mIsTransactionKeyRequired;
    private boolean mIsVirtualTerminalSupported;
    /**
     * The only non-boolean field; it starts null rather than empty, so a caller that displays it
     * needs a null check when no setter has run.
     */
    private String mProviderDescription;

    /**
     * Returns the stored reference unchanged, with no default text substituted for null.
     */
    public String getProviderDescription() {
        return mProviderDescription;
    }

    /**
     * Each flag getter only reads its own field, so calling it has no side effect, and repeated
     * calls return the same value until the matching setter changes it.
     */
    public boolean isAppManualEntrySupported() {
        return mIsAppManualEntrySupported;
    }

    public boolean isBatteryLevelSupported() {
        return mIsBatteryLevelSupported;
    }

    public boolean isCancelSupported() {
        return mIsCancelSupported;
    }

    public boolean isCashDrawerSupported() {
        return mIsCashDrawerSupported;
    }

    public boolean isEbtCardTenderSupported() {
        return mIsEbtCardTenderSupported;
    }

    public boolean isEmailEntrySupported() {
        return mIsEmailEntrySupported;
    }

    public boolean isForceAuthSupported() {
        return mIsForceAuthSupported;
    }

    public boolean isGatewayPassThruEnabled() {
        return mIsGatewayPassThruEnabled;
    }

    public boolean isGiftCardActivateSupported() {
        return mIsGiftCardActivateSupported;
    }

    public boolean isGiftCardCheckBalanceSupported() {
        return mIsGiftCardCheckBalanceSupported;
    }

    public boolean isGiftCardDeactivateSupported() {
        return mIsGiftCardDeactivateSupported;
    }

    public boolean isGiftCardReloadSupported() {
        return mIsGiftCardReloadSupported;
    }

    public boolean isGiftCardReplaceSupported() {
        return mIsGiftCardReplaceSupported;
    }

    public boolean isGiftCardTenderSupported() {
        return mIsGiftCardTenderSupported;
    }

    public boolean isGiftCardUnloadSupported() {
        return mIsGiftCardUnloadSupported;
    }

    public boolean isLastTransactionSupported() {
        return mIsLastTransactionSupported;
    }

    public boolean isLoyaltyEntrySupported() {
        return mIsLoyaltyEntrySupported;
    }

    public boolean isPrintingSupported() {
        return mIsPrintingSupported;
    }

    public boolean isProviderCredsRequired() {
        return mIsProviderCredsRequired;
    }

    public boolean isSafSupported() {
        return mIsSafSupported;
    }

    public boolean isSemiIntegrated() {
        return mIsSemiIntegrated;
    }

    public boolean isSerialNumberSupported() {
        return mIsSerialNumberSupported;
    }

    public boolean isSetupRequired() {
        return mIsSetupRequired;
    }

    public boolean isSignatureEntrySupported() {
        return mIsSignatureEntrySupported;
    }

    public boolean isSilentSetupSupported() {
        return mIsSilentSetupSupported;
    }

    public boolean isSupportLogSupported() {
        return mIsSupportLogSupported;
    }

    public boolean isTerminalCapture() {
        return mIsTerminalCapture;
    }

    public boolean isTerminalManualEntrySupported() {
        return mIsTerminalManualEntrySupported;
    }

    public boolean isTipAdjustSupported() {
        return mIsTipAdjustSupported;
    }

    public boolean isTipEntrySupported() {
        return mIsTipEntrySupported;
    }

    public boolean isTokenizationSupported() {
        return mIsTokenizationSupported;
    }

    public boolean isTransactionKeyRequired() {
        return mIsTransactionKeyRequired;
    }

    public boolean isVirtualTerminalSupported() {
        return mIsVirtualTerminalSupported;
    }

    /**
     * Each setter overwrites its flag unconditionally, so passing false clears a flag an earlier
     * call turned on, and within one chain the last call for a flag wins. For example,
     * setCancelSupported(true).setCancelSupported(false) leaves cancel support off. A setter
     * touches no other field, so calls for different flags can appear in any order in a chain.
     */
    public ZalbeRaCapabilities setAppManualEntrySupported(boolean appManualEntrySupported) {
        this.mIsAppManualEntrySupported = appManualEntrySupported;
        return this;
    }

    public ZalbeRaCapabilities setBatteryLevelSupported(boolean batteryLevelSupported) {
        this.mIsBatteryLevelSupported = batteryLevelSupported;
        return this;
    }

    public ZalbeRaCapabilities setCancelSupported(boolean cancelSupported) {
        this.mIsCancelSupported = cancelSupported;
        return this;
    }

    public ZalbeRaCapabilities setCashDrawerSupported(boolean cashDrawerSupported) {
        this.mIsCashDrawerSupported = cashDrawerSupported;
        return this;
    }

    public ZalbeRaCapabilities setEbtCardTenderSupported(boolean ebtCardTenderSupported) {
        this.mIsEbtCardTenderSupported = ebtCardTenderSupported;
        return this;
    }

    public ZalbeRaCapabilities setEmailEntrySupported(boolean emailEntrySupported) {
        this.mIsEmailEntrySupported = emailEntrySupported;
        return this;
    }

    public ZalbeRaCapabilities setForceAuthSupported(boolean forceAuthSupported) {
        this.mIsForceAuthSupported = forceAuthSupported;
        return this;
    }

    public ZalbeRaCapabilities setGatewayPassThruEnabled(boolean gatewayPassThruEnabled) {
        this.mIsGatewayPassThruEnabled = gatewayPassThruEnabled;
        return this;
    }

    public ZalbeRaCapabilities setGiftCardActivateSupported(boolean giftCardActivateSupported) {
        this.mIsGiftCardActivateSupported = giftCardActivateSupported;
        return this;
    }

    /**
     * The parameter is named differently from the other setters, but the value is stored into the
     * check-balance flag like any other setter's.
     */
    public ZalbeRaCapabilities setGiftCardCheckBalanceSupported(boolean checkbalanceSupported) {
        this.mIsGiftCardCheckBalanceSupported = checkbalanceSupported;
        return this;
    }

    public ZalbeRaCapabilities setGiftCardDeactivateSupported(boolean giftCardDeactivateSupported) {
        this.mIsGiftCardDeactivateSupported = giftCardDeactivateSupported;
        return this;
    }

    public ZalbeRaCapabilities setGiftCardReloadSupported(boolean giftCardReloadSupported) {
        this.mIsGiftCardReloadSupported = giftCardReloadSupported;
        return this;
    }

    public ZalbeRaCapabilities setGiftCardReplaceSupported(boolean giftCardReplaceSupported) {
        this.mIsGiftCardReplaceSupported = giftCardReplaceSupported;
        return this;
    }

    public ZalbeRaCapabilities setGiftCardTenderSupported(boolean giftCardTenderSupported) {
        this.mIsGiftCardTenderSupported = giftCardTenderSupported;
        return this;
    }

    public ZalbeRaCapabilities setGiftCardUnloadSupported(boolean giftCardUnloadSupported) {
        this.mIsGiftCardUnloadSupported = giftCardUnloadSupported;
        return this;
    }

    public ZalbeRaCapabilities setLastTransactionSupported(boolean lastTransactionSupported) {
        this.mIsLastTransactionSupported = lastTransactionSupported;
        return this;
    }

    public ZalbeRaCapabilities setLoyaltyEntrySupported(boolean loyaltyEntrySupported) {
        this.mIsLoyaltyEntrySupported = loyaltyEntrySupported;
        return this;
    }

    public ZalbeRaCapabilities setPrintingSupported(boolean printingSupported) {
        this.mIsPrintingSupported = printingSupported;
        return this;
    }

    public ZalbeRaCapabilities setProviderCredsRequired(boolean providerCredsRequired) {
        this.mIsProviderCredsRequired = providerCredsRequired;
        return this;
    }

    /**
     * Stores any String, including null or empty, unchanged; it is the one setter whose argument
     * is not a flag, and it sits in its alphabetical place among the flag setters.
     */
    public ZalbeRaCapabilities setProviderDescription(String providerDescription) {
        this.mProviderDescription = providerDescription;
        return this;
    }

    public ZalbeRaCapabilities setSafSupported(boolean safSupported) {
        this.mIsSafSupported = safSupported;
        return this;
    }

    public ZalbeRaCapabilities setSemiIntegrated(boolean isSemiIntegrated) {
        this.mIsSemiIntegrated = isSemiIntegrated;
        return this;
    }

    public ZalbeRaCapabilities setSerialNumberSupported(boolean serialNumberSupported) {
        this.mIsSerialNumberSupported = serialNumberSupported;
        return this;
    }

    public ZalbeRaCapabilities setSetupRequired(boolean setupRequired) {
        this.mIsSetupRequired = setupRequired;
        return this;
    }

    public ZalbeRaCapabilities setSignatureEntrySupported(boolean signatureEntrySupported) {
        this.mIsSignatureEntrySupported = signatureEntrySupported;
        return this;
    }

    public ZalbeRaCapabilities setSilentSetupSupported(boolean silentSetupSupported) {
        this.mIsSilentSetupSupported = silentSetupSupported;
        return this;
    }

    public ZalbeRaCapabilities setSupportLogSupported(boolean supportLogSupported) {
        this.mIsSupportLogSupported = supportLogSupported;
        return this;
    }

    /**
     * Getter and setter names drop the field's m prefix and keep the wording that follows, as in
     * isTerminalCapture and setTerminalCapture; a new flag should follow the same pattern so its
     * pair can be found from the field name.
     */
    public ZalbeRaCapabilities setTerminalCapture(boolean isTerminalCapture) {
        this.mIsTerminalCapture = isTerminalCapture;
        return this;
    }

    public ZalbeRaCapabilities setTerminalManualEntrySupported(boolean terminalManualEntrySupported) {
        this.mIsTerminalManualEntrySupported = terminalManualEntrySupported;
        return this;
    }

    public ZalbeRaCapabilities setTipAdjustSupported(boolean tipAdjustSupported) {
        this.mIsTipAdjustSupported = tipAdjustSupported;
        return this;
    }

    public ZalbeRaCapabilities setTipEntrySupported(boolean tipEntrySupported) {
        this.mIsTipEntrySupported = tipEntrySupported;
        return this;
    }

    public ZalbeRaCapabilities setTokenizationSupported(boolean tokenizationSupported) {
        this.mIsTokenizationSupported = tokenizationSupported;
        return this;
    }

    public ZalbeRaCapabilities setTransactionKeyRequired(boolean transactionKeyRequired) {
        this.mIsTransactionKeyRequired = transactionKeyRequired;
        return this;
    }

    /**
     * Like every setter here, it returns this same instance rather than a copy, so a chain ending
     * with this call still yields the object it started from.
     */
    public ZalbeRaCapabilities setVirtualTerminalSupported(boolean virtualTerminalSupported) {
        this.mIsVirtualTerminalSupported = virtualTerminalSupported;
        return this;
    }
}
