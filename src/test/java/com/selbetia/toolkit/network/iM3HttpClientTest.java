/*
 * Exercises iM3HttpClient's GET and POST through the HttpComponents adapter against a JDK
 * HttpServer on a loopback port, and a GET to a port with no listener. Before each test the server
 * starts and the client is initialised; after it the client is destroyed and the server stopped.
 * The server's handler records the method, three request headers and the body into fields, then
 * replies with a JSON echo of them. The tests assert on both the recorded request and the parsed
 * response.
 */
package com.selbetia.toolkit.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * iM3HttpClient over its HttpComponents adapter, against a server on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class iM3HttpClientTest {

    private HttpServer server;
    private String baseUrl;
    /**
     * volatile, because the handler writes these on the server's dispatcher thread while the test
     * thread reads them after the call returns.
     */
    private volatile String seenMethod;
    private volatile String seenBody;
    /**
     * Holds only Accept, Content-Type and X-Token; a header the request lacks is stored as null.
     */
    private final Map<String, String> seenHeaders = new HashMap<>();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; the port actually bound is read back from
        // getAddress into baseUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/items", this::answer);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // Paired with destroy in tearDown, so each test initialises the client itself.
        iM3HttpClient.init(iM3HttpClient.Adapter.IM3_HTTP_COMPONENTS);
    }

    @After
    public void tearDown() {
        iM3HttpClient.destroy();
        server.stop(0);
    }

    /** Records the request and answers 201 to a POST, 200 otherwise, echoing the body. */
    private void answer(HttpExchange exchange) throws IOException {
        seenMethod = exchange.getRequestMethod();
        for (String name : new String[] {"Accept", "Content-Type", "X-Token"}) {
            seenHeaders.put(name, exchange.getRequestHeaders().getFirst(name));
        }
        seenBody = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);

        // An empty body becomes JSON null, so a GET yields {"method":"GET","echo":null}; a posted
        // JSON body is embedded unchanged.
        byte[] reply = ("{\"method\":\"" + seenMethod + "\",\"echo\":" + (seenBody.isEmpty() ? "null" : seenBody) + "}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.getResponseHeaders().add("X-Request-Id", "42");
        // Passing the exact reply length makes the response use a fixed Content-Length.
        exchange.sendResponseHeaders("POST".equals(seenMethod) ? 201 : 200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies in 1 KB chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void getSendsHeadersAndReadsStatusHeadersAndBody() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Token", "abc");

        iM3HttpResponse response = iM3HttpClient.get(baseUrl + "/items", ContentType.JSON, headers);

        assertNull(response.getConnectionError());
        assertEquals(200, response.getStatusCode());
        assertEquals("{\"method\":\"GET\",\"echo\":null}", response.getBody());
        // The server's own X-Request-Id header must come back through getHeaderFields, keyed by
        // name with a list of values.
        assertEquals("42", response.getHeaderFields().get("X-Request-Id").get(0));
        assertEquals("GET", seenMethod);
        assertEquals("abc", seenHeaders.get("X-Token"));
        // No Accept header is put in the map, so it can only come from the ContentType.JSON
        // argument.
        assertEquals("application/json", seenHeaders.get("Accept"));
    }

    @Test
    public void postSendsJsonBodyWithHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Token", "abc");

        iM3HttpResponse response = iM3HttpClient.post(baseUrl + "/items", "{\"name\":\"tea\",\"price\":2.5}",
                ContentType.JSON, headers);

        assertNull(response.getConnectionError());
        assertEquals(201, response.getStatusCode());
        assertEquals("POST", seenMethod);
        assertEquals("{\"name\":\"tea\",\"price\":2.5}", seenBody);
        assertEquals("application/json", seenHeaders.get("Content-Type"));
        assertEquals("abc", seenHeaders.get("X-Token"));
        assertEquals("{\"method\":\"POST\",\"echo\":{\"name\":\"tea\",\"price\":2.5}}", response.getBody());
    }

    @Test
    public void refusedConnectionIsReportedAsConnectionError() throws IOException {
        // Binding port 0 and then closing the socket gives a port that was just free and now has
        // no listener, so the connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }

        iM3HttpResponse response = iM3HttpClient.get("http://127.0.0.1:" + closedPort + "/items");

        // A refusal comes back as a response rather than a thrown exception: error UNKNOWN, status
        // 0 and a non-null message.
        assertEquals(iM3HttpResponse.ConnectionError.UNKNOWN, response.getConnectionError());
        assertEquals(0, response.getStatusCode());
        assertTrue(response.getConnectionErrorMessage() != null);
    }
}
