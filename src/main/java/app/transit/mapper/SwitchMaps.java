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
     * Each table is indexed by a constant's ordinal() and sized from values().length, so it always
     * covers every constant the enum has when this class loads. A slot holds a case number from 1
     * upward; a slot never written stays 0, so a switch using the table sends that constant to its
     * default branch.
     */
    static final int[] $SwitchMap$app$transit$mapper$model$TransactionResult = new int[AuthorizationOutcome.values().length];
    static final int[] $SwitchMap$com$tsys$payments$host$transit$webservices$TransitResponseCode;
    static final int[] $SwitchMap$app$device$model$ChipTransactionStatus;
    static final int[] $SwitchMap$app$device$model$ApplicationSelectionError;
    static final int[] $SwitchMap$app$device$model$ReversalReason;
    static final int[] $SwitchMap$app$device$model$EncryptionType;
    static final int[] $SwitchMap$app$device$model$CardDataSourceType;
    static final int[] $SwitchMap$com$tsys$payments$host$transit$webservices$generated$TransitCardDataSourceType;

    static {
        // NoSuchFieldError is swallowed so that a constant absent from the enum at run time leaves
        // only its own slot at 0. Class loading still succeeds and the remaining entries are still
        // filled.
        try {
            $SwitchMap$app$transit$mapper$model$TransactionResult[AuthorizationOutcome.Approval.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$transit$mapper$model$TransactionResult[AuthorizationOutcome.PartialApproval.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$transit$mapper$model$TransactionResult[AuthorizationOutcome.Unknown.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$transit$mapper$model$TransactionResult[AuthorizationOutcome.ConnectionError.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$transit$mapper$model$TransactionResult[AuthorizationOutcome.Denial.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Each array has to be created before its slots are written; writing any of these entries
        // earlier would hit a null array and fail the static initializer.
        $SwitchMap$com$tsys$payments$host$transit$webservices$TransitResponseCode = new int[TransitResponseCode.values().length];
        try {
            // The numbers are case labels private to this table and have no link to the enum's own
            // ordering. Reordering TransitResponseCode constants is harmless because the lookup
            // goes through ordinal().
            $SwitchMap$com$tsys$payments$host$transit$webservices$TransitResponseCode[TransitResponseCode.HOST_UNAVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tsys$payments$host$transit$webservices$TransitResponseCode[TransitResponseCode.UNKNOWN_HOST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tsys$payments$host$transit$webservices$TransitResponseCode[TransitResponseCode.HOST_TIMEOUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tsys$payments$host$transit$webservices$TransitResponseCode[TransitResponseCode.UNKNOWN_CODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$device$model$ChipTransactionStatus = new int[ChipResult.values().length];
        try {
            $SwitchMap$app$device$model$ChipTransactionStatus[ChipResult.SUCCESSFUL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$device$model$ChipTransactionStatus[ChipResult.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$device$model$ChipTransactionStatus[ChipResult.NOT_A_CHIP_TRANSACTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$device$model$ApplicationSelectionError = new int[CandidateListError.values().length];
        try {
            // Only EMPTY_CANDIDATE_LIST gets a case here; every other ApplicationSelectionError
            // constant reads 0.
            $SwitchMap$app$device$model$ApplicationSelectionError[CandidateListError.EMPTY_CANDIDATE_LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$device$model$ReversalReason = new int[ReversalReason.values().length];
        try {
            // Reversal reasons with no entry here, including any added later, read 0.
            $SwitchMap$app$device$model$ReversalReason[ReversalReason.VOIDED_BY_CUSTOMER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$device$model$ReversalReason[ReversalReason.DEVICE_TIMEOUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$device$model$ReversalReason[ReversalReason.PARTIAL_REVERSAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$device$model$ReversalReason[ReversalReason.CHIP_DECLINED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$device$model$EncryptionType = new int[EncryptionType.values().length];
        try {
            // Only TDES and VOLTAGE have slots; any other EncryptionType reads 0.
            $SwitchMap$app$device$model$EncryptionType[EncryptionType.TDES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$device$model$EncryptionType[EncryptionType.VOLTAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$device$model$CardDataSourceType = new int[EntryMode.values().length];
        try {
            // CardDataSourceType and TransitCardDataSourceType have separate numbering. PHONE is 6
            // here but 8 in the transit table, and MAIL is 7 in both, so labels must never be
            // compared across tables.
            $SwitchMap$app$device$model$CardDataSourceType[EntryMode.MSR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$device$model$CardDataSourceType[EntryMode.SCR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$device$model$CardDataSourceType[EntryMode.CONTACTLESS_MSR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$device$model$CardDataSourceType[EntryMode.CONTACTLESS_EMV.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$device$model$CardDataSourceType[EntryMode.KEYED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$device$model$CardDataSourceType[EntryMode.PHONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$device$model$CardDataSourceType[EntryMode.MAIL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$device$model$CardDataSourceType[EntryMode.INTERNET.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$device$model$CardDataSourceType[EntryMode.FALLBACK.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tsys$payments$host$transit$webservices$generated$TransitCardDataSourceType = new int[TransitCardDataSourceType.values().length];
        try {
            // Values run 1 to 9 in the order listed. Adding a case means giving it the next unused
            // number, 10, and a matching case label.
            $SwitchMap$com$tsys$payments$host$transit$webservices$generated$TransitCardDataSourceType[TransitCardDataSourceType.NFC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tsys$payments$host$transit$webservices$generated$TransitCardDataSourceType[TransitCardDataSourceType.SWIPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tsys$payments$host$transit$webservices$generated$TransitCardDataSourceType[TransitCardDataSourceType.EMV.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tsys$payments$host$transit$webservices$generated$TransitCardDataSourceType[TransitCardDataSourceType.EMV_CONTACTLESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tsys$payments$host$transit$webservices$generated$TransitCardDataSourceType[TransitCardDataSourceType.FALLBACK_SWIPE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tsys$payments$host$transit$webservices$generated$TransitCardDataSourceType[TransitCardDataSourceType.MANUAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tsys$payments$host$transit$webservices$generated$TransitCardDataSourceType[TransitCardDataSourceType.MAIL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tsys$payments$host$transit$webservices$generated$TransitCardDataSourceType[TransitCardDataSourceType.PHONE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tsys$payments$host$transit$webservices$generated$TransitCardDataSourceType[TransitCardDataSourceType.INTERNET.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
