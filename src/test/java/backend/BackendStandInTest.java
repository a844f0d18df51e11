/*
 * Exercises BackendStandIn over real HTTP, with JSON bodies shaped like the app's transfer
 * objects. call sends one request with the app's headers and leaves the status in a field. signIn
 * builds on call to obtain a token, which the later calls in each test pass along. The tests cover
 * sign-in, token checks, cursor paging of the product catalogue, and a transaction group upload
 * read back by number and through the open batch.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The back-end stand-in over HTTP, with the JSON shapes of the app's transfer objects */
public class BackendStandInTest
{
    private BackendStandIn standIn;
    /**
     * HTTP status of the most recent call; tests read it right after each call, because the next
     * call overwrites it.
     */
    private int status;

    @Before
    public void setUp() throws IOException
    {
        standIn = BackendStandIn.start(0);
    }

    @After
    public void tearDown()
    {
        standIn.stop();
    }

    private JsonObject call(String method, String path, String token, String body) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(standIn.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        // Sent on every call; the token header is added only when a token is given.
        connection.setRequestProperty("Api-Version", "6");
        if (token != null)
            connection.setRequestProperty("Authorization-Token", token);
        // Output is enabled and a body written only when there is one, so GET requests go out
        // without a body.
        if (body != null)
        {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = connection.getResponseCode();
        // HttpURLConnection throws from getInputStream on an error status, so the body of a 4xx or
        // 5xx reply has to be read from getErrorStream.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        String text = bytes.toString("UTF-8");
        // Only bodies that start with an opening brace are parsed; any other body, including an
        // empty one, gives null.
        return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : null;
    }

    private String signIn(String password) throws IOException
    {
        JsonObject reply = call("POST", "v1/authtokens?expand[]=User&expand[]=Agency", null,
                "{\"Username\":\"manager\",\"Password\":\"" + password + "\",\"AccountId\":1001,\"AccountLocationId\":2001,\"DeviceIdentifier\":\"dev-1\"}");
        // The token is the Id of the returned auth token; for any status other than 200 the reply
        // is left unread and null is returned.
        return status == 200 ? reply.get("Id").getAsString() : null;
    }

    @Test
    public void signInChecksThePassword() throws IOException
    {
        assertEquals(null, signIn("wrong"));
        assertEquals(401, status);

        JsonObject reply = call("POST", "v1/authtokens", null,
                "{\"Username\":\"Manager\",\"Password\":\"Harbor#2026\",\"AccountId\":1001,\"AccountLocationId\":2001}");
        assertEquals(200, status);
        assertFalse(reply.get("Id").getAsString().isEmpty());
        assertEquals(501, reply.get("UserId").getAsInt());
        assertEquals("manager", reply.getAsJsonObject("User").get("UserName").getAsString());
        // The returned user carries no Password field.
        assertFalse(reply.getAsJsonObject("User").has("Password"));
        assertTrue(reply.getAsJsonObject("Agency").has("AgencyId"));
    }

    @Test
    public void tokenCallsNeedAnIssuedToken() throws IOException
    {
        JsonObject reply = call("GET", "v1/accounts", null, null);
        assertEquals(401, status);
        assertEquals(BackendState.AUTHENTICATION_TOKEN_FAILED, reply.get("ExceptionCode").getAsInt());
        call("GET", "v1/accounts", "not-a-token", null);
        assertEquals(401, status);
    }

    @Test
    public void catalogueIsPagedUntilTheCursorsMeet() throws IOException
    {
        String token = signIn("Harbor#2026");
        JsonObject first = call("GET", "v1/products/products-paged?pageSize=2&allowPartialQuantity=true", token, null);
        assertEquals(200, status);
        // With a page size of 2, the three pages hold 2, then 1, then 0 products.
        assertEquals(2, first.getAsJsonArray("Data").size());
        assertEquals("Espresso", first.getAsJsonArray("Data").get(0).getAsJsonObject().get("ProductName").getAsString());
        // The NextCursor of one page is sent as the cursor for the next.
        JsonObject second = call("GET", "v1/products/products-paged?pageSize=2&cursor=" + first.get("NextCursor").getAsInt(), token, null);
        assertEquals(1, second.getAsJsonArray("Data").size());
        JsonObject end = call("GET", "v1/products/products-paged?pageSize=2&cursor=" + second.get("NextCursor").getAsInt(), token, null);
        assertEquals(0, end.getAsJsonArray("Data").size());
        // Past the end the page is empty and PreviousCursor equals NextCursor, which a client can
        // use to tell that paging has finished.
        assertEquals(end.get("PreviousCursor").getAsInt(), end.get("NextCursor").getAsInt());
    }

    @Test
    public void uploadedTransactionIsReadBackByNumber() throws IOException
    {
        String token = signIn("Harbor#2026");
        // One transaction with a single tender, uploaded under batch 77 for register 3001 and user
        // 501.
        JsonObject group = call("POST", "v3/transactiongroup/upload", token,
                "{\"BatchNumber\":77,\"LocalBatchNumber\":1,\"RegisterId\":3001,\"AccountLocationId\":2001,\"UserId\":501,"
                        + "\"Transactions\":[{\"TransactionNumber\":90001,\"GrandTotal\":4.61,\"TransactionStatusTypeId\":100001,"
                        + "\"Tenders\":[{\"TenderNumber\":1,\"PaymentTypeId\":100001,\"TotalAmount\":4.61,\"ParentTenderNumber\":0}]}]}");
        assertEquals(200, status);
        assertEquals(1, group.getAsJsonArray("Successes").size());
        assertEquals(0, group.getAsJsonArray("Errors").size());

        JsonObject transaction = call("GET", "v3/transaction/90001/getbynumber", token, null);
        assertEquals(200, status);
        assertEquals("4.61", transaction.get("GrandTotal").getAsString());
        // Looked up by TransactionNumber 90001, the transaction returns its GrandTotal and is
        // flagged as being on the server.
        assertTrue(transaction.get("IsTransactionOnServer").getAsBoolean());

        JsonObject batch = call("GET", "v1/batches/open", token, null);
        assertEquals("77", batch.get("BatchNumber").getAsString());
        // The open batch carries the uploaded batch number, and its first deposit totals the
        // tender's 4.61.
        assertEquals("4.61", batch.getAsJsonArray("Deposits").get(0).getAsJsonObject().get("TotalAmount").getAsString());
    }
}
