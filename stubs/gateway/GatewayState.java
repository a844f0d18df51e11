/*
 * Stand-in for the ProPay payment gateway, which can't be had here: what the gateway holds and
 * its rules. A merchant signs in with the user name, password and PIN it was started with and gets
 * a session token; every other call must carry a token it issued. An authorisation checks the card
 * number's Luhn check digit, the expiry (not past) and the amount (positive); the card number
 * 4000 0000 0000 0002 is declined by the issuer (DECLINED_CARD). An approval gets a transaction id
 * and an authorisation code and is kept, so that capture, void and refund act on it: a capture takes
 * an authorised amount once; a void releases an unsettled transaction once; settle() is the
 * gateway's end-of-day run, after which a captured transaction can only be refunded, up to what is
 * left of its captured amount.
 */
package gateway;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class GatewayState {

    /** The card number the issuer always declines (Luhn-valid) */
    public static final String DECLINED_CARD = "4000000000000002";

    public static final String APPROVED = "00";
    public static final String DECLINED = "05";
    public static final String INVALID_TRANSACTION = "12";
    public static final String INVALID_AMOUNT = "13";
    public static final String INVALID_CARD = "14";
    public static final String EXPIRED_CARD = "54";
    public static final String NOT_SIGNED_IN = "63";

    public enum Status { AUTHORIZED, DECLINED, CAPTURED, VOIDED }

    /**
     * A call's outcome: the result code and message, the transaction it acted on (if any) and the
     * amount it authorised, captured, voided or refunded (else the amount asked for)
     */
    public static final class Outcome {
        public final String code;
        public final String message;
        public final Transaction transaction;
        public final long amount;

        Outcome(String code, String message, Transaction transaction, long amount) {
            this.code = code;
            this.message = message;
            this.transaction = transaction;
            this.amount = amount;
        }

        public boolean approved() {
            return APPROVED.equals(code);
        }
    }

    /** One transaction as the gateway holds it; amounts in cents */
    public static final class Transaction {
        private final String id;
        private final String authorizationCode;
        private final String cardType;
        private final String maskedCardNumber;
        private final String invoiceNumber;
        private final String entry;
        private final long authorizedAmount;
        private final long tipAmount;
        private Status status;
        private long capturedAmount;
        private long refundedAmount;
        private boolean settled;

        Transaction(String id, String authorizationCode, String cardType, String maskedCardNumber, String invoiceNumber,
                    String entry, long authorizedAmount, long tipAmount, Status status) {
            this.id = id;
            this.authorizationCode = authorizationCode;
            this.cardType = cardType;
            this.maskedCardNumber = maskedCardNumber;
            this.invoiceNumber = invoiceNumber;
            this.entry = entry;
            this.authorizedAmount = authorizedAmount;
            this.tipAmount = tipAmount;
            this.status = status;
        }

        private Transaction copy() {
            Transaction copy = new Transaction(id, authorizationCode, cardType, maskedCardNumber, invoiceNumber, entry,
                    authorizedAmount, tipAmount, status);
            copy.capturedAmount = capturedAmount;
            copy.refundedAmount = refundedAmount;
            copy.settled = settled;
            return copy;
        }

        public String getId() {
            return id;
        }

        public String getAuthorizationCode() {
            return authorizationCode;
        }

        public String getCardType() {
            return cardType;
        }

        public String getMaskedCardNumber() {
            return maskedCardNumber;
        }

        public String getInvoiceNumber() {
            return invoiceNumber;
        }

        /** The call that authorised it: AuthorizeManualEntry, AuthorizeCardSwipe, AuthorizeEmv or AuthorizeEmvFallback */
        public String getEntry() {
            return entry;
        }

        public long getAuthorizedAmount() {
            return authorizedAmount;
        }

        public long getTipAmount() {
            return tipAmount;
        }

        public Status getStatus() {
            return status;
        }

        public long getCapturedAmount() {
            return capturedAmount;
        }

        public long getRefundedAmount() {
            return refundedAmount;
        }

        public boolean isSettled() {
            return settled;
        }
    }

    private final String username;
    private final String password;
    private final String pin;
    private final List<String> sessions = new ArrayList<>();
    private final Map<String, Transaction> transactions = new LinkedHashMap<>();
    private final Random random = new Random();
    private long nextId = 100001;

    public GatewayState(String username, String password, String pin) {
        this.username = username;
        this.password = password;
        this.pin = pin;
    }

    /** SetPin: a new session token for the merchant's own credentials, else null */
    public synchronized String signIn(String username, String password, String pin) {
        if (!this.username.equals(username) || !this.password.equals(password) || !this.pin.equals(pin)) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        sessions.add(token);
        return token;
    }

    public synchronized boolean isSignedIn(String sessionToken) {
        return sessionToken != null && sessions.contains(sessionToken);
    }

    /**
     * Authorises a card. expiry is MMYY for a keyed card (keyed true) and YYMM as a card's track
     * holds it.
     */
    public synchronized Outcome authorize(String entry, String cardNumber, String expiry, boolean keyed, long amount,
                                          long tipAmount, String invoiceNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d{12,19}") || !luhn(cardNumber)) {
            return new Outcome(INVALID_CARD, "Invalid card number", null, amount);
        }
        YearMonth expires = expiry(expiry, keyed);
        if (expires == null) {
            return new Outcome(EXPIRED_CARD, "Invalid expiration date", null, amount);
        }
        if (expires.isBefore(YearMonth.now())) {
            return new Outcome(EXPIRED_CARD, "Expired card", null, amount);
        }
        if (amount <= 0) {
            return new Outcome(INVALID_AMOUNT, "Invalid amount", null, amount);
        }
        boolean declined = DECLINED_CARD.equals(cardNumber);
        Transaction transaction = new Transaction(String.valueOf(nextId++),
                declined ? null : String.format("%06d", random.nextInt(1000000)), cardType(cardNumber), mask(cardNumber),
                invoiceNumber, entry, declined ? 0 : amount, tipAmount, declined ? Status.DECLINED : Status.AUTHORIZED);
        transactions.put(transaction.id, transaction);
        return declined ? new Outcome(DECLINED, "Declined", transaction.copy(), amount)
                : new Outcome(APPROVED, "Approved", transaction.copy(), amount);
    }

    /** Captures an authorisation, once, for an amount up to the authorised one */
    public synchronized Outcome capture(String transactionId, long amount) {
        Transaction transaction = transactions.get(transactionId);
        if (transaction == null || transaction.status != Status.AUTHORIZED) {
            return refused(transaction == null ? "Transaction not found"
                    : "Transaction cannot be captured: it is " + transaction.status, transaction, amount);
        }
        if (amount <= 0 || amount > transaction.authorizedAmount) {
            return new Outcome(INVALID_AMOUNT, "Invalid capture amount", transaction.copy(), amount);
        }
        transaction.status = Status.CAPTURED;
        transaction.capturedAmount = amount;
        return new Outcome(APPROVED, "Captured", transaction.copy(), amount);
    }

    /**
     * Voids an unsettled transaction (authorised or captured), once; refunds a settled one for
     * an amount up to what is left of its captured amount.
     */
    public synchronized Outcome voidOrRefund(String transactionId, long amount) {
        Transaction transaction = transactions.get(transactionId);
        if (transaction == null || transaction.status == Status.DECLINED || transaction.status == Status.VOIDED) {
            return refused(transaction == null ? "Transaction not found"
                    : "Transaction cannot be voided: it is " + transaction.status, transaction, amount);
        }
        if (!transaction.settled) {
            long voided = transaction.status == Status.CAPTURED ? transaction.capturedAmount : transaction.authorizedAmount;
            transaction.status = Status.VOIDED;
            return new Outcome(APPROVED, "Voided", transaction.copy(), voided);
        }
        if (amount <= 0 || amount > transaction.capturedAmount - transaction.refundedAmount) {
            return new Outcome(INVALID_AMOUNT, "Refund exceeds the captured amount left", transaction.copy(), amount);
        }
        transaction.refundedAmount += amount;
        return new Outcome(APPROVED, "Refunded", transaction.copy(), amount);
    }

    /** The end-of-day run: every captured transaction is settled */
    public synchronized void settle() {
        for (Transaction transaction : transactions.values()) {
            if (transaction.status == Status.CAPTURED) {
                transaction.settled = true;
            }
        }
    }

    /** A copy of every transaction authorised or declined, oldest first */
    public synchronized List<Transaction> transactions() {
        List<Transaction> copies = new ArrayList<>();
        for (Transaction transaction : transactions.values()) {
            copies.add(transaction.copy());
        }
        return Collections.unmodifiableList(copies);
    }

    /** A copy of the transaction with this id, or null */
    public synchronized Transaction transaction(String transactionId) {
        Transaction transaction = transactions.get(transactionId);
        return transaction == null ? null : transaction.copy();
    }

    private static Outcome refused(String message, Transaction transaction, long amount) {
        return new Outcome(INVALID_TRANSACTION, message, transaction == null ? null : transaction.copy(), amount);
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** The month the card expires at the end of, or null when the text is no date */
    private static YearMonth expiry(String expiry, boolean keyed) {
        if (expiry == null || !expiry.matches("\\d{4}")) {
            return null;
        }
        int month = Integer.parseInt(keyed ? expiry.substring(0, 2) : expiry.substring(2));
        int year = 2000 + Integer.parseInt(keyed ? expiry.substring(2) : expiry.substring(0, 2));
        return month >= 1 && month <= 12 ? YearMonth.of(year, month) : null;
    }

    private static String cardType(String number) {
        int two = Integer.parseInt(number.substring(0, 2));
        int four = Integer.parseInt(number.substring(0, 4));
        if (number.startsWith("4")) {
            return "Visa";
        } else if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return "MasterCard";
        } else if (two == 34 || two == 37) {
            return "AMEX";
        } else if (number.startsWith("6011") || number.startsWith("65")) {
            return "Discover";
        } else if (four >= 3528 && four <= 3589) {
            return "JCB";
        }
        return "Unknown";
    }

    private static String mask(String number) {
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < number.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(number.substring(number.length() - 4)).toString();
    }
}
