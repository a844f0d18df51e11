/*
 * Builds one int table per enum, indexed by a constant's ordinal(), that turns each listed
 * constant into a small case number counting up from 1, so that switch statements over these enums
 * in this package can branch on plain ints. The static initializer fills every table once, when
 * the class is first used. After that the tables are only read. A constant that is not listed
 * keeps the array default of 0, which matches no numbered case. Each store sits in its own try, so
 * a constant missing from the enum at run time raises NoSuchFieldError for that one entry only,
 * and the other entries of the table are still filled.
 */
package app.transit.mapper;

import payment.model.CandidateListError;
import payment.model.ChipResult;
import payment.model.EntryMode;
import payment.model.EncryptionType;
import payment.model.ReversalReason;
import terminal.result.AuthorizationOutcome;
import com.norvivan.payments.host.transit.webservices.TransitResponseCode;
import com.norvivan.payments.host.transit.webservices.generated.TransitCardDataSourceType;

/**
 * Ordinal lookup tables used by switch statements over these enums.
 */
class SwitchMaps {
    /**
     * The size comes from values().length at run time, so the table has a slot for every constant
     * present when the class loads, including constants that have no store below; those slots read
     * 0. For example, an AuthorizationOutcome with six constants gives six slots, and one of them
     * stays 0.
     */
    static final int[] authorizationOutcomeSwitchMap = new int[AuthorizationOutcome.values().length];
    /**
     * This is a blank final, so it is assigned exactly once inside the static block, and that must
     * happen before its first store there, or the store would hit a null array.
     */
    static final int[] transitResponseCodeSwitchMap;
    static final int[] chipResultSwitchMap;
    static final int[] candidateListErrorSwitchMap;
    static final int[] reversalReasonSwitchMap;
    static final int[] encryptionTypeSwitchMap;
    static final int[] entryModeSwitchMap;
    static final int[] transitCardDataSourceTypeSwitchMap;

    static {
        try {
            // The case numbers follow the order of the stores, not the ordinals: Approval gets 1
            // wherever it sits in the enum, so mapping a number back to a constant needs this
            // table, not the enum's order.
            authorizationOutcomeSwitchMap[AuthorizationOutcome.Approval.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            authorizationOutcomeSwitchMap[AuthorizationOutcome.PartialApproval.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            authorizationOutcomeSwitchMap[AuthorizationOutcome.Unknown.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            authorizationOutcomeSwitchMap[AuthorizationOutcome.ConnectionError.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            authorizationOutcomeSwitchMap[AuthorizationOutcome.Denial.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Each table is indexed only by its own enum's ordinals, so equal ordinals from different
        // enums never collide.
        transitResponseCodeSwitchMap = new int[TransitResponseCode.values().length];
        try {
            transitResponseCodeSwitchMap[TransitResponseCode.HOST_UNAVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            transitResponseCodeSwitchMap[TransitResponseCode.UNKNOWN_HOST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            transitResponseCodeSwitchMap[TransitResponseCode.HOST_TIMEOUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            transitResponseCodeSwitchMap[TransitResponseCode.UNKNOWN_CODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        chipResultSwitchMap = new int[ChipResult.values().length];
        try {
            chipResultSwitchMap[ChipResult.SUCCESSFUL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            chipResultSwitchMap[ChipResult.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            chipResultSwitchMap[ChipResult.NOT_A_CHIP_TRANSACTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The array is sized to the whole enum, even though only one slot gets a nonzero value.
        candidateListErrorSwitchMap = new int[CandidateListError.values().length];
        try {
            // Only EMPTY_CANDIDATE_LIST gets a case here; every other CandidateListError
            // constant reads 0.
            candidateListErrorSwitchMap[CandidateListError.EMPTY_CANDIDATE_LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Four reversal reasons map to cases 1 through 4; any other ReversalReason reads 0.
        reversalReasonSwitchMap = new int[ReversalReason.values().length];
        try {
            reversalReasonSwitchMap[ReversalReason.VOIDED_BY_CUSTOMER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            reversalReasonSwitchMap[ReversalReason.DEVICE_TIMEOUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            reversalReasonSwitchMap[ReversalReason.PARTIAL_REVERSAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            reversalReasonSwitchMap[ReversalReason.CHIP_DECLINED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // There are two cases only, so TDES reads 1, VOLTAGE reads 2, and any other EncryptionType
        // constant reads 0.
        encryptionTypeSwitchMap = new int[EncryptionType.values().length];
        try {
            encryptionTypeSwitchMap[EncryptionType.TDES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            encryptionTypeSwitchMap[EncryptionType.VOLTAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Nine entry modes map to cases 1 through 9, in the order of the stores below.
        entryModeSwitchMap = new int[EntryMode.values().length];
        try {
            entryModeSwitchMap[EntryMode.MSR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            entryModeSwitchMap[EntryMode.SCR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            entryModeSwitchMap[EntryMode.CONTACTLESS_MSR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            entryModeSwitchMap[EntryMode.CONTACTLESS_EMV.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            entryModeSwitchMap[EntryMode.KEYED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            entryModeSwitchMap[EntryMode.PHONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            entryModeSwitchMap[EntryMode.MAIL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            entryModeSwitchMap[EntryMode.INTERNET.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            entryModeSwitchMap[EntryMode.FALLBACK.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // This table also uses the range 1 through 9, but in its own order. For example, PHONE is
        // 8 here and 6 in entryModeSwitchMap, and INTERNET is 9 here and 8 there. A case number
        // from one table therefore means nothing to a switch built on another.
        transitCardDataSourceTypeSwitchMap = new int[TransitCardDataSourceType.values().length];
        try {
            transitCardDataSourceTypeSwitchMap[TransitCardDataSourceType.NFC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            transitCardDataSourceTypeSwitchMap[TransitCardDataSourceType.SWIPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            transitCardDataSourceTypeSwitchMap[TransitCardDataSourceType.EMV.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            transitCardDataSourceTypeSwitchMap[TransitCardDataSourceType.EMV_CONTACTLESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            transitCardDataSourceTypeSwitchMap[TransitCardDataSourceType.FALLBACK_SWIPE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            transitCardDataSourceTypeSwitchMap[TransitCardDataSourceType.MANUAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            transitCardDataSourceTypeSwitchMap[TransitCardDataSourceType.MAIL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            transitCardDataSourceTypeSwitchMap[TransitCardDataSourceType.PHONE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the last store. Once the block ends, all eight tables are assigned.
            transitCardDataSourceTypeSwitchMap[TransitCardDataSourceType.INTERNET.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
