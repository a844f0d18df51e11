package com.selbetia.posmobile;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.history.MobileHistoryActivity;
import com.selbetia.posmobile.ui.flow.management.ManagementActivity;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.BatchManager;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.UserHelper;
import com.tmobile.posmobile.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared steps of the after-sale job tests (history, refund, receipts, batch, sync, resume): a past
 * sale put into the back-end stand-in, and taps on the screens' views found by their texts.
 */
final class AfterSale {

    /**
     * Only static helpers; the private constructor keeps the class from being instantiated.
     */
    private AfterSale() {
    }

    /**
     * A cash sale made earlier by this register: one latte (4.25 plus 8.5% tax = 4.61) paid with
     * 5.00, 0.39 change; {@code count} of them, numbered from {@code firstNumber} in steps of 10. They
     * are uploaded as the app uploads completed sales (a transaction group in the signed-in
     * register's open batch, with the session's token).
     */
    static JsonObject uploadPastSales(String backendUrl, long firstNumber, int count) throws Exception {
        // A date-time with milliseconds and no zone suffix, formatted in UTC, so the uploaded
        // times do not depend on the JVM's default zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // One timestamp serves the group and every sale in it, so each sale's creation, completion
        // and revision times are equal.
        String now = format.format(new Date());
        JsonArray sales = new JsonArray();
        // Sale numbers step by 10 because each sale also numbers its item (+1), tender (+2), tax
        // (+3) and item tax (+4); firstNumber 770001 and count 150 give 770001, 770011, … 771491
        // with no overlaps. A count of 0 uploads a group with an empty Transactions array.
        for (int i = 0; i < count; i++) {
            sales.add(pastSale(firstNumber + 10L * i, now));
        }
        JsonObject group = new JsonObject();
        // The batch numbers are read at call time, so the sales land in whichever batch is open
        // then.
        group.addProperty("BatchNumber", BatchManager.getCurrentBatchNumber());
        group.addProperty("LocalBatchNumber", BatchManager.getCurrentLocalBatchNumber());
        group.addProperty("CreationDateTime", now);
        group.addProperty("StartingCash", 0);
        group.addProperty("UserId", UserHelper.getUserId());
        group.addProperty("RegisterId", AppSettings.getRegisterId());
        group.addProperty("AccountLocationId", AppSettings.getAccountLocationId());
        group.add("Transactions", sales);
        // Returns the back-end's parsed reply; post throws an AssertionError if the reply is not
        // HTTP 200.
        return post(backendUrl + "v3/transactiongroup/upload", group);
    }

    /**
     * Child records take numbers from the sale's own: for 880001 the item is 880002, the tender
     * 880003, the sale tax 880004 and the item tax 880005.
     */
    private static JsonObject pastSale(long number, String now) {
        JsonObject tax = new JsonObject();
        tax.addProperty("TaxId", 31);
        tax.addProperty("TaxNumber", number + 3);
        tax.addProperty("TransactionNumber", number);
        tax.addProperty("Name", "Sales Tax");
        tax.addProperty("Rate", 0.085);
        // 4.25 × 0.085 = 0.36125, kept as 0.36, which makes the 4.61 total used by the tender and
        // the sale.
        tax.addProperty("Amount", 0.36);
        tax.addProperty("TaxableSubtotal", 4.25);

        JsonObject itemTax = new JsonObject();
        itemTax.addProperty("ItemTaxNumber", number + 4);
        itemTax.addProperty("ItemNumber", number + 1);
        // The item tax points at both the item (number + 1) and the sale-level tax (number + 3),
        // tying the two tax records together.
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
        // The tender repeats the sale's batch number, read from BatchManager again, so both match
        // as long as the batch does not change during the call.
        tender.addProperty("BatchNumber", BatchManager.getCurrentBatchNumber());
        tender.addProperty("PaymentTypeId", 100001);
        tender.addProperty("TenderTypeId", 100000);
        tender.addProperty("TenderStatusTypeId", 100001);
        tender.addProperty("TenderName", "Cash");
        tender.addProperty("OrderAmount", 4.61);
        tender.addProperty("TotalAmount", 4.61);
        tender.addProperty("AmountReceived", 5.00);
        // Change is 5.00 received minus 4.61 due.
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
        // array wraps each single child record, since the sale's lists hold one item, one tax and
        // one tender.
        sale.add("Items", array(item));
        sale.add("Taxes", array(tax));
        sale.add("Tenders", array(tender));
        sale.add("Discounts", new JsonArray());
        sale.add("Fees", new JsonArray());

        return sale;
    }

    /** The device is on a network: the system's sticky connectivity broadcast, which the screens listen for. */
    static void online() {
        // A sticky broadcast stays in place after it is sent, so receivers registered later, such
        // as those of screens opened afterwards, still get it. The extra set to false marks the
        // network as connected.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(change);
    }

    /** Types an amount ("200" for 2.00) on a number pad. */
    static void typeAmount(View pad, String keys) {
        // Each character names a button id of the form number_pad_btn_<char>, looked up by
        // resource name in the app's package; "200" taps 2, 0, 0. Only characters that have such a
        // button can be typed.
        for (char key : keys.toCharArray()) {
            SignedInApp.click(pad.findViewById(pad.getResources().getIdentifier("number_pad_btn_" + key, "id", pad.getContext().getPackageName())));
        }
    }

