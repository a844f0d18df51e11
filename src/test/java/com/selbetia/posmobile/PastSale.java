package com.selbetia.posmobile;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.BatchManager;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.UserHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;

/**
 * A cash sale made earlier by this register: one latte (4.25 plus 8.5% tax = 4.61) paid with 5.00,
 * 0.39 change. It is uploaded to the back-end stand-in as the app uploads a completed sale (a
 * transaction group in the signed-in register's open batch, with the session's token).
 */
final class PastSale {

    private PastSale() {
    }

    /** Uploads the sale with the given transaction number and returns the back-end's reply. */
    static JsonObject upload(String backendUrl, long number) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String now = format.format(new Date());
        JsonObject tax = new JsonObject();
        tax.addProperty("TaxId", 31);
        tax.addProperty("TaxNumber", number + 3);
        tax.addProperty("TransactionNumber", number);
        tax.addProperty("Name", "Sales Tax");
        tax.addProperty("Rate", 0.085);
        tax.addProperty("Amount", 0.36);
        tax.addProperty("TaxableSubtotal", 4.25);

        JsonObject itemTax = new JsonObject();
        itemTax.addProperty("ItemTaxNumber", number + 4);
        itemTax.addProperty("ItemNumber", number + 1);
        itemTax.addProperty("TaxNumber", number + 3);
        itemTax.addProperty("TaxId", 31);
        itemTax.addProperty("Name", "Sales Tax");
        itemTax.addProperty("Rate", 0.085);
        itemTax.addProperty("Amount", 0.36);

        JsonObject item = new JsonObject();
        item.addProperty("ItemNumber", number + 1);
        item.addProperty("TransactionNumber", number);
        item.addProperty("ProductId", 102);
        item.addProperty("ProductCode", "LAT");
        item.addProperty("Description", "Latte");
        item.addProperty("CategoryName", "Coffee");
        item.addProperty("UnitPrice", 4.25);
        item.addProperty("OriginalAmount", 4.25);
        item.addProperty("Amount", 4.25);
        item.addProperty("OrderQuantity", 1);
        item.addProperty("RefundedQuantity", 0);
        item.addProperty("DiscountAmount", 0);
        item.addProperty("SalesTaxAmount", 0.36);
        item.addProperty("IsDiscountable", true);
        item.add("Taxes", array(itemTax));
        item.add("Discounts", new JsonArray());

        JsonObject tender = new JsonObject();
        tender.addProperty("TenderNumber", number + 2);
        tender.addProperty("TransactionNumber", number);
        tender.addProperty("BatchNumber", BatchManager.getCurrentBatchNumber());
        tender.addProperty("PaymentTypeId", 100001);
        tender.addProperty("TenderTypeId", 100000);
        tender.addProperty("TenderStatusTypeId", 100001);
        tender.addProperty("TenderName", "Cash");
        tender.addProperty("OrderAmount", 4.61);
        tender.addProperty("TotalAmount", 4.61);
        tender.addProperty("AmountReceived", 5.00);
        tender.addProperty("ChangeAmount", 0.39);
        tender.addProperty("TipAmount", 0);
        tender.addProperty("CreationDateTime", now);
        tender.addProperty("CompletionDateTime", now);
        tender.addProperty("CreationAuthorId", UserHelper.getUserId());

        JsonObject sale = new JsonObject();
        sale.addProperty("TransactionNumber", number);
        sale.addProperty("BatchNumber", BatchManager.getCurrentBatchNumber());
        sale.addProperty("BatchOrderNumber", 7);
        sale.addProperty("RegisterId", AppSettings.getRegisterId());
        sale.addProperty("RegisterName", AppSettings.getRegisterName());
        sale.addProperty("TransactionTypeId", 100000);
        sale.addProperty("TransactionStatusTypeId", 100001);
        sale.addProperty("TransactionSourceTypeId", 100000);
        sale.addProperty("ServerUserId", UserHelper.getUserId());
        sale.addProperty("ServerName", UserHelper.getDisplayName());
        sale.addProperty("CreationDateTime", now);
        sale.addProperty("CompletionDateTime", now);
        sale.addProperty("RevisionDateTime", now);
        sale.addProperty("Subtotal", 4.25);
        sale.addProperty("DiscountAmount", 0);
        sale.addProperty("SalesTaxAmount", 0.36);
        sale.addProperty("TotalDue", 4.61);
        sale.addProperty("TotalPaid", 4.61);
        sale.addProperty("TotalTips", 0);
        sale.addProperty("TotalChange", 0.39);
        sale.addProperty("GrandTotal", 4.61);
        sale.add("Items", array(item));
        sale.add("Taxes", array(tax));
        sale.add("Tenders", array(tender));
        sale.add("Discounts", new JsonArray());
        sale.add("Fees", new JsonArray());

        JsonObject group = new JsonObject();
        group.addProperty("BatchNumber", BatchManager.getCurrentBatchNumber());
        group.addProperty("LocalBatchNumber", BatchManager.getCurrentLocalBatchNumber());
        group.addProperty("CreationDateTime", now);
        group.addProperty("StartingCash", 0);
        group.addProperty("UserId", UserHelper.getUserId());
        group.addProperty("RegisterId", AppSettings.getRegisterId());
        group.addProperty("AccountLocationId", AppSettings.getAccountLocationId());
        group.add("Transactions", array(sale));
        return post(backendUrl + "v3/transactiongroup/upload", group);
    }

    private static JsonArray array(JsonObject element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonObject post(String url, JsonObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization-Token", SessionManager.getAuthToken());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new AssertionError("Upload refused: " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream(); Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(text.next()).getAsJsonObject();
        }
    }
}
