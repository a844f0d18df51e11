/*
 * Stand-in for the ProPay payment gateway, which can't be had here. It answers the merchant
 * service calls that MerchantRestClient makes: a POST of a JSON request to the base URL followed by
 * the call's name (SetPin, AuthorizeCardSwipe, AuthorizeManualEntry, AuthorizeEmv,
 * AuthorizeEmvFallback, CaptureAuthorizedTransaction, VoidOrRefund), over HTTP on 127.0.0.1. Each
 * reply is HTTP 200 with a Result {ResultValue SUCCESS or FAILURE, ResultCode ("00" approves),
 * ResultMessage} and, for the transaction calls, the Transaction; SetPin also answers ResultCode 0 and
 * the SessionToken when the credentials are the ones it was started with. A swiped, chip or
 * fallback card is read from SwipeCardData.EncryptedTrackData as its track 2 (PAN=YYMM...): no
 * reader here encrypts. The rules and what it holds are in GatewayState.
 */
package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GatewayStandIn {

    /** The merchant's gateway credentials in the back-end stand-in's seed (stubs/backend/seed.json) */
    public static final String USERNAME = "harborcafe";
    public static final String PASSWORD = "gateway-pass";
    public static final String PIN = "4321";

    private static final String PATH = "/merchant/";
    private static final Pattern TRACK_2 = Pattern.compile(";?(\\d{12,19})[=D](\\d{4}).*");

    private final GatewayState state;
    private final HttpServer server;
    private final ExecutorService executor;

    private GatewayStandIn(GatewayState state, int port) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::serve);
        executor = Executors.newFixedThreadPool(2);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on the port (0 for any free one) for the seed merchant's credentials */
    public static GatewayStandIn start(int port) throws IOException {
        return start(port, USERNAME, PASSWORD, PIN);
    }

    public static GatewayStandIn start(int port, String username, String password, String pin) throws IOException {
        return new GatewayStandIn(new GatewayState(username, password, pin), port);
    }

    /** The gateway address to give the app (the provider settings' GatewayUrl): it ends in /merchant/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public GatewayState state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Usage: GatewayStandIn [port [username password pin]]; prints the base URL and serves until stopped */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        GatewayStandIn standIn = args.length > 3 ? start(port, args[1], args[2], args[3]) : start(port);
        System.out.println(standIn.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String call = exchange.getRequestURI().getPath().substring(PATH.length());
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, null);
                return;
            }
            JsonElement body;
            try {
                body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                body = null;
            }
            if (body == null || !body.isJsonObject()) {
                send(exchange, 400, null);
                return;
            }
            JsonObject reply = answer(call, body.getAsJsonObject());
            send(exchange, reply == null ? 404 : 200, reply);
        } catch (RuntimeException e) {
            send(exchange, 500, null);
        }
    }

    /** The reply to one call, or null for a call the service does not have */
    private JsonObject answer(String call, JsonObject request) {
        if ("SetPin".equals(call)) {
            String token = state.signIn(string(request, "Username"), string(request, "Password"), string(request, "Pin"));
            JsonObject reply = result(token != null ? GatewayState.APPROVED : GatewayState.NOT_SIGNED_IN,
                    token != null ? "Signed in" : "Invalid user name, password or PIN");
            reply.addProperty("ResultCode", token != null ? 0 : 1);
            reply.addProperty("SessionToken", token);
            return reply;
        }
        boolean known = call.matches("AuthorizeCardSwipe|AuthorizeManualEntry|AuthorizeEmv|AuthorizeEmvFallback"
                + "|CaptureAuthorizedTransaction|VoidOrRefund");
        if (!known) {
            return null;
        }
        if (!state.isSignedIn(string(request, "SessionToken"))) {
            return result(GatewayState.NOT_SIGNED_IN, "The session is not valid: sign in with SetPin");
        }
        GatewayState.Outcome outcome;
        if ("CaptureAuthorizedTransaction".equals(call)) {
            outcome = state.capture(string(request, "TransactionId"), number(request, "Amount"));
        } else if ("VoidOrRefund".equals(call)) {
            outcome = state.voidOrRefund(string(request, "TransactionId"), number(request, "Amount"));
        } else {
            JsonObject transaction = object(request, "FullTransactionData");
            long amount = number(transaction, "Amount");
            long tip = number(transaction, "TipAmount");
            String invoice = string(transaction, "InvoiceNumber");
            if ("AuthorizeManualEntry".equals(call)) {
                JsonObject card = object(request, "ManualCardData");
                outcome = state.authorize(call, string(card, "CardNumber"), string(card, "ExpirationDate"), true,
                        amount, tip, invoice);
            } else {
                String track = string(object(request, "SwipeCardData"), "EncryptedTrackData");
                Matcher matcher = TRACK_2.matcher(track != null ? track : "");
                outcome = matcher.matches()
                        ? state.authorize(call, matcher.group(1), matcher.group(2), false, amount, tip, invoice)
                        : state.authorize(call, null, null, false, amount, tip, invoice);
            }
        }
        JsonObject reply = result(outcome.code, outcome.message);
        reply.add("Transaction", transaction(outcome));
        if ("AuthorizeEmv".equals(call)) {
            // The issuer's answer code (tag 8A) for the card: "00" approves
            reply.addProperty("EmvResponseData", "8A02" + hex(outcome.approved() ? GatewayState.APPROVED : GatewayState.DECLINED));
        }
        return reply;
    }

    private static JsonObject result(String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("ResultValue", GatewayState.APPROVED.equals(code) ? "SUCCESS" : "FAILURE");
        result.addProperty("ResultCode", code);
        result.addProperty("ResultMessage", message);
        JsonObject reply = new JsonObject();
        reply.add("Result", result);
        return reply;
    }

    private static JsonObject transaction(GatewayState.Outcome outcome) {
        JsonObject json = new JsonObject();
        GatewayState.Transaction transaction = outcome.transaction;
        json.addProperty("Amount", outcome.amount);
        if (transaction != null) {
            json.addProperty("TransactionId", transaction.getId());
            json.addProperty("AuthorizationCode", transaction.getAuthorizationCode());
            json.addProperty("TipAmount", transaction.getTipAmount());
            json.addProperty("CardType", transaction.getCardType());
            json.addProperty("ObfuscatedAccountNumber", transaction.getMaskedCardNumber());
        }
        return json;
    }

    private static JsonObject object(JsonObject json, String name) {
        return json != null && json.has(name) && json.get(name).isJsonObject() ? json.getAsJsonObject(name) : null;
    }

    private static String string(JsonObject json, String name) {
        return json != null && json.has(name) && json.get(name).isJsonPrimitive() ? json.get(name).getAsString() : null;
    }

    private static long number(JsonObject json, String name) {
        return json != null && json.has(name) && json.get(name).isJsonPrimitive() ? json.get(name).getAsLong() : 0L;
    }

    private static String hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.US_ASCII)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] bytes = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