    /** The shown view under root whose text is {@code text}, or null. */
    static View withText(View root, String text) {
        // Depth-first, parent before children. isShown requires the view and all its ancestors to
        // be visible, and contentEquals compares the full text as characters, so styled text
        // matches and substrings do not.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // The first match in child order wins, so with two views showing the same text, the
            // earlier one in the tree is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing {@code text} (or the row or tile around it that takes the tap). */
    static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            // Fails the test at once instead of returning null, so callers never receive a missing
            // view.
            throw new AssertionError("No view shows " + text);
        }
        // Climbs from the text view to the nearest clickable ancestor, such as a list row or tile,
        // because the text view itself usually does not take the tap. Some ancestor must be
        // clickable.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        SignedInApp.click(view);
    }

    /** The views of the dialog shown last. */
    static View dialog() {
        // Reads from the most recently shown dialog, so the dialog being tapped must be the last
        // one shown.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the button showing {@code text} on the dialog shown last. */
    static void tapInDialog(String text) {
        tap(dialog(), text);
    }

    /** From home: the order screen, one latte ($4.61 with tax), then Checkout. */
    static MobilePhoneCheckoutActivity checkout(Activity home) throws Exception {
        // The order screen's class is read from the started intent instead of being fixed here.
        // The first product tile is tapped, and the wait on "$4.61" confirms that this tile added
        // the latte (4.25 plus tax) to the cart before Checkout is tapped.
        tapTile(home, "order");
        Intent next = SignedInApp.nextStarted(home);
        Activity sale = SignedInApp.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        RecyclerView products = sale.findViewById(R.id.products_grid_view);
        // Products load asynchronously; clicking before any child is laid out would find no tile.
        SignedInApp.waitFor(() -> products.getChildCount() > 0, "the products");
        SignedInApp.click(products.getChildAt(0).findViewById(R.id.container));
        SignedInApp.waitFor(() -> withText(sale.findViewById(R.id.title), "$4.61") != null, "the latte in the cart");
        SignedInApp.click(sale.findViewById(R.id.btn_checkout));
        return SignedInApp.open(MobilePhoneCheckoutActivity.class, SignedInApp.nextStarted(sale));
    }

    /** The screen asks for the close-batch permission off the main thread; until it answers, closing asks for a PIN. */
    static void waitForClosePermission(ManagementActivity management) throws ReflectiveOperationException {
        // Reads the screen's private AtomicBoolean by reflection and polls it until it becomes
        // true.
        Field permission = ManagementActivity.class.getDeclaredField("mTransactionsCloseBatchPermission");
        permission.setAccessible(true);
        SignedInApp.waitFor(((AtomicBoolean) permission.get(management))::get, "the close-batch permission");
    }

    /** Taps the home screen's tile with this label, scrolling the tile grid to it. */
    static void tapTile(Activity home, String label) {
        RecyclerView grid = home.findViewById(R.id.grid_launch_buttons);
        // The tiles come from a background load
        SignedInApp.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, "the home tiles");
        // RecyclerView binds only rows near the visible area, so each position is scrolled into
        // view and the main looper idled before its view holder is read; without that,
        // findViewHolderForAdapterPosition can return null.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            SignedInApp.idle();
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            if (withText(tile, label) != null) {
                tap(tile, label);
                return;
            }
        }
        // Reached only when no tile's text matches the label exactly.
        throw new AssertionError("No tile " + label);
    }

    /** From home, opens History and the details of the past sale with this number. */
    static MobileHistoryActivity openDetails(Activity home, long number) {
        tapTile(home, "History");
        MobileHistoryActivity history = SignedInApp.open(MobileHistoryActivity.class, SignedInApp.nextStarted(home));
        View screen = history.getWindow().getDecorView();
        RecyclerView list = history.findViewById(R.id.transaction_recycler_view);
        // The list pages as it is scrolled down
        SignedInApp.waitFor(() -> {
            // Each poll scrolls to the last loaded row, which makes the list load its next page.
            // The max with 0 covers an empty list, where count − 1 would be −1.
            list.scrollToPosition(Math.max(list.getAdapter().getItemCount() - 1, 0));
            return withText(screen, String.valueOf(number)) != null;
        }, "the history list");
        tap(screen, String.valueOf(number));
        // The details pane shows a "Completed #<number>" header, so its appearance marks the
        // details as loaded.
        SignedInApp.waitFor(() -> withText(screen, "Completed #" + number) != null, "the details of " + number);
        return history;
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
        // The session's token is sent as the app sends it; with no signed-in session the back-end
        // can reject the upload.
        connection.setRequestProperty("Authorization-Token", SessionManager.getAuthToken());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new AssertionError("Upload refused: " + connection.getResponseCode());
        }
        // The \A delimiter makes the Scanner return the whole stream as one token; an empty body
        // would make next throw NoSuchElementException.
        try (InputStream in = connection.getInputStream(); Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(text.next()).getAsJsonObject();
        }
    }
}
