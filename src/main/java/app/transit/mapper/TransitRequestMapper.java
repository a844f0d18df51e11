/*
 * Builds Transit host requests from a TransactionRequest2 and interprets Transit response codes.
 * Each fill method reads the request's CardData, maps its entry mode to a
 * TransitCardDataSourceType, stores it on the request and then switches on that stored value to
 * copy the fields that source needs; private converters translate encryption type, fallback reason
 * and chip read result along the way. The approval checks and toTransactionResult reduce a
 * response code's type to a boolean or a TransitTransactionResult. Every member is static and the
 * class keeps no state between calls.
 */
package app.transit.mapper;

import android.text.TextUtils;

import app.emv.tlv.TagId;
import app.emv.tlv.TlvNode;
import app.transaction.request.TransactionRequest2;
import com.norvivan.payments.host.transit.webservices.TransitResponseCode;
import com.norvivan.payments.host.transit.webservices.TransitTransactionResponse;
import com.norvivan.payments.host.transit.webservices.enums.TransitTransactionResult;
import com.norvivan.payments.host.transit.webservices.generated.TransitAuth;
import com.norvivan.payments.host.transit.webservices.generated.TransitBatchCloseResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitCaptureResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitCardDataSourceType;
import com.norvivan.payments.host.transit.webservices.generated.TransitEncryptionTypeType;
import com.norvivan.payments.host.transit.webservices.generated.TransitReturn;
import com.norvivan.payments.host.transit.webservices.generated.TransitSale;
import com.norvivan.payments.host.transit.webservices.generated.TransitTransactionAdjustmentResponse;
import com.norvivan.payments.host.transit.webservices.generated.TransitVoidReason;
import com.norvivan.payments.library.domain.CardData;

import timber.log.Timber;
import payment.model.CandidateListError;
import payment.model.ChipResult;
import payment.model.EncryptionType;
import payment.model.EntryMode;
import payment.model.ReversalReason;
import terminal.result.AuthorizationOutcome;
import terminal.result.ChipTransactionStatus;
import terminal.result.EmvFailureReason;

import java.util.ArrayList;
import java.util.List;

final class TransitRequestMapper {

    /**
     * True only when both arguments are non-null and the code's type is Approval or
     * PartialApproval, so a partial approval counts as approved; the response object is checked
     * for null and nothing more.
     */
    static boolean isApproved(TransitTransactionResponse transactionResponse, TransitResponseCode responseCode) {
        return (transactionResponse != null && responseCode != null) &&
                (responseCode.getCodeType() == AuthorizationOutcome.Approval
                        || responseCode.getCodeType() == AuthorizationOutcome.PartialApproval);
    }

    /**
     * Same approval test without a response object; a null code yields false. The capture,
     * adjustment and batch-close checks all rest on it.
     */
    private static boolean isApprovalCode(TransitResponseCode responseCode) {
        return responseCode != null && (responseCode.getCodeType() == AuthorizationOutcome.Approval
                || responseCode.getCodeType() == AuthorizationOutcome.PartialApproval);
    }

    /**
     * The switch has only a default branch, so every code handed over maps to UNKNOWN;
     * toTransactionResult calls it only after its own null check, since switching on a null enum
     * throws NullPointerException.
     */
    private static TransitTransactionResult resolveConnectionError(final TransitResponseCode responseCode) {
        switch (responseCode) {
            default:
                return TransitTransactionResult.UNKNOWN;
        }
    }

    /**
     * Returns the tag strings of all nodes except track 1 and track 2 discretionary data, PAN and
     * track 2 equivalent data, keeping the input order. A null list gives an empty list, never
     * null, so callers can addAll the result directly. Example: nodes [PAN, X,
     * TRACK_2_EQUIVALENT_DATA, Y] give the tag strings of X and Y.
     */
    private static List<String> getNonSensitiveEmvData(List<TlvNode> emvTags) {
        List<String> tagList = new ArrayList<>();
        if (emvTags != null) {
            for (TlvNode tlvNode : emvTags) {
                if (tlvNode.getTagId() != TagId.TRACK_1_DISCRETIONARY_DATA && tlvNode.getTagId() != TagId.TRACK_2_DISCRETIONARY_DATA && tlvNode.getTagId() != TagId.PAN &&
                        tlvNode.getTagId() != TagId.TRACK_2_EQUIVALENT_DATA) {
                    tagList.add(tlvNode.getTagString());
                }
            }
        }
        return tagList;
    }

