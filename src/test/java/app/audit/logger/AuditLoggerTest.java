/*
 * Checks that an audit entry logged through AuditLogger reaches the back end with its context. The
 * test starts an in-process HTTP server on the audits path and points PosApiClient at its bound
 * port. It then sets the auth token, user, batch and a non-UTC default time zone, logs one entry
 * and asks for an upload. It waits for the handler to capture the request. It then checks the
 * token header, the one-element batch, the Base64-wrapped entry JSON and its fields, and that the
 * timestamp is UTC.
 */
package app.audit.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import app.pos.api.PosApiClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.audits.constants.enums.AuditSource;
import com.selbetia.pos.library.utils.AuthTokenHolder;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuditLoggerTest {

    private HttpServer server;

    /**
     * Stops the server with no delay and resets the process-wide state the test changed;
     * TimeZone.setDefault(null) restores the JVM's original default zone, so later tests see
     * neither the token nor the New York zone.
     */
    @After
    public void tearDown() {
        server.stop(0);
        AuthTokenHolder.setAuthToken(null);
        TimeZone.setDefault(null);
    }

    @Test
    public void uploadsLoggedEntriesWithTheirContextToTheBackEnd() throws Exception {
        // Released by the handler, which runs on the server's thread, after it has answered; the
        // test thread blocks on it instead of sleeping.
        CountDownLatch uploaded = new CountDownLatch(1);
        // One-element arrays because the handler lambda cannot assign captured locals; it writes
        // the header and body here for the test thread to read after the latch opens.
        String[] token = new String[1];
        String[] body = new String[1];
        // Port 0 lets the OS pick a free port, and backlog 0 takes the system default; the real
        // port is read back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/audits", exchange -> {
            token[0] = exchange.getRequestHeaders().getFirst("Authorization-Token");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(bytes);
            }
            body[0] = bytes.toString(StandardCharsets.UTF_8.name());
            // A length of -1 tells HttpServer the reply has no body, so the exchange can close at
            // once.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            uploaded.countDown();
        });
        server.start();
        // The base URL uses the port the server actually bound; only the audits path is
        // registered, so the upload must resolve to that path under this base.
        PosApiClient.ServerEnvironment.setCustomUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        PosApiClient.setEnvironment(PosApiClient.ServerEnvironment.Custom);
        AuthTokenHolder.setAuthToken("audit-token");

        AuditLogger.initialize(RuntimeEnvironment.getApplication(), AuditSource.AndroidMobile);
        AuditLogger.updateUserInfo(17, "clerk");
        AuditLogger.updateBatchInfo(9001L, 3);
        // The zone is switched after setup and before logging, so the entry is stamped while local
        // time differs from UTC; a New York local stamp read as UTC would be 4 or 5 hours off and
        // miss the 60000 ms tolerance below.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        long loggedAt = System.currentTimeMillis();
        AuditLogger.logInfo("Checkout", AuditEvent.FinancialAudit, "Tender added");
        AuditLogger.requestUpload(RuntimeEnvironment.getApplication(), true);

        // Fails the test if no upload arrives within 10 seconds.
        assertTrue(uploaded.await(10, TimeUnit.SECONDS));
        assertEquals("audit-token", token[0]);
        JsonArray batch = JsonParser.parseString(body[0]).getAsJsonArray();
        assertEquals(1, batch.size());
        // Each batch element wraps the entry as Base64 text in Body and flags this with
        // IsBodyBase64, so the entry JSON is decoded before its fields are read.
        assertTrue(batch.get(0).getAsJsonObject().get("IsBodyBase64").getAsBoolean());
        String json = new String(Base64.decode(batch.get(0).getAsJsonObject().get("Body").getAsString(), Base64.DEFAULT), StandardCharsets.UTF_8);
        JsonObject entry = JsonParser.parseString(json).getAsJsonObject();
        // The short keys carry what was passed to logInfo, initialize, updateUserInfo and
        // updateBatchInfo; user 17 and batch 9001 must both survive into the entry.
        assertEquals("Tender added", entry.get("m").getAsString());
        assertEquals(AuditEvent.FinancialAudit.key, entry.get("e").getAsInt());
        assertEquals(AuditSource.AndroidMobile.key, entry.get("s").getAsInt());
        assertEquals(17, entry.get("u").getAsInt());
        assertEquals(9001L, entry.get("bn").getAsLong());
        assertEquals("Checkout", entry.get("c").getAsString());
        // The stamp has no zone suffix, so it is parsed explicitly as UTC and compared with the
        // time captured just before logInfo.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(loggedAt, utc.parse(entry.get("t").getAsString()).getTime(), 60000);
    }
}
