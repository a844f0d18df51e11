/*
 * Stateless conversions between the app's terminal, tender and tax types and the payment SDK's
 * model types, used in both directions. Every method given null returns null, except
 * isSupportedConnection, which returns false. Values without a case usually map to null, but
 * toAvsCode falls back to NONE, toTenderMethod to Manual and toCardDataSourceLabel to "Keyed".
 * isSupportedConnection builds on toLibraryConnectionType, so a connection added there becomes
 * supported at once.
 */
package app.terminal.enummap.payment;

import android.text.TextUtils;

import app.payment.terminal.providers.TerminalConnection;
import app.payment.terminal.providers.TerminalModel;

import com.selbetia.pos.library.constants.enums.TaxCategory;
import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;

import payment.model.CardBrand;
import payment.model.ConnectionType2;
import payment.model.EntryMode;
import payment.model.PostalVerificationType;
import payment.model.TaxType;
import payment.model.TransactionType2;

/**
 * Maps between the app's terminal, tender and card names and the payment SDK's. Amounts are
 * cents, written as digit strings.
 */
public class PaymentMappers {

    /**
     * The connections the SDK drives, and Internal (no reader: keyed entry only).
     */
    public static boolean isSupportedConnection(TerminalConnection connection) {
        // Internal has no case in toLibraryConnectionType and would map to null, so it is accepted
        // by name; a null connection matches neither test and gives false.
        return connection == TerminalConnection.Internal || toLibraryConnectionType(connection) != null;
    }

    /**
     * The reader model of an app terminal; the Virtual Terminal has none.
     */
    public static payment.model.TerminalModel toDeviceModel(TerminalModel model) {
        if (model == null) {
            return null;
        }
        // The Moby 3000 and Moby 8500 entries for TransIT, ProPay and ProPay_Mobile each collapse
        // to one reader model. Any app model without a case, such as the Virtual Terminal, falls
        // to the default and gets null.
        switch (model) {
            case RP450TransIT:
                return payment.model.TerminalModel.INGENICO_RP450C;
            case RP450BtTransIT:
                return payment.model.TerminalModel.INGENICO_RP45BT;
            case Moby3000TransIT:
            case Moby3000ProPay:
            case Moby3000ProPay_Mobile:
                return payment.model.TerminalModel.INGENICO_MOBY_3000;
            case Moby8500TansIT:
            case Moby8500ProPay:
            case Moby8500ProPay_Mobile:
                return payment.model.TerminalModel.INGENICO_MOBY_8500;
            default:
                return null;
        }
    }

    /**
     * Returns null for Internal and for any connection without a case, and isSupportedConnection
     * relies on that null to reject them.
     */
    public static ConnectionType2 toLibraryConnectionType(TerminalConnection connection) {
        if (connection == null) {
            return null;
        }
        switch (connection) {
            case AudioJack:
                return ConnectionType2.AUDIO_JACK;
            case Bluetooth:
                return ConnectionType2.BLUETOOTH;
            case TCP_IP:
                return ConnectionType2.TCP_IP;
            case USB:
                return ConnectionType2.USB;
            default:
                return null;
        }
    }

    public static String longToString(Long value) {
        // String.valueOf gives plain digits with no grouping, for example 1250 becomes "1250";
        // null stays null instead of becoming the text "null".
        return value != null ? String.valueOf(value) : null;
    }

    /**
     * Null for an empty or non-numeric text.
     */
    public static Long parseLongOrNull(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed first, so " 42 " gives 42. "4.2", "12a" and numbers
            // beyond the long range throw NumberFormatException and give null.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static PostalVerificationType toAvsCode(AvsType avsType) {
        if (avsType == null) {
            return null;
        }
        // Only Zip and ZipAddress have SDK equivalents. Any other AVS type becomes NONE rather
        // than null, so null here means only that no AvsType was given.
        switch (avsType) {
            case Zip:
                return PostalVerificationType.ZIP;
            case ZipAddress:
                return PostalVerificationType.ZIP_ADDRESS;
            default:
                return PostalVerificationType.NONE;
        }
    }

    public static TaxType toTaxCategory(TaxCategory taxCategory) {
        // Only TaxExempt has an SDK tax type. Every other category, and null, gives null, so
        // callers receive no tax type at all rather than a default one.
        return taxCategory == TaxCategory.TaxExempt ? TaxType.TAX_EXEMPT : null;
    }

    public static ZalbeRaAction toZalbeRaAction(TransactionType2 type) {
        if (type == null) {
            return null;
        }
        // The SDK type names differ from the app's: FORCED_AUTH becomes ForceAuth and BATCH_CLOSE
        // becomes CloseBatch. Types without a case, such as adjustments, give null.
        switch (type) {
            case SALE:
                return ZalbeRaAction.Sale;
            case AUTH:
                return ZalbeRaAction.Auth;
            case CAPTURE:
                return ZalbeRaAction.Capture;
            case FORCED_AUTH:
                return ZalbeRaAction.ForceAuth;
            case VOID:
                return ZalbeRaAction.Void;
            case REFUND:
                return ZalbeRaAction.Refund;
            case BATCH_CLOSE:
                return ZalbeRaAction.CloseBatch;
            default:
                return null;
        }
    }

    public static PaymentCardType toPaymentCardType(CardBrand cardBrand) {
        if (cardBrand == null) {
            return null;
        }
        // Only the four brands listed map; JCB, UNKNOWN and any other brand give null.
        switch (cardBrand) {
            case VISA:
                return PaymentCardType.Visa;
            case MASTERCARD:
                return PaymentCardType.MasterCard;
            case AMERICAN_EXPRESS:
                return PaymentCardType.AmericanExpress;
            case DISCOVER:
                return PaymentCardType.Discover;
            default:
                return null;
        }
    }

    public static TenderMethod toTenderMethod(EntryMode entryMode) {
        if (entryMode == null) {
            return null;
        }
        // SCR is the chip read, so it maps to EMV. Both contactless modes map to NFC, and fallback
        // swipes count as Swipe. Any other entry mode is treated as Manual.
        switch (entryMode) {
            case SCR:
                return TenderMethod.EMV;
            case CONTACTLESS_EMV:
            case CONTACTLESS_MSR:
                return TenderMethod.NFC;
            case MSR:
            case FALLBACK:
                return TenderMethod.Swipe;
            default:
                return TenderMethod.Manual;
        }
    }

    /**
     * How the card was read, as printed on the receipt.
     */
    public static String toCardDataSourceLabel(EntryMode entryMode) {
        if (entryMode == null) {
            return null;
        }
        // The cases mirror toTenderMethod, except that FALLBACK gets its own label instead of
        // sharing "Swiped".
        switch (entryMode) {
            case SCR:
                return "Chip";
            case CONTACTLESS_EMV:
            case CONTACTLESS_MSR:
                return "Contactless";
            case MSR:
                return "Swiped";
            case FALLBACK:
                return "Fallback";
            default:
                return "Keyed";
        }
    }
}