    /**
     * The code arrives as a string and is parsed with TransitResponseCode.fromString before the
     * shared approval test; a null response object gives false whatever the code.
     */
    static boolean isCaptureApproved(TransitCaptureResponse captureResponse, String responseCode) {
        return captureResponse != null && isApprovalCode(TransitResponseCode.fromString(responseCode));
    }

    static boolean isAdjustmentApproved(TransitTransactionAdjustmentResponse adjustmentResponse, String responseCode) {
        return adjustmentResponse != null && isApprovalCode(TransitResponseCode.fromString(responseCode));
    }

    /**
     * Unlike the capture and adjustment checks, the code is read from the response itself, so only
     * a non-null response carrying an approval or partial-approval code passes.
     */
    static boolean isBatchCloseApproved(TransitBatchCloseResponse closeBatchResponse) {
        return closeBatchResponse != null && isApprovalCode(closeBatchResponse.getResponseCode());
    }

    /**
     * Fills an auth request from the transaction's card data. There is no null check here, so the
     * transaction must carry CardData and, for EMV, EMV contactless and fallback swipe, terminal
     * info; otherwise a NullPointerException is thrown.
     */
    static void fillAuthRequest(final TransitAuth request, final TransactionRequest2 transaction) {
        CardData cardData = transaction.getCardData();

        // The source must be set first because the switch below reads it back from the request. An
        // entry mode with no mapping yields null, and switching on null throws
        // NullPointerException rather than reaching the default branch.
        request.setCardDataSource(toCardDataSourceType(cardData.getCardDataSource()));

        // Postal code and first address line are copied only when non-empty, so an empty string
        // leaves those request fields as they were.
        if (cardData.getCardholderAddress() != null) {
            String postal = cardData.getCardholderAddress().getPostalCode();
            String address =cardData.getCardholderAddress().getAddressLine1();
            if (!TextUtils.isEmpty(postal)) {
                request.setZip(postal);
            }
            if (!TextUtils.isEmpty(address)) {
                request.setAddressLine1(address);
            }
        }

        switch (request.getCardDataSource()) {
            // For a swipe the name is copied only if present; the packed encrypted data is sent as
            // emulated track data together with its KSN and encryption type.
            case SWIPE:
                if (!TextUtils.isEmpty(cardData.getCardholderName())) {
                    request.setCardHolderName(cardData.getCardholderName());
                }
                request.setKsn(cardData.getKsn());
                request.setEncryptionType(toEncryptionType(cardData.getEncryptionType()));
                request.setEmulatedTrackData(cardData.getPackedEncryptedData());

                break;
            // Contact and contactless chip reads both send the packed encrypted data as track 2
            // data, with no fallback to the unpacked encrypted data that fillSaleRequest has.
            case EMV:
            case EMV_CONTACTLESS:
                request.setPaymentAppVersion(transaction.getTerminalInfo().getAppVersion());
                request.setKsn(cardData.getKsn());
                request.setEncryptionType(toEncryptionType(cardData.getEncryptionType()));
                request.setTrack2Data(cardData.getPackedEncryptedData());

                // The sale request's EmvTags holder is reused for the auth request; only tags that
                // pass getNonSensitiveEmvData are added.
                TransitSale.EmvTags transitEmvData = new TransitSale.EmvTags();
                List<String> emvTags = getNonSensitiveEmvData(cardData.getEmvTlvData());
                transitEmvData.getTag().addAll(emvTags); //add all passed tags to request
                request.setEmvTags(transitEmvData);
                break;
            // Card-not-present sources copy PAN, name, CVV2 and expiry without empty checks, so
            // nulls pass through, and clear the five terminal capability fields to null.
            case MANUAL:
            case MAIL:
            case PHONE:
            case INTERNET:
                request.setCardNumber(cardData.getPan());
                request.setCardHolderName(cardData.getCardholderName());

                request.setCvv2(cardData.getCvv2());
                request.setExpirationDate(cardData.getExpirationDate());

                request.setTerminalOperatingEnvironment(null);
                request.setTerminalAuthenticationCapability(null);
                request.setTerminalOutputCapability(null);
                request.setCardholderAuthenticationMethod(null);
                request.setTerminalCapability(null);
                break;

            // NFC tags go in a separate NfcTags holder, filtered the same way as EMV tags, while
            // the packed encrypted data travels as emulated track data as for a swipe.
            case NFC:
                TransitSale.NfcTags transitNfcData = new TransitSale.NfcTags();
                List<String> nfcTags = getNonSensitiveEmvData(cardData.getEmvTlvData());
                transitNfcData.getTag().addAll(nfcTags); //add all passed tags to request
                request.setNfcTags(transitNfcData);

                if (!TextUtils.isEmpty(cardData.getCardholderName())) {
                    request.setCardHolderName(cardData.getCardholderName());
                }
                request.setKsn(cardData.getKsn());
                request.setEncryptionType(toEncryptionType(cardData.getEncryptionType()));
                request.setEmulatedTrackData(cardData.getPackedEncryptedData());

                break;
            case FALLBACK_SWIPE:
                request.setKsn(cardData.getKsn());
                request.setPaymentAppVersion(transaction.getTerminalInfo().getAppVersion());
                request.setEncryptionType(toEncryptionType(cardData.getEncryptionType()));
                request.setTrack2Data(cardData.getPackedEncryptedData());

                // A null fallback reason maps to null, and then no fallback condition is set.
                EmvFailureReason fallbackCondition = toFallbackCondition(cardData.getFallbackReason());

                if (fallbackCondition != null) {
                    request.setEmvFallbackCondition(fallbackCondition.name());
                }

                // The last chip read is reported unless the condition is NO_CANDIDATE_LIST.
                // Example: reason EMPTY_CANDIDATE_LIST gives NO_CANDIDATE_LIST and no chip read
                // field; any other reason gives ICC_TERMINAL_ERROR, and a null reason gives no
                // condition, and both of those still set the chip read field.
                if (fallbackCondition != EmvFailureReason.NO_CANDIDATE_LIST) {
                    if (cardData.getLastChipRead() != null) {
                        request.setLastChipRead(toChipReadResult(cardData.getLastChipRead()).name());
                    } else {
                        // With no recorded chip read the field is reported as
                        // NOT_A_CHIP_TRANSACTION rather than left empty.
                        request.setLastChipRead(ChipTransactionStatus.NOT_A_CHIP_TRANSACTION.name());
                    }
                }
                break;
            // Any other source is rejected with an IllegalArgumentException naming it.
            default:
                throw new IllegalArgumentException("CardDataSourceType " + request.getCardDataSource() + " not supported.");
        }
    }

