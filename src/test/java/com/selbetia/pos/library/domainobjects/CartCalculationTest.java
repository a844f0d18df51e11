/*
 * Checks Cart arithmetic on in-memory carts. The cases cover item and order discounts spread
 * across lines, per-line tax with truncation and cent balancing, tax exemption, flat fees and
 * tips, and refund carts whose totals go negative. The helpers build items, amount discounts and
 * taxes from decimal strings; each test adds them to a cart and compares its totals and per-line
 * shares. setUp gives AppConfig the application context and a device number and seeds
 * UniqueIdGenerator before any cart is created.
 */
package com.selbetia.pos.library.domainobjects;

import static org.junit.Assert.assertEquals;

import com.selbetia.pos.library.utils.AppConfig;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartCalculationTest {

    @Before
    public void setUp() {
        AppConfig.setAppContext(RuntimeEnvironment.getApplication());
        // A registered device: transaction numbers start with its register id
        AppConfig.setDeviceNumber(3001);
        // Seeds the unique id generator from the current date and time.
        UniqueIdGenerator.initFromDate(new Date());
    }

    private static Cart newCart(boolean refund) {
        // Each cart is in memory only, with refund calculation switched on or off per cart; only
        // the refund cart in these tests ends up with a total below zero.
        CartBehavior behavior = new CartBehavior().setInMemoryOnly(true).setCalculatingRefund(refund);
        return new Cart(RuntimeEnvironment.getApplication(), behavior, 1, "Register 1", 100L,
                null, null, null, 7, "clerk", null);
    }

    private static CartItem item(String price, String quantity, boolean discountable) {
        CartItem item = new CartItem();
        item.setTitle("Item " + price);
        // Prices and quantities are built from strings so they keep their written scale.
        // BigDecimal.equals compares scale, so expected values must be written with the same two
        // decimals.
        item.setUnitPrice(new BigDecimal(price));
        item.setQuantity(new BigDecimal(quantity));
        item.setDiscountable(discountable);
        return item;
    }

    private static CartDiscount discount(DiscountLevelType level, String amount, List<Long> itemNumbers) {
        CartDiscount discount = new CartDiscount();
        discount.setName(level + " " + amount);
        discount.setType(DiscountType.Amount);
        discount.setLevelType(level);
        discount.setSetAmount(new BigDecimal(amount));
        // The level decides how the amount is spread: an Item discount goes to the listed lines,
        // while Order discounts get an empty list here and are still shared across every line.
        discount.setAssociatedItemNumbers(itemNumbers);
        return discount;
    }

    private static CartTax tax(String rate) {
        CartTax tax = new CartTax();
        tax.setName("Tax " + rate);
        // Every tax uses inventory id 5; only the rate differs between taxes in these tests.
        tax.setInventoryId(5);
        tax.setRate(new BigDecimal(rate));
        return tax;
    }

    private static BigDecimal sum(List<BigDecimal> amounts) {
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal amount : amounts) {
            total = total.add(amount);
        }
        return total;
    }

    /**
     * Expected values are built from strings so their scale matches the cart's two-decimal
     * results; money("15.0") would not equal 15.00.
     */
    private static BigDecimal money(String value) {
        return new BigDecimal(value);
    }

    @Test
    public void itemAndOrderDiscountsAreSplitAcrossLinesWithThePennyBalanced() {
        Cart cart = newCart(false);
        List<CartObject> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each addItem returns the CartObject whose object number ties the item discount to
            // that line below.
            items.add(cart.addItem(item("10.00", "1", true)));
        }
        List<Long> numbers = new ArrayList<>();
        for (CartObject object : items) {
            numbers.add(object.getObjectNumber());
        }
        cart.addDiscount(discount(DiscountLevelType.Item, "10.00", numbers));
        cart.addDiscount(discount(DiscountLevelType.Order, "5.00", new ArrayList<Long>()));

        List<BigDecimal> itemDiscountShares = new ArrayList<>();
        List<BigDecimal> orderDiscountShares = new ArrayList<>();
        for (CartObject object : items) {
            List<BigDecimal> amounts = object.getCartItem().getAssociatedDiscountAmounts();
            // Each line holds one share per discount, in the order the discounts were added: the
            // item discount first, then the order discount.
            assertEquals(2, amounts.size());
            itemDiscountShares.add(amounts.get(0));
            orderDiscountShares.add(amounts.get(1));
        }
        // 10.00 over three equal lines: 3.33 each and the missing cent on one line
        assertEquals(money("-10.00"), sum(itemDiscountShares));
        assertEquals(Arrays.asList(money("-3.34"), money("-3.33"), money("-3.33")), sorted(itemDiscountShares));
        // The order discount is also spread over the three lines. Together the two discounts make
        // -15.00, so 30.00 - 15.00 leaves 15.00 due.
        assertEquals(money("-5.00"), sum(orderDiscountShares));
        assertEquals(money("-15.00"), cart.getDiscountTotal());
        assertEquals(money("15.00"), cart.getTotalDue());
    }

    private static List<BigDecimal> sorted(List<BigDecimal> amounts) {
        List<BigDecimal> sorted = new ArrayList<>(amounts);
        // Sorting is ascending, so the line with the extra cent, -3.34, comes first whichever line
        // took it.
        Collections.sort(sorted);
        return sorted;
    }

    @Test
    public void taxIsTruncatedPerLineBalancedAndDroppedForATaxExemptCart() {
        Cart cart = newCart(false);
        // 1.00 x 0.12501 = 0.12501: truncated to 0.125, then rounded half-even to 0.12
        // (rounding the full value would give 0.13)
        cart.addItem(item("1.00", "1", true), Collections.singletonList(tax("0.12501")));
        assertEquals(money("0.12"), cart.getTaxAmount());
        assertEquals(money("1.12"), cart.getTotalDue());

        // Two lines of 0.15 at 10%: 0.03 in all; each line's 0.015 rounds to 0.02, so one cent
        // comes back off a line
        Cart split = newCart(false);
        CartObject first = split.addItem(item("0.15", "1", true), Collections.singletonList(tax("0.10")));
        CartObject second = split.addItem(item("0.15", "1", true), Collections.singletonList(tax("0.10")));
        assertEquals(money("0.03"), split.getTaxAmount());
        // The per-line tax amounts add up to the cart's tax, so the cent taken back comes off one
        // line's stored amount and not only off the total.
        assertEquals(money("0.03"), sum(first.getCartItem().getAssociatedItemTaxAmounts())
                .add(sum(second.getCartItem().getAssociatedItemTaxAmounts())));

        // Once a tax-exempt number is set, the total falls back to the two lines without tax: 0.15
        // + 0.15.
        split.setTransactionTaxExemptNumber("EX-42");
        assertEquals(money("0.30"), split.getTotalDue());
    }

    @Test
    public void flatFeeAndTipAreAddedToTheTotals() {
        Cart cart = newCart(false);
        cart.addItem(item("20.00", "1", true));
        // A flat surcharge adds its amount as given: 20.00 + 1.50 = 21.50.
        cart.addFee(cart.getNewSurchargeFee("Service", TenderProgramValueType.FlatAmount, money("1.50"), FeeStatusType.Applied));
        assertEquals(money("21.50"), cart.getTotalDue());

        cart.initNewTender();
        TxDbTender tender = cart.getTender();
        tender.setPaymentType(PaymentType.Cash);
        tender.setTenderType(TenderType.Normal);
        tender.setTenderStatusType(TenderStatusType.Completed);
        // The tender is set for 21.50 with a 3.00 tip, 24.50 in all. The asserts show that the tip
        // counts in the grand total but not in the total due.
        cart.setTenderAmounts(tender, money("21.50"), BigDecimal.ZERO, money("3.00"), money("24.50"), money("24.50"), SignatureMethod.None);
        cart.addTender(tender, 1);
        assertEquals(money("3.00"), cart.getTotalTips());
        assertEquals(money("24.50"), cart.getGrandTotal());
        assertEquals(money("21.50"), cart.getTotalDue());
    }

    @Test
    public void refundTotalsGoNegativeButASaleTotalStopsAtZero() {
        Cart refund = newCart(true);
        refund.addItem(item("10.00", "-1", true));
        // A refund cart keeps the negative quantity's sign: one unit at 10.00 gives -10.00 due.
        assertEquals(money("-10.00"), refund.getTotalDue());

        // A line of three that carried a 10.00 discount, refunded one at a time: each part takes
        // 3.33 of the discount and the part that completes the line takes the leftover cent
        CartObject partial = refund.addItem(item("10.00", "-3", true));
        CartItem returned = partial.getCartItem();
        // The returned line gets the discount it carried on the original sale, -10.00 across all
        // three units, with nothing refunded yet.
        returned.setAssociatedDiscountNumbers(new ArrayList<>(Collections.singletonList(77L)));
        returned.setAssociatedDiscountAmounts(new ArrayList<>(Collections.singletonList(money("-10.00"))));
        returned.setRefundedQuantity(BigDecimal.ZERO);
        // Refunding one of three gives this part a share of -10.00 / 3 = -3.33, which replaces the
        // stored list.
        refund.setItemQuantity(partial, money("-1"));
        assertEquals(Collections.singletonList(money("-3.33")), returned.getAssociatedDiscountAmounts());
        assertEquals(money("-20.00"), refund.getTotalDue());

        // The share list is reset to the full -10.00 because the call above replaced it with
        // -3.33.
        returned.setAssociatedDiscountAmounts(new ArrayList<>(Collections.singletonList(money("-10.00"))));
        returned.setQuantity(money("-3"));
        // With two of the three units already refunded, this part completes the line and takes
        // what the earlier parts left: -10.00 - 2 × (-3.33) = -3.34.
        returned.setRefundedQuantity(money("2"));
        refund.setItemQuantity(partial, money("-1"));
        assertEquals(Collections.singletonList(money("-3.34")), returned.getAssociatedDiscountAmounts());

        // A credit line of -3.00 that takes no discount, and a 10.00 discount on the 10.00 line:
        // 10.00 - 3.00 - 10.00 would be -3.00. The total stays at zero and the discount is cut to
        // what the lines are worth.
        Cart sale = newCart(false);
        CartObject line = sale.addItem(item("10.00", "1", true));
        // Not discountable, so the item discount can only land on the 10.00 line.
        sale.addItem(item("-3.00", "1", false));
        sale.addDiscount(discount(DiscountLevelType.Item, "10.00", Collections.singletonList(line.getObjectNumber())));
        assertEquals(0, sale.getTotalDue().signum());
        assertEquals(money("-7.00"), sale.getDiscountTotal());
    }
}
