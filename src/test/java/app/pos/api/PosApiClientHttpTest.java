/*
 * Runs PosApiClient.getAccount against a JDK HttpServer on a free loopback port. The server's
 * single handler records the request headers and answers with whatever status and JSON body the
 * test set beforehand. The tests check that the client sends its token and API version, turns a
 * success or an error envelope into an AccountResponseDto, and returns null when nothing is
 * listening.
 */
package app.pos.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.AccountResponseDto;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The back-end client's HTTP path (PosApiClient over HttpHelper) against a server on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class PosApiClientHttpTest {

    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread after the call, hence
     * volatile; status and reply are written by the test and read by the handler.
     */
    private volatile Headers received;
    private volatile int status;
    private volatile String reply;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/accounts", exchange -> {
            received = exchange.getRequestHeaders();
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.getResponseHeaders().add("Authorization-Token-Expires", "2030-01-01T00:00:00");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // With the /api/ prefix, the account request reaches the /api/v1/accounts context
        // registered above.
        PosApiClient.ServerEnvironment.setCustomUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        PosApiClient.setEnvironment(PosApiClient.ServerEnvironment.Custom);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void sendsTokenAndApiVersionAndParsesTheReply() {
        status = 200;
        reply = "{\"Id\":42,\"Name\":\"Corner Shop\"}";

        AccountResponseDto account = PosApiClient.getAccount("token-1", null);

        assertEquals("token-1", received.getFirst("Authorization-Token"));
        assertEquals("6", received.getFirst("Api-Version"));
        assertEquals(HttpStatusCode.OK, account.getHttpStatusCode());
        assertEquals(42, account.getId());
        // The server writes the name as Authorization-token-expires; callers read it in the case they know
        assertEquals("2030-01-01T00:00:00", account.getHttpHeaders().get("Authorization-Token-Expires"));
        assertEquals("Corner Shop", account.getName());
    }

    @Test
    public void turnsAnErrorEnvelopeIntoTheErrorCallersReadAndNoServerIntoNull() {
        status = 401;
        // An error body carrying a Message and a numeric ExceptionCode; the asserts show that code
        // 100000 maps to AuthenticationTokenFailed and that the message is kept.
        reply = "{\"Message\":\"Session expired\",\"ExceptionCode\":100000}";

        AccountResponseDto account = PosApiClient.getAccount("old-token", null);

        assertEquals(HttpStatusCode.Unauthorized, account.getHttpStatusCode());
        assertEquals(ExceptionCode.AuthenticationTokenFailed, account.getExceptionCode());
        assertEquals("Session expired", account.getMessage());

        // No server on the port: the client returns null, which its callers report as a
        // connection error
        server.stop(0);
        // The server was stopped first, so this second call finds no listener on the port.
        assertNull(PosApiClient.getAccount("old-token", null));
    }
}