    /**
     * Fills a sale request the same way as fillAuthRequest, except that a transaction without
     * CardData leaves the request untouched instead of failing, and chip reads may fall back to
     * unpacked encrypted data.
     */
    static void fillSaleRequest(final TransitSale request, final TransactionRequest2 transaction) {
        CardData cardData = transaction.getCardData();

        if (cardData != null) {
            request.setCardDataSource(toCardDataSourceType(cardData.getCardDataSource()));

            if (cardData.getCardholderAddress() != null) {
                String postal = cardData.getCardholderAddress().getPostalCode();
                String address = cardData.getCardholderAddress().getAddressLine1();
                if (!TextUtils.isEmpty(postal)) {
                    request.setZip(postal);
                }
                if (!TextUtils.isEmpty(address)) {
                    request.setAddressLine1(address);
                }
            }

            switch (request.getCardDataSource()) {
                case SWIPE:
                    if (!TextUtils.isEmpty(cardData.getCardholderName())) {
                        request.setCardHolderName(cardData.getCardholderName());
                    }
                    request.setKsn(cardData.getKsn());
                    request.setEncryptionType(toEncryptionType(cardData.getEncryptionType()));
                    request.setEmulatedTrackData(cardData.getPackedEncryptedData());

                    break;
                case EMV:
                case EMV_CONTACTLESS:
                    request.setPaymentAppVersion(transaction.getTerminalInfo().getAppVersion());
                    request.setKsn(cardData.getKsn());
                    request.setEncryptionType(toEncryptionType(cardData.getEncryptionType()));

                    // Packed encrypted data is preferred; when it is null the plain encrypted data
                    // is sent as track 2 instead.
                    if (cardData.getPackedEncryptedData() != null) {
                        request.setTrack2Data(cardData.getPackedEncryptedData());
                    } else {
                        request.setTrack2Data(cardData.getEncryptedData());
                    }

                    TransitSale.EmvTags transitEmvData = new TransitSale.EmvTags();
                    List<String> emvTags = getNonSensitiveEmvData(cardData.getEmvTlvData());
                    transitEmvData.getTag().addAll(emvTags); //add all passed tags to request
                    request.setEmvTags(transitEmvData);

                    break;
                case MANUAL:
                case MAIL:
                case PHONE:
                case INTERNET:
                    request.setCardNumber(cardData.getPan());
                    request.setCardHolderName(cardData.getCardholderName());

                    request.setCvv2(cardData.getCvv2());
                    request.setExpirationDate(cardData.getExpirationDate());

                    request.setTerminalOperatingEnvironment(null);
                    request.setTerminalAuthenticationCapability(null);
                    request.setTerminalOutputCapability(null);
                    request.setCardholderAuthenticationMethod(null);
                    request.setTerminalCapability(null);
                    break;

                case NFC:
                    TransitSale.NfcTags transitNfcData = new TransitSale.NfcTags();
                    List<String> nfcTags = getNonSensitiveEmvData(cardData.getEmvTlvData());
                    transitNfcData.getTag().addAll(nfcTags); //add all passed tags to request
                    request.setNfcTags(transitNfcData);

                    if (!TextUtils.isEmpty(cardData.getCardholderName())) {
                        request.setCardHolderName(cardData.getCardholderName());
                    }
                    request.setKsn(cardData.getKsn());
                    request.setEncryptionType(toEncryptionType(cardData.getEncryptionType()));
                    request.setEmulatedTrackData(cardData.getPackedEncryptedData());

                    break;
                case FALLBACK_SWIPE:
                    request.setKsn(cardData.getKsn());
                    request.setPaymentAppVersion(transaction.getTerminalInfo().getAppVersion());
                    request.setEncryptionType(toEncryptionType(cardData.getEncryptionType()));
                    request.setTrack2Data(cardData.getPackedEncryptedData());

                    EmvFailureReason fallbackCondition = toFallbackCondition(cardData.getFallbackReason());

                    if (fallbackCondition != null) {
                        request.setEmvFallbackCondition(fallbackCondition.name());
                    }

                    // Same rule as in fillAuthRequest: the chip read is omitted only for
                    // NO_CANDIDATE_LIST.
                    if (fallbackCondition != EmvFailureReason.NO_CANDIDATE_LIST) {
                        if (cardData.getLastChipRead() != null) {
                            request.setLastChipRead(toChipReadResult(cardData.getLastChipRead()).name());
                        } else {
                            request.setLastChipRead(ChipTransactionStatus.NOT_A_CHIP_TRANSACTION.name());
                        }
                    }
                    break;
                default:
                    throw new IllegalArgumentException("CardDataSourceType " + request.getCardDataSource() + " not supported.");
            }
        }
    }

