/*
 * Stand-in for the app's own back-end (the POS API), which can't be had here: the state it keeps.
 * It starts from a seed file (stubs/backend/seed.json) and holds accounts, locations, registers
 * with their keys and hardware, users, issued tokens, the catalogue, the gateway provider settings,
 * uploaded transactions, batches with their deposits, password reset and email receipt requests.
 * Objects are kept as JSON with the field names and enum keys of the app's transfer objects.
 * BackendStandIn serves it over HTTP.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class BackendState
{
    /**
     * ExceptionCode keys this stand-in sends: those of the app's ExceptionCode enum (DECISIONS.md).
     */
    public static final int AUTHENTICATION_TOKEN_FAILED = 100000;
    public static final int REGISTER_NOT_FOUND = 100001;
    public static final int REGISTER_UNASSIGNED = 100002;
    public static final int TRANSACTION_LOCKED = 100003;
    public static final int PROVIDER_TIMEOUT = 100004;
    public static final int USER_PASSWORD_EXPIRED = 100005;
    public static final int ACCOUNT_LOCKED_OUT = 100006;
    public static final int INVALID_PIN = 100007;
    public static final int PASSWORD_REPEATED = 100008;
    public static final int PASSWORD_CHANGE_LIMIT_EXCEEDED = 100009;

    /** Permission.AccessApp */
    static final int ACCESS_APP = 94;
    /** PINType.PIN6Digit; every other PIN type is four digits */
    static final int PIN_6_DIGIT = 10001;
    static final long TOKEN_LIFETIME_MS = 12 * 60 * 60 * 1000L;
    /** Consecutive wrong passwords after which the user is locked out */
    static final int MAX_FAILED_SIGN_INS = 6;

    /** A refusal: HTTP status, ExceptionCode key (0 for none) and message */
    public static class Failure extends RuntimeException
    {
        final int status;
        final int exceptionCode;

        Failure(int status, int exceptionCode, String message)
        {
            super(message);
            this.status = status;
            this.exceptionCode = exceptionCode;
        }
    }

    static class Session
    {
        String token;
        int userId;
        int accountId;
        int locationId;
        int registerId;
        long expiresAt;
        String deviceIdentifier;
        String deviceDescription;
    }

    static class Register
    {
        JsonObject dto;
        int locationId;
        KeyPair key;
        JsonArray hardware = new JsonArray();
        JsonObject lastUpdate;
    }

    static class User
    {
        JsonObject dto;
        boolean passwordExpired;
        int failedSignIns;
    }

    static class Batch
    {
        JsonObject dto;
        int registerId;
        int locationId;
        boolean depositsSent;
        List<Long> transactionNumbers = new ArrayList<>();
    }

    static class Merchant
    {
        JsonObject account;
        Map<Integer, Register> registers = new LinkedHashMap<>();
        Map<Integer, User> users = new LinkedHashMap<>();
        JsonObject catalogue;
        JsonObject gateway;
    }

    private final JsonObject agency;
    private final List<Merchant> merchants = new ArrayList<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<Long, JsonObject> transactions = new LinkedHashMap<>();
    private final Map<Long, Integer> transactionLocations = new LinkedHashMap<>();
    private final Map<Integer, Batch> batches = new LinkedHashMap<>();
    private final List<JsonObject> passwordResets = new ArrayList<>();
    private final List<JsonObject> receiptRequests = new ArrayList<>();
    private final JsonArray auditEntries = new JsonArray();
    private final String gatewayUrl;
    private long nextTransactionId = 1;
    private int nextBatchId = 1;

    public BackendState(Path seedFile, String gatewayUrl) throws IOException
    {
        this.gatewayUrl = gatewayUrl;
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        agency = seed.getAsJsonObject("Agency");
        for (JsonElement element : seed.getAsJsonArray("Merchants"))
        {
            JsonObject m = element.getAsJsonObject();
            Merchant merchant = new Merchant();
            merchant.account = m.getAsJsonObject("Account");
            merchant.catalogue = m.getAsJsonObject("Catalogue");
            merchant.gateway = m.has("Gateway") ? m.getAsJsonObject("Gateway") : null;
            for (JsonElement r : m.getAsJsonArray("Registers"))
            {
                Register register = new Register();
                register.dto = r.getAsJsonObject().deepCopy();
                register.locationId = register.dto.remove("AccountLocationId").getAsInt();
                JsonElement hardware = register.dto.remove("RegisterHardware");
                if (hardware != null)
                    register.hardware = hardware.getAsJsonArray();
                merchant.registers.put(register.dto.get("Id").getAsInt(), register);
            }
            for (JsonElement u : m.getAsJsonArray("Users"))
            {
                User user = new User();
                user.dto = u.getAsJsonObject().deepCopy();
                JsonElement expired = user.dto.remove("PasswordExpired");
                user.passwordExpired = expired != null && expired.getAsBoolean();
                merchant.users.put(user.dto.get("Id").getAsInt(), user);
            }
            merchants.add(merchant);
        }
    }

    // ---- time and lookups ----

    static String formatDate(long millis)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    static String now()
    {
        return formatDate(System.currentTimeMillis());
    }

    private static int intOf(JsonObject o, String name)
    {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String stringOf(JsonObject o, String name)
    {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private Merchant merchant(int accountId)
    {
        for (Merchant merchant : merchants)
        {
            if (intOf(merchant.account, "Id") == accountId)
                return merchant;
        }
        throw new Failure(404, 0, "Account " + accountId + " not found");
    }

    private JsonObject location(Merchant merchant, int locationId)
    {
        for (JsonElement l : merchant.account.getAsJsonArray("AccountLocations"))
        {
            if (intOf(l.getAsJsonObject(), "Id") == locationId)
                return l.getAsJsonObject();
        }
        throw new Failure(404, 0, "Location " + locationId + " not found");
    }

    private User findUser(Merchant merchant, String username)
    {
        for (User user : merchant.users.values())
        {
            if (stringOf(user.dto, "UserName").equalsIgnoreCase(username))
                return user;
        }
        return null;
    }

    private static JsonObject publicUser(User user)
    {
        JsonObject dto = user.dto.deepCopy();
        dto.remove("Password");
        dto.remove("Pin");
        return dto;
    }

    /** The session of a token, or an AuthenticationTokenFailed refusal */
    synchronized Session session(String token)
    {
        Session session = token == null ? null : sessions.get(token);
        if (session == null || session.expiresAt < System.currentTimeMillis())
            throw new Failure(401, AUTHENTICATION_TOKEN_FAILED, "The authorization token is not valid");
        return session;
    }

    /** The register of the session's location, which the session then works on */
    private Register sessionRegister(Session session, int registerId)
    {
        Register register = merchant(session.accountId).registers.get(registerId);
        if (register == null || register.locationId != session.locationId)
            throw new Failure(404, REGISTER_NOT_FOUND, "Register " + registerId + " not found");
        session.registerId = registerId;
        return register;
    }

    // ---- sign-in and users ----

    /** A token for a username and password; byAccount leaves the location unset */
    synchronized JsonObject signIn(JsonObject request, boolean byAccount)
    {
        Merchant merchant;
        try
        {
            merchant = merchant(intOf(request, "AccountId"));
        }
        catch (Failure unknownAccount)
        {
            throw new Failure(401, 0, "Invalid username or password");
        }
        User user = findUser(merchant, stringOf(request, "Username"));
        if (user == null)
            throw new Failure(401, 0, "Invalid username or password");
        if (user.failedSignIns >= MAX_FAILED_SIGN_INS)
            throw new Failure(403, ACCOUNT_LOCKED_OUT, "This user is locked out");
        if (!stringOf(user.dto, "Password").equals(stringOf(request, "Password")))
        {
            user.failedSignIns++;
            if (user.failedSignIns >= MAX_FAILED_SIGN_INS)
                throw new Failure(403, ACCOUNT_LOCKED_OUT, "This user is locked out");
            throw new Failure(401, 0, "Invalid username or password");
        }
        user.failedSignIns = 0;
        if (!user.dto.getAsJsonArray("Permissions").contains(new JsonPrimitive(ACCESS_APP)))
            throw new Failure(403, 0, "This user may not use the app");
        // 403, not 401: the app tells this refusal by its ExceptionCode, and a streamed POST that
        // gets a 401 has its body dropped by the JDK's HttpURLConnection (the tests' HTTP stack)
        if (user.passwordExpired)
            throw new Failure(403, USER_PASSWORD_EXPIRED, "The password has expired");
        int locationId = byAccount ? 0 : intOf(request, "AccountLocationId");
        if (locationId != 0)
            location(merchant, locationId);

        Session session = new Session();
        session.token = UUID.randomUUID().toString().replace("-", "");
        session.userId = intOf(user.dto, "Id");
        session.accountId = intOf(merchant.account, "Id");
        session.locationId = locationId;
        session.deviceIdentifier = stringOf(request, "DeviceIdentifier");
        session.deviceDescription = stringOf(request, "DeviceDescription");
        session.expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        sessions.put(session.token, session);
        return tokenReply(session);
    }

    /** The same token moved to the location chosen at setup */
    synchronized JsonObject refreshToken(Session session, String pathToken, JsonObject request)
    {
        if (!session.token.equals(pathToken))
            throw new Failure(401, AUTHENTICATION_TOKEN_FAILED, "The authorization token is not valid");
        Merchant merchant = merchant(session.accountId);
        if (intOf(request, "AccountId") != 0 && intOf(request, "AccountId") != session.accountId)
            throw new Failure(403, 0, "The token belongs to another account");
        int locationId = intOf(request, "AccountLocationId");
        if (locationId != 0)
        {
            location(merchant, locationId);
            session.locationId = locationId;
        }
        session.expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        return tokenReply(session);
    }

    private JsonObject tokenReply(Session session)
    {
        Merchant merchant = merchant(session.accountId);
        JsonObject reply = new JsonObject();
        reply.addProperty("Id", session.token);
        reply.addProperty("UserId", session.userId);
        reply.addProperty("DeviceIdentifier", session.deviceIdentifier);
        reply.addProperty("DeviceDescription", session.deviceDescription);
        reply.addProperty("AccountLocationId", session.locationId);
        reply.addProperty("ExpirationDateTime", formatDate(session.expiresAt));
        reply.add("User", publicUser(merchant.users.get(session.userId)));
        reply.add("Agency", agency.deepCopy());
        if (session.locationId != 0)
            reply.add("AccountLocation", location(merchant, session.locationId).deepCopy());
        return reply;
    }

    synchronized JsonArray users(Session session)
    {
        JsonArray reply = new JsonArray();
        for (User user : merchant(session.accountId).users.values())
            reply.add(user.dto.deepCopy());
        return reply;
    }

    /** The PIN must have the account's length, digits only, and be no other user's */
    synchronized JsonObject setPin(Session session, int userId, JsonObject request)
    {
        Merchant merchant = merchant(session.accountId);
        User user = merchant.users.get(userId);
        if (user == null)
            throw new Failure(404, 0, "User " + userId + " not found");
        String pin = stringOf(request, "Pin");
        int length = intOf(merchant.account, "PINTypeId") == PIN_6_DIGIT ? 6 : 4;
        if (pin.length() != length || !pin.chars().allMatch(Character::isDigit))
            throw new Failure(400, INVALID_PIN, "The PIN must be " + length + " digits");
        for (User other : merchant.users.values())
        {
            if (other != user && pin.equals(stringOf(other.dto, "Pin")))
                throw new Failure(400, INVALID_PIN, "This PIN is already in use");
        }
        user.dto.addProperty("Pin", pin);
        return new JsonObject();
    }

    synchronized JsonObject acceptTerms(Session session, JsonObject request)
    {
        User user = merchant(session.accountId).users.get(intOf(request, "UserId"));
        if (user == null)
            throw new Failure(404, 0, "User " + intOf(request, "UserId") + " not found");
        int version = intOf(request, "TermsOfServiceId");
        if (version > intOf(user.dto, "AcceptedTosVersion"))
            user.dto.addProperty("AcceptedTosVersion", version);
        return request;
    }

    /** Records the reset request for the user named by username or email */
    synchronized JsonObject resetPassword(JsonObject request)
    {
        Merchant merchant = merchant(intOf(request, "AccountId"));
        User user = findUser(merchant, stringOf(request, "Username"));
        if (user == null)
        {
            for (User u : merchant.users.values())
            {
                if (!stringOf(request, "Email").isEmpty() && stringOf(u.dto, "Email").equalsIgnoreCase(stringOf(request, "Email")))
                    user = u;
            }
        }
        if (user == null)
            throw new Failure(404, 0, "No user matches that username or email");
        JsonObject reset = new JsonObject();
        reset.addProperty("UserId", intOf(user.dto, "Id"));
        reset.addProperty("Email", stringOf(user.dto, "Email"));
        reset.addProperty("RequestDateTime", now());
        passwordResets.add(reset);
        return new JsonObject();
    }

    /** The expired (or current) password is replaced by a different one */
    synchronized JsonObject changePassword(JsonObject request)
    {
        Merchant merchant = merchant(intOf(request, "AccountId"));
        User user = findUser(merchant, stringOf(request, "Username"));
        if (user == null || !stringOf(user.dto, "Password").equals(stringOf(request, "Password")))
            throw new Failure(401, 0, "Invalid username or password");
        String newPassword = stringOf(request, "NewPassword");
        if (newPassword.isEmpty())
            throw new Failure(400, 0, "A new password is required");
        if (newPassword.equals(stringOf(request, "Password")))
            throw new Failure(400, PASSWORD_REPEATED, "The new password must differ from the old one");
        user.dto.addProperty("Password", newPassword);
        user.passwordExpired = false;
        return publicUser(user);
    }

    // ---- account, location, registers ----

    synchronized JsonObject account(Session session)
    {
        return merchant(session.accountId).account.deepCopy();
    }

    synchronized JsonObject location(Session session, int accountId, int locationId)
    {
        if (accountId != session.accountId)
            throw new Failure(403, 0, "The token belongs to another account");
        Merchant merchant = merchant(accountId);
        JsonObject reply = location(merchant, locationId).deepCopy();
        JsonObject account = merchant.account.deepCopy();
        account.remove("AccountLocations");
        reply.add("Account", account);
        return reply;
    }

    synchronized JsonArray registers(Session session, int locationId, int deviceType)
    {
        Merchant merchant = merchant(session.accountId);
        location(merchant, locationId);
        JsonArray reply = new JsonArray();
        for (Register register : merchant.registers.values())
        {
            if (register.locationId == locationId && (deviceType == 0 || intOf(register.dto, "DeviceType") == deviceType))
                reply.add(register.dto.deepCopy());
        }
        return reply;
    }

    synchronized JsonObject register(Session session, int registerId)
    {
        return sessionRegister(session, registerId).dto.deepCopy();
    }

    /** A new RSA key pair for the register; the public part goes back as base64 */
    synchronized JsonObject registerKey(Session session, int registerId, JsonObject request)
    {
        Register register = sessionRegister(session, registerId);
        try
        {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            register.key = generator.generateKeyPair();
        }
        catch (GeneralSecurityException ex)
        {
            throw new Failure(500, 0, ex.getMessage());
        }
        if (intOf(request, "DeviceType") != 0)
            register.dto.addProperty("DeviceType", intOf(request, "DeviceType"));
        RSAPublicKey publicKey = (RSAPublicKey) register.key.getPublic();
        JsonObject key = new JsonObject();
        key.addProperty("Modulus", base64(publicKey.getModulus()));
        key.addProperty("Exponent", base64(publicKey.getPublicExponent()));
        key.addProperty("PublicKey", Base64.getEncoder().encodeToString(publicKey.getEncoded()));
        JsonObject reply = register.dto.deepCopy();
        reply.add("Key", key);
        return reply;
    }

    private static String base64(BigInteger value)
    {
        byte[] bytes = value.toByteArray();
        if (bytes.length > 1 && bytes[0] == 0)
            bytes = java.util.Arrays.copyOfRange(bytes, 1, bytes.length);
        return Base64.getEncoder().encodeToString(bytes);
    }

    synchronized JsonObject updateRegister(Session session, int registerId, JsonObject request)
    {
        Register register = sessionRegister(session, registerId);
        register.lastUpdate = request;
        if (intOf(request, "DeviceType") != 0)
            register.dto.addProperty("DeviceType", intOf(request, "DeviceType"));
        if (request.has("OrderNumberSeries") && !request.get("OrderNumberSeries").isJsonNull())
            register.dto.add("OrderNumberSeries", request.get("OrderNumberSeries"));
        return register.dto.deepCopy();
    }

    synchronized JsonArray hardware(Session session, int registerId)
    {
        return sessionRegister(session, registerId).hardware.deepCopy();
    }

    /** The body is {RegisterHardware:[...]} (or the bare list) */
    synchronized JsonObject setHardware(Session session, int registerId, JsonElement request)
    {
        Register register = sessionRegister(session, registerId);
        JsonElement list = request.isJsonObject() ? request.getAsJsonObject().get("RegisterHardware") : request;
        register.hardware = list != null && list.isJsonArray() ? list.getAsJsonArray().deepCopy() : new JsonArray();
        return new JsonObject();
    }

    /** The gateway settings, with the gateway stand-in's address when one is set */
    synchronized JsonObject provider(Session session, int locationId, int type)
    {
        Merchant merchant = merchant(session.accountId);
        location(merchant, locationId);
        if (merchant.gateway == null || intOf(merchant.gateway, "Type") != type)
            throw new Failure(404, 0, "No provider of type " + type);
        JsonObject reply = merchant.gateway.deepCopy();
        if (gatewayUrl != null)
            reply.getAsJsonObject("Data").addProperty("GatewayUrl", gatewayUrl);
        return reply;
    }

    // ---- catalogue ----

    /** A whole list; categories leave out inactive ones unless asked */
    synchronized JsonArray catalogue(Session session, String list, boolean includeInactive)
    {
        JsonArray reply = new JsonArray();
        for (JsonElement item : merchant(session.accountId).catalogue.getAsJsonArray(list))
        {
            JsonElement active = item.getAsJsonObject().get("Active");
            if (includeInactive || active == null || active.getAsBoolean())
                reply.add(item.deepCopy());
        }
        return reply;
    }

    /**
     * One page from the cursor. The next cursor is the one after the page, so the
     * page after the last is empty and its cursors are equal: the sync stops on equal cursors, the
     * history on an empty page.
     */
    synchronized JsonObject cataloguePage(Session session, String list, int cursor, int pageSize)
    {
        return page(merchant(session.accountId).catalogue.getAsJsonArray(list), cursor, pageSize);
    }

    private static JsonObject page(JsonArray items, int cursor, int pageSize)
    {
        JsonArray data = new JsonArray();
        for (int i = cursor; i < items.size() && data.size() < Math.max(pageSize, 1); i++)
            data.add(items.get(i).deepCopy());
        JsonObject reply = new JsonObject();
        reply.add("Data", data);
        reply.addProperty("PreviousCursor", cursor);
        reply.addProperty("NextCursor", cursor + data.size());
        return reply;
    }

    // ---- transactions and batches ----

    /** Stores each transaction by its number and files it in its batch */
    synchronized JsonObject upload(Session session, JsonObject group)
    {
        int registerId = intOf(group, "RegisterId") != 0 ? intOf(group, "RegisterId") : session.registerId;
        int locationId = intOf(group, "AccountLocationId") != 0 ? intOf(group, "AccountLocationId") : session.locationId;
        if (locationId != session.locationId)
            throw new Failure(403, 0, "The token belongs to another location");
        sessionRegister(session, registerId);
        Batch batch = batch(group, registerId, locationId);
        JsonArray successes = new JsonArray();
        JsonArray errors = new JsonArray();
        JsonArray sent = group.has("Transactions") ? group.getAsJsonArray("Transactions") : new JsonArray();
        for (JsonElement element : sent)
        {
            JsonObject transaction = element.getAsJsonObject().deepCopy();
            long number = transaction.has("TransactionNumber") ? transaction.get("TransactionNumber").getAsLong() : 0;
            if (number == 0)
            {
                transaction.addProperty("Message", "The transaction has no number");
                errors.add(transaction);
                continue;
            }
            JsonObject stored = transactions.get(number);
            long id = stored != null && stored.has("TransactionId") ? stored.get("TransactionId").getAsLong() : nextTransactionId++;
            transaction.addProperty("TransactionId", id);
            transaction.addProperty("IsTransactionOnServer", true);
            transaction.addProperty("RevisionDateTime", now());
            transactions.put(number, transaction);
            transactionLocations.put(number, locationId);
            if (!batch.transactionNumbers.contains(number))
                batch.transactionNumbers.add(number);
            successes.add(transaction.deepCopy());
        }
        if (!batch.depositsSent)
            batch.dto.add("Deposits", deposits(batch));
        JsonObject reply = group.deepCopy();
        reply.add("Successes", successes);
        reply.add("Errors", errors);
        return reply;
    }

    /** The batch an upload belongs to, opened on its first upload */
    private Batch batch(JsonObject group, int registerId, int locationId)
    {
        String number = group.has("BatchNumber") && !group.get("BatchNumber").isJsonNull()
                ? group.get("BatchNumber").getAsString() : String.valueOf(intOf(group, "LocalBatchNumber"));
        for (Batch batch : batches.values())
        {
            if (batch.registerId == registerId && stringOf(batch.dto, "BatchNumber").equals(number))
                return batch;
        }
        Batch batch = new Batch();
        batch.registerId = registerId;
        batch.locationId = locationId;
        batch.dto = new JsonObject();
        batch.dto.addProperty("Id", nextBatchId++);
        batch.dto.addProperty("BatchNumber", number);
        batch.dto.addProperty("IsOpen", true);
        String opened = group.has("CreationDateTime") ? group.get("CreationDateTime").getAsString() : now();
        batch.dto.addProperty("OpenDateTime", opened);
        batch.dto.addProperty("CreationDateTime", opened);
        batch.dto.add("StartingCash", group.has("StartingCash") ? group.get("StartingCash") : new JsonPrimitive(0));
        batch.dto.addProperty("RegisterId", registerId);
        batch.dto.addProperty("AccountLocationId", locationId);
        batch.dto.add("Deposits", new JsonArray());
        batches.put(batch.dto.get("Id").getAsInt(), batch);
        return batch;
    }

    private static final String[] DEPOSIT_SUMS = {"TotalAmount", "TipAmount", "OrderAmount", "ChangeAmount", "AmountReceived"};
    /** TransactionStatusType keys of what the register took: Completed (refunds too), Refunded, PartiallyRefunded */
    private static final List<Integer> TAKEN_TRANSACTIONS = Arrays.asList(100001, 100002, 100005);
    /** TenderStatusType keys of tenders that took nothing: Cancelled, Failed */
    private static final List<Integer> UNTAKEN_TENDERS = Arrays.asList(100003, 100004);

    /** Deposits per payment type, summed from the tenders that the batch's transactions took */
    private JsonArray deposits(Batch batch)
    {
        Map<Integer, JsonObject> byType = new LinkedHashMap<>();
        for (long number : batch.transactionNumbers)
        {
            JsonObject transaction = transactions.get(number);
            JsonArray tenders = transaction.getAsJsonArray("Tenders");
            if (tenders == null || !TAKEN_TRANSACTIONS.contains(intOf(transaction, "TransactionStatusTypeId")))
                continue;
            for (JsonElement t : tenders)
            {
                JsonObject tender = t.getAsJsonObject();
                if (UNTAKEN_TENDERS.contains(intOf(tender, "TenderStatusTypeId")))
                    continue;
                int type = intOf(tender, "PaymentTypeId");
                JsonObject deposit = byType.get(type);
                if (deposit == null)
                {
                    deposit = new JsonObject();
                    deposit.addProperty("BatchDepositNumber", batch.dto.get("Id").getAsLong() * 1000 + byType.size() + 1);
                    deposit.addProperty("BatchNumber", batch.dto.get("BatchNumber").getAsString());
                    deposit.addProperty("PaymentTypeId", type);
                    for (String sum : DEPOSIT_SUMS)
                        deposit.addProperty(sum, BigDecimal.ZERO);
                    deposit.addProperty("OverShortAmount", BigDecimal.ZERO);
                    deposit.addProperty("CreationDateTime", now());
                    byType.put(type, deposit);
                }
                for (String sum : DEPOSIT_SUMS)
                {
                    if (tender.has(sum) && !tender.get(sum).isJsonNull())
                        deposit.addProperty(sum, deposit.get(sum).getAsBigDecimal().add(tender.get(sum).getAsBigDecimal()));
                }
                deposit.add("DepositAmount", deposit.get("TotalAmount"));
            }
        }
        JsonArray reply = new JsonArray();
        byType.values().forEach(reply::add);
        return reply;
    }

    /** The location's transactions, newest upload first, a page from the cursor */
    synchronized JsonObject transactions(Session session, int cursor, int pageSize)
    {
        JsonArray items = new JsonArray();
        List<Long> numbers = new ArrayList<>(transactions.keySet());
        for (int i = numbers.size() - 1; i >= 0; i--)
        {
            if (transactionLocations.get(numbers.get(i)) == session.locationId)
                items.add(transactions.get(numbers.get(i)));
        }
        return page(items, cursor, pageSize);
    }

    synchronized JsonObject transaction(Session session, long number)
    {
        JsonObject transaction = transactions.get(number);
        if (transaction == null || transactionLocations.get(number) != session.locationId)
            throw new Failure(404, 0, "Transaction " + number + " not found");
        return transaction.deepCopy();
    }

    /** Records the email receipt request and marks the transaction (the path names its server id, TransactionId) */
    synchronized JsonObject emailReceipt(Session session, long transactionId, JsonObject request)
    {
        String email = stringOf(request, "Email");
        if (!email.contains("@"))
            throw new Failure(400, 0, "A valid email address is required");
        long number = 0;
        for (JsonObject stored : transactions.values())
        {
            if (stored.get("TransactionId").getAsLong() == transactionId)
                number = stored.get("TransactionNumber").getAsLong();
        }
        transaction(session, number);
        JsonObject transaction = transactions.get(number);
        transaction.addProperty("ReceiptEmail", email);
        transaction.addProperty("SendReceiptEmail", true);
        transaction.addProperty("ReceiptEmailSentDateTime", now());
        JsonObject receipt = new JsonObject();
        receipt.addProperty("TransactionNumber", number);
        receipt.addProperty("Email", email);
        receipt.addProperty("RequestDateTime", now());
        receiptRequests.add(receipt);
        return transaction.deepCopy();
    }

    private Batch openBatch(Session session)
    {
        for (Batch batch : batches.values())
        {
            if (batch.registerId == session.registerId && batch.locationId == session.locationId && batch.dto.get("IsOpen").getAsBoolean())
                return batch;
        }
        throw new Failure(404, 0, "There is no open batch");
    }

    private JsonObject batchReply(Session session, Batch batch)
    {
        JsonObject reply = batch.dto.deepCopy();
        reply.add("Register", merchant(session.accountId).registers.get(batch.registerId).dto.deepCopy());
        reply.add("AccountLocation", location(merchant(session.accountId), batch.locationId).deepCopy());
        return reply;
    }

    synchronized JsonObject openBatchReply(Session session)
    {
        return batchReply(session, openBatch(session));
    }

    /** The register's counted deposits replace the computed ones */
    synchronized JsonArray setDeposits(Session session, int batchId, JsonObject request)
    {
        Batch batch = batches.get(batchId);
        if (batch == null || batch.locationId != session.locationId)
            throw new Failure(404, 0, "Batch " + batchId + " not found");
        if (!batch.dto.get("IsOpen").getAsBoolean())
            throw new Failure(400, 0, "Batch " + batchId + " is closed");
        JsonArray deposits = request.has("Deposits") ? request.getAsJsonArray("Deposits").deepCopy() : new JsonArray();
        batch.dto.add("Deposits", deposits);
        batch.depositsSent = true;
        return deposits.deepCopy();
    }

    synchronized JsonObject closeBatch(Session session)
    {
        Batch batch = openBatch(session);
        batch.dto.addProperty("IsOpen", false);
        batch.dto.addProperty("CloseDateTime", now());
        return batchReply(session, batch);
    }

    /** The audit log upload (POST v1/audits): a list of {Body, IsBodyBase64} entries, kept */
    synchronized JsonObject audits(Session session, JsonElement request)
    {
        if (!request.isJsonArray())
            throw new Failure(400, 0, "A list of audit entries is required");
        auditEntries.addAll(request.getAsJsonArray().deepCopy());
        return new JsonObject();
    }

    // ---- read by tests of the app's jobs ----

    public synchronized JsonArray auditEntries()
    {
        return auditEntries.deepCopy();
    }

    public synchronized List<JsonObject> passwordResets()
    {
        return new ArrayList<>(passwordResets);
    }

    /** The transactions as uploaded and now held, in the order first uploaded */
    public synchronized List<JsonObject> transactions()
    {
        List<JsonObject> held = new ArrayList<>();
        transactions.values().forEach(t -> held.add(t.deepCopy()));
        return held;
    }

    public synchronized List<JsonObject> receiptRequests()
    {
        return new ArrayList<>(receiptRequests);
    }

    /** Every batch (copies), in the order they were opened */
    public synchronized List<JsonObject> batches()
    {
        List<JsonObject> copies = new ArrayList<>();
        batches.values().forEach(batch -> copies.add(batch.dto.deepCopy()));
        return copies;
    }

    /**
     * The merchant renames a location (as in its web portal): the location's settings version goes
     * up, so the registers' next sync takes the new settings.
     */
    public synchronized void renameLocation(int accountId, int locationId, String name)
    {
        JsonObject location = location(merchant(accountId), locationId);
        location.addProperty("Name", name);
        location.addProperty("Version", intOf(location, "Version") + 1);
    }

    /** The user's record as it is now held (password, PIN, accepted terms), or null */
    public synchronized JsonObject user(String username)
    {
        for (Merchant merchant : merchants)
            for (User user : merchant.users.values())
                if (stringOf(user.dto, "UserName").equalsIgnoreCase(username))
                    return user.dto.deepCopy();
        return null;
    }

    /** The hardware list the register last stored, or null */
    public synchronized JsonArray registerHardware(int registerId)
    {
        for (Merchant merchant : merchants)
        {
            Register register = merchant.registers.get(registerId);
            if (register != null)
                return register.hardware.deepCopy();
        }
        return null;
    }

    /** The public key last issued to the register, or null */
    public synchronized RSAPublicKey registerKey(int registerId)
    {
        for (Merchant merchant : merchants)
        {
            Register register = merchant.registers.get(registerId);
            if (register != null && register.key != null)
                return (RSAPublicKey) register.key.getPublic();
        }
        return null;
    }
}
