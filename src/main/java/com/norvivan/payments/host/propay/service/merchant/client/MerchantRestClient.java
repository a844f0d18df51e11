/*
 * Sends merchant-service calls as JSON over HTTP POST and turns the JSON replies into typed
 * responses. One shared instance holds the service address, and setServiceUrl must set it before
 * any call or post throws. Each public method hands its call name, request and reply class to
 * post. post appends the name to the address, writes the body with Gson, checks the HTTP status
 * and parses the reply into the given class. Gson is built once with serializers for four field
 * types so they are written in the gateway's own form.
 */
package com.norvivan.payments.host.propay.service.merchant.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvivan.payments.host.propay.service.commons.client.contracts.BaseResponse;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.AuthorizeCardSwipeRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.AuthorizeCardSwipeResponse;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.AuthorizeManualEntryRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.AuthorizeManualEntryResponse;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.CamsSystem;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.CaptureAuthorizedTransactionRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.CaptureAuthorizedTransactionResponse;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.MobileDeviceType;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.SetPinRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.SetPinResponse;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.VoidOrRefundRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.VoidOrRefundResponse;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.emv.AuthorizeEmvFallbackRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.emv.AuthorizeEmvRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.emv.AuthorizeEmvResponse;
import com.norvivan.payments.host.propay.service.merchant.client.io.CamsSystemSerializer;
import com.norvivan.payments.host.propay.service.merchant.client.io.EncryptingDeviceTypeSerializer;
import com.norvivan.payments.host.propay.service.merchant.client.io.ISOCurrencyCodeSerializer;
import com.norvivan.payments.host.propay.service.merchant.client.io.MobileDeviceTypeSerializer;

import common.payments.sdk.card.iso8583.codes.ISOCurrencyCode;
import common.payments.sdk.card.iso8583.codes.TransactionProcessor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The gateway's merchant service: each call posts its request as JSON to the service address
 * followed by the call's name (for example .../SetPin) and reads the JSON reply. The address
 * comes from the gateway configuration.
 */
public class MerchantRestClient {

    /**
     * Used as both the connect timeout and the read timeout, 30 seconds each; the read limit
     * applies to each blocking read, not to the whole reply.
     */
    private static final int TIMEOUT_MILLIS = 30000;
    /**
     * Created on the first getInstance call. Because serviceUrl lives on this single object,
     * setServiceUrl changes the address for every caller.
     */
    private static MerchantRestClient instance;

    /**
     * CamsSystem, TransactionProcessor, ISOCurrencyCode and MobileDeviceType fields go through the
     * io serializers. All other fields use Gson's default mapping, which takes JSON keys from
     * field names, so the contract classes' capitalised field names are the wire keys.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(CamsSystem.class, new CamsSystemSerializer())
            .registerTypeAdapter(TransactionProcessor.class, new EncryptingDeviceTypeSerializer())
            .registerTypeAdapter(ISOCurrencyCode.class, new ISOCurrencyCodeSerializer())
            .registerTypeAdapter(MobileDeviceType.class, new MobileDeviceTypeSerializer())
            .create();
    /**
     * Stays null until setServiceUrl is called. It is read again on every post, so a new address
     * takes effect on the next call.
     */
    private String serviceUrl;

    private MerchantRestClient() {
    }

    /**
     * synchronized so that two threads making the first call cannot each create a separate
     * instance.
     */
    public static synchronized MerchantRestClient getInstance() {
        if (instance == null) {
            instance = new MerchantRestClient();
        }
        return instance;
    }

    /**
     * The address may end with or without a slash; post adds one when it is missing.
     */
    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    /**
     * Opens a session. The SessionToken in the reply must be set on every SessionValidationRequest
     * subclass sent afterwards.
     */
    public SetPinResponse setPin(SetPinRequest request) throws IOException {
        return post("SetPin", request, SetPinResponse.class);
    }

    public AuthorizeCardSwipeResponse authorizeCardSwipe(AuthorizeCardSwipeRequest request) throws IOException {
        return post("AuthorizeCardSwipe", request, AuthorizeCardSwipeResponse.class);
    }

    public AuthorizeManualEntryResponse authorizeManualEntry(AuthorizeManualEntryRequest request) throws IOException {
        return post("AuthorizeManualEntry", request, AuthorizeManualEntryResponse.class);
    }

    public AuthorizeEmvResponse authorizeEmv(AuthorizeEmvRequest request) throws IOException {
        return post("AuthorizeEmv", request, AuthorizeEmvResponse.class);
    }

    /**
     * The EMV fallback call parses its reply as AuthorizeCardSwipeResponse, the same type used for
     * a swiped card.
     */
    public AuthorizeCardSwipeResponse authorizeEmvFallback(AuthorizeEmvFallbackRequest request) throws IOException {
        return post("AuthorizeEmvFallback", request, AuthorizeCardSwipeResponse.class);
    }

    public CaptureAuthorizedTransactionResponse captureAuthorizedTransaction(CaptureAuthorizedTransactionRequest request) throws IOException {
        return post("CaptureAuthorizedTransaction", request, CaptureAuthorizedTransactionResponse.class);
    }

    public VoidOrRefundResponse voidOrRefund(VoidOrRefundRequest request) throws IOException {
        return post("VoidOrRefund", request, VoidOrRefundResponse.class);
    }

    /**
     * Returns null for an empty reply; an HTTP status other than 2xx throws.
     */
    private <T extends BaseResponse> T post(String call, Object request, Class<T> responseType) throws IOException {
        // Checked before any connection is opened, so a client with no address fails without
        // network traffic.
        if (serviceUrl == null) {
            throw new IOException("No gateway address is configured.");
        }
        // For example, ".../service" becomes ".../service/" and the call address becomes
        // ".../service/SetPin"; an address already ending in a slash is used as given.
        String base = serviceUrl.endsWith("/") ? serviceUrl : serviceUrl + "/";
        HttpURLConnection connection = (HttpURLConnection) new URL(base + call).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            // Required before getOutputStream can be used to send a request body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Accept", "application/json");
            // Closing the stream here ends the body before getResponseCode is called.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(request).getBytes(StandardCharsets.UTF_8));
            }
            // Completes the exchange and blocks until the status line arrives or the read timeout
            // expires.
            int status = connection.getResponseCode();
            // Accepts 200 to 299 inclusive; 204 passes and reaches the parse with an empty body,
            // while 302 or 500 throws with the call name and status.
            if (status < 200 || status > 299) {
                throw new IOException("Gateway call " + call + " failed with HTTP " + status);
            }
            String body;
            // Collects every chunk until read returns -1 and decodes only at the end, so a
            // multi-byte UTF-8 character split across two 4096-byte reads still decodes correctly.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
            // Malformed JSON makes Gson throw its own unchecked exception rather than IOException.
            // Keys with no matching field are ignored.
            return gson.fromJson(body, responseType);
        } finally {
            // Runs on every path, including the status exception above, so the connection is
            // always released.
            connection.disconnect();
        }
    }
}