    /**
     * Fills a return request; like fillSaleRequest it does nothing when the transaction has no
     * CardData. It sets no address, app version or EMV tags, and swipe, chip and NFC reads send
     * getEncryptedData rather than the packed data the other fill methods use.
     */
    static void fillReturnRequest(final TransitReturn request, final TransactionRequest2 transaction) {
        CardData cardData = transaction.getCardData();

        if (cardData != null) {
            request.setCardDataSource(toCardDataSourceType(cardData.getCardDataSource()));

            switch (request.getCardDataSource()) {
                case SWIPE:
                    if (!TextUtils.isEmpty(cardData.getCardholderName())) {
                        request.setCardHolderName(cardData.getCardholderName());
                    }
                    request.setKsn(cardData.getKsn());
                    request.setEncryptionType(toEncryptionType(cardData.getEncryptionType()));
                    request.setEmulatedTrackData(cardData.getEncryptedData());

                    break;
                case EMV:
                case EMV_CONTACTLESS:
                    request.setKsn(cardData.getKsn());
                    request.setEncryptionType(toEncryptionType(cardData.getEncryptionType()));
                    request.setTrack2Data(cardData.getEncryptedData());
                    break;

                // Card-not-present fields are copied as-is; unlike the auth and sale requests, no
                // terminal capability fields are cleared.
                case MANUAL:
                case MAIL:
                case PHONE:
                case INTERNET:
                    request.setCardNumber(cardData.getPan());
                    request.setCardHolderName(cardData.getCardholderName());

                    request.setCvv2(cardData.getCvv2());
                    request.setExpirationDate(cardData.getExpirationDate());
                    break;
                case NFC:
                    if (!TextUtils.isEmpty(cardData.getCardholderName())) {
                        request.setCardHolderName(cardData.getCardholderName());
                    }
                    request.setKsn(cardData.getKsn());
                    request.setEncryptionType(toEncryptionType(cardData.getEncryptionType()));
                    request.setEmulatedTrackData(cardData.getEncryptedData());

                    break;
                // Fallback swipe sends both the card's track 2 value and its encrypted data, as
                // track 2 and emulated track data respectively, with no fallback condition or chip
                // read.
                case FALLBACK_SWIPE:
                    request.setKsn(cardData.getKsn());
                    request.setEncryptionType(toEncryptionType(cardData.getEncryptionType()));
                    request.setTrack2Data(cardData.getTrack2());
                    request.setEmulatedTrackData(cardData.getEncryptedData());
                    break;
                default:
                    throw new IllegalArgumentException("CardDataSourceType " + request.getCardDataSource() + " not supported.");
            }
        }
    }

    /**
     * Maps the device entry mode to the host's card data source, e.g. KEYED becomes MANUAL,
     * CONTACTLESS_MSR becomes NFC and FALLBACK becomes FALLBACK_SWIPE. Unlisted modes return null,
     * which makes the fill methods' switch throw NullPointerException; a null entry mode throws
     * here for the same reason.
     */
    private static TransitCardDataSourceType toCardDataSourceType(EntryMode entryMode) {
        TransitCardDataSourceType cardDataSource = null;

        switch (entryMode) {
            case MSR: // Track data read from the device magnetic stripe reader
                cardDataSource = TransitCardDataSourceType.SWIPE;
                break;
            case SCR:
                cardDataSource = TransitCardDataSourceType.EMV;
                break;
            case CONTACTLESS_MSR: // Track data read from the device NFC antenna (MSR Mode)
                cardDataSource = TransitCardDataSourceType.NFC;
                break;
            case CONTACTLESS_EMV:
                cardDataSource = TransitCardDataSourceType.EMV_CONTACTLESS;
                break;
            case KEYED:
                cardDataSource = TransitCardDataSourceType.MANUAL;
                break;
            case PHONE:
                cardDataSource = TransitCardDataSourceType.PHONE;
                break;
            case MAIL:
                cardDataSource = TransitCardDataSourceType.MAIL;
                break;
            case INTERNET:
                cardDataSource = TransitCardDataSourceType.INTERNET;
                break;
            case FALLBACK:
                cardDataSource = TransitCardDataSourceType.FALLBACK_SWIPE;
                break;
            default:
                break;
        }

        return cardDataSource;
    }

    /**
     * Parses a transaction id, returning -1 and logging through Timber when the text is not a
     * valid long. Long.parseLong rejects null, blank, non-numeric and out-of-range input with
     * NumberFormatException, so "12345" gives 12345 while "abc" or "99999999999999999999" gives
     * -1; an input of "-1" cannot be told apart from a failure.
     */
    static long parseLongSafely(final String transactionId) {
        long transId = -1;

        try {
            transId = Long.parseLong(transactionId);
        } catch (NumberFormatException e) {
            Timber.e(e);
        }

        return transId;
    }

    /**
     * A null type maps to null; VOLTAGE and TDES map by name and every other value falls to
     * IDT_TDES.
     */
    private static TransitEncryptionTypeType toEncryptionType(EncryptionType encryptionType) {
        TransitEncryptionTypeType encryptionTypeType = null;

        if (encryptionType != null) {
            switch (encryptionType) {
                case VOLTAGE:
                    encryptionTypeType = TransitEncryptionTypeType.VOLTAGE;
                    break;
                case TDES:
                    encryptionTypeType = TransitEncryptionTypeType.TDES;
                    break;
                default:
                    encryptionTypeType = TransitEncryptionTypeType.IDT_TDES;
                    break;
            }
        }

        return encryptionTypeType;
    }

    /**
     * Customer voids and chip declines map to the post-authorization decline reasons, timeouts and
     * partial reversals keep their names, and every other reason becomes DEVICE_UNAVAILABLE. A
     * null reason throws NullPointerException at the switch.
     */
    static TransitVoidReason toVoidReason(final ReversalReason reversalReason) {
        TransitVoidReason reason = null;
        switch (reversalReason) {
            case VOIDED_BY_CUSTOMER:
                reason = TransitVoidReason.POST_AUTH_USER_DECLINE;
                break;
            case DEVICE_TIMEOUT:
                reason = TransitVoidReason.DEVICE_TIMEOUT;
                break;
            case PARTIAL_REVERSAL:
                reason = TransitVoidReason.PARTIAL_REVERSAL;
                break;
            case CHIP_DECLINED:
                reason = TransitVoidReason.POST_AUTH_CHIP_DECLINE;
                break;
            default:
                reason = TransitVoidReason.DEVICE_UNAVAILABLE;
        }

        return reason;
    }

    /**
     * Null stays null, an EMPTY_CANDIDATE_LIST error becomes NO_CANDIDATE_LIST and any other error
     * becomes ICC_TERMINAL_ERROR; the fallback branches use the NO_CANDIDATE_LIST result to decide
     * whether to report the last chip read.
     */
    private static EmvFailureReason toFallbackCondition(CandidateListError conditionCode) {
        EmvFailureReason fallbackCondition = null;

        if (conditionCode != null) {
            switch (conditionCode) {
                case EMPTY_CANDIDATE_LIST:
                    fallbackCondition = EmvFailureReason.NO_CANDIDATE_LIST;
                    break;
                default:
                    fallbackCondition = EmvFailureReason.ICC_TERMINAL_ERROR;
                    break;
            }
        }

        return fallbackCondition;
    }

    /**
     * Null and any value not named below map to UNKNOWN; the other three keep their names.
     */
    private static ChipTransactionStatus toChipReadResult(ChipResult chipResult) {
        if (chipResult == null) {
            return ChipTransactionStatus.UNKNOWN;
        }
        switch (chipResult) {
            case SUCCESSFUL:
                return ChipTransactionStatus.SUCCESSFUL;
            case FAILED:
                return ChipTransactionStatus.FAILED;
            case NOT_A_CHIP_TRANSACTION:
                return ChipTransactionStatus.NOT_A_CHIP_TRANSACTION;
            default:
                return ChipTransactionStatus.UNKNOWN;
        }
    }

    /**
     * Null codes and code types with no case below give UNKNOWN. Example: a Denial code gives
     * DECLINED, a PartialApproval code gives PARTIAL_APPROVAL, and a ConnectionError code goes
     * through resolveConnectionError and also ends as UNKNOWN.
     */
    static TransitTransactionResult toTransactionResult(TransitResponseCode responseCode) {
        if (responseCode != null) {
            switch (responseCode.getCodeType()) {
                case Approval:
                    return TransitTransactionResult.APPROVED;
                case PartialApproval:
                    return TransitTransactionResult.PARTIAL_APPROVAL;
                case Denial:
                    return TransitTransactionResult.DECLINED;
                case ConnectionError:
                    return resolveConnectionError(responseCode);
                case Unknown:
                    return TransitTransactionResult.UNKNOWN;
            }
        }
        return TransitTransactionResult.UNKNOWN;
    }
}
