/*
 * Computes a cart's money figures in one pass and writes them onto the transaction: subtotal,
 * discountable subtotal, total discount, tax, fees, total due and grand total. calculateItemTotals
 * sorts the cart objects and splits them into items, item- or bundle-level discounts and
 * order-level discounts. It then applies the item discounts, then the order discounts against what
 * is left of the discountable subtotal, then each tax, and finally sums everything. Every discount
 * and tax amount is spread over its items as parallel lists of numbers and amounts kept on both
 * the item and the discount or tax, and cents lost to rounding are moved onto items one at a time.
 * When the cart behavior reports a refund, amounts are read back from the associations already
 * stored on the items instead of being derived from rates and set values. A shared
 * CalculationLogger collects a table per stage when verbose logging is on and emits it with the
 * final summary.
 */
package com.selbetia.pos.library.domainobjects.calculation;

import android.text.TextUtils;

import com.selbetia.pos.library.domainobjects.CartBehavior;
import com.selbetia.pos.library.domainobjects.CartDiscount;
import com.selbetia.pos.library.domainobjects.CartFee;
import com.selbetia.pos.library.domainobjects.CartItem;
import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.CartTax;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.domainobjects.TxDbTransaction;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.utils.logging.CallerInfo;
import com.selbetia.pos.library.utils.logging.Logger2;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

/**
 * Wraps one transaction, its tax list and its cart behavior for repeated calls to
 * calculateItemTotals; results are written onto the transaction, the taxes and the cart objects
 * rather than returned, so callers read them back from the objects they passed in.
 */
public class CartCalculator {
    /**
     * Tag given to AppLogger for every line this class logs.
     */
    private static final String TAG = "CartCalculator";

    //Calculation Logger
    private final CalculationLogger mLogger = new CalculationLogger();
    /**
     * Width for the wider identifier and name columns in each logged table; the numeric columns
     * use the default width on the next line.
     */
    private final int mLoggerColumnLargeWidth = 20;
    private final int mLoggerColumnDefaultWidth = 10;

    //Member variables
    private final TxDbTransaction mTransaction;
    /**
     * May be null, in which case the tax stage and the tax sum are skipped and total tax is zero.
     * The caller's list itself is held, so each tax's amount and per-item amounts are overwritten
     * in place on every calculation.
     */
    private final List<CartTax> mCartTaxes;
    /**
     * Must be non-null, since calculateItemTotals dereferences it on every call.
     * isCalculatingRefund switches each stage between computing fresh amounts and reading back
     * stored ones, and flips the sign rules for stored amounts.
     */
    private final CartBehavior mCartBehavior;

    //Constructors

    /**
     * Creates a calculator for the given transaction, cart taxes and cart behavior.
     */
    public CartCalculator(TxDbTransaction transaction,
                          List<CartTax> cartTaxes,
                          CartBehavior cartBehavior) {
        // Stores the references as given without copying, so later changes made to the list or
        // behavior by the caller are seen by the next calculation.
        mTransaction = transaction;
        mCartTaxes = cartTaxes;
        mCartBehavior = cartBehavior;

    }

    // Static Helpers

    /**
     * Are there any manual discounts on the order
     */
    public static boolean containsManualDiscounts(List<CartObject> cartObjects){

        // Returns on the first discount whose mode is Manual; items are skipped, an empty list
        // yields false, and a null list throws NullPointerException from the loop.
        for(CartObject oneCartObject : cartObjects){
            if(oneCartObject.isDiscount()){
                if(oneCartObject.getCartDiscount().getMode() != null && oneCartObject.getCartDiscount().getMode() == DiscountMode.Manual){
                    return true;
                }
            }
        }

        return false;
    }

    //Calculation helper methods
    private BigDecimal getExpectedTotalForSetPriceTypes(BigDecimal value){
        // Floors a set-price discount at zero: when the set price is above what the items already
        // cost, for example items at 20.00 with a set total of 25.00 giving -5.00, no discount is
        // applied instead of a surcharge.
        if(value.compareTo(BigDecimal.ZERO) < 0){
            return BigDecimal.ZERO;
        }
        else{
            return value;
        }
    }

    //Logging Helpers
    /**
     * Checks whether verbose calculation logging is enabled, to avoid building log output needlessly.
     */
    private boolean isVerboseLoggingEnabled() {
        // Every logging helper checks this first, so with logging off none of the column setup,
        // row building or string concatenation runs.
        return Logger2.getInstance().isLoggable();
    }

    private void logEvent(String message){
        if (isVerboseLoggingEnabled()) {
            // The description returned by CallerInfo.describeCaller(1) prefixes the message, and
            // every line goes out at CONFIG level.
            String caller = CallerInfo.describeCaller(1);
            AppLogger.logAtLevel(Level.CONFIG, TAG, caller + " :: " + message);
        }
    }

    private void loggerCalculationComplete(){
        if (isVerboseLoggingEnabled()) {
            // Writes a one-row table of the saved transaction totals and then emits the logger's
            // whole output as a single CONFIG message; output is read and reset only here, so the
            // discount and tax tables added earlier in the same calculation come out together with
            // it.
            mLogger.setColumns(new ArrayList<CalculationLogger.ColumnSpec>() {{
                add(new CalculationLogger.ColumnSpec("Subtotal", ".2f", mLoggerColumnLargeWidth));
                add(new CalculationLogger.ColumnSpec("Discountable Sub.", ".2f", mLoggerColumnLargeWidth));
                add(new CalculationLogger.ColumnSpec("Discount", ".2f", mLoggerColumnDefaultWidth));
                add(new CalculationLogger.ColumnSpec("Tax", ".2f", mLoggerColumnDefaultWidth));
                add(new CalculationLogger.ColumnSpec("Total Due", ".2f", mLoggerColumnDefaultWidth));
                add(new CalculationLogger.ColumnSpec("Grand", ".2f", mLoggerColumnDefaultWidth));
            }});

            mLogger.addNewline();
            mLogger.addTitle("[[[ FINAL SUMMARY ]]]");
            mLogger.addHeader();
            // Values are read back from the transaction, so this must run after the results are
            // saved at the end of calculateItemTotals.
            mLogger.addRow(
                    mTransaction.getSubtotal(),
                    mTransaction.getDiscountableSubtotal(),
                    mTransaction.getDiscountAmount(),
                    mTransaction.getTotalTax(),
                    mTransaction.getTotalDue(),
                    mTransaction.getGrandTotal());
            AppLogger.logAtLevel(Level.CONFIG, TAG, mLogger.getOutput() + "\n");
            mLogger.reset();
        }
    }

    private void loggerConfigureDiscounts(){
        if (isVerboseLoggingEnabled()) {
            // Each loggerConfigure method replaces the column layout and opens a titled section;
            // rows added afterwards must supply values in the same column order, here the order
            // used by loggerAddRow(CartDiscount).
            mLogger.setColumns(new ArrayList<CalculationLogger.ColumnSpec>() {{
                add(new CalculationLogger.ColumnSpec("Discount ID", "s", mLoggerColumnLargeWidth));
                add(new CalculationLogger.ColumnSpec("Name", "s", mLoggerColumnLargeWidth));
                add(new CalculationLogger.ColumnSpec("Type", "s", mLoggerColumnDefaultWidth));
                add(new CalculationLogger.ColumnSpec("LevelType", "s", mLoggerColumnDefaultWidth));
                add(new CalculationLogger.ColumnSpec("Mode", "s", mLoggerColumnDefaultWidth));
                add(new CalculationLogger.ColumnSpec("Amount", ".2f", mLoggerColumnDefaultWidth));
            }});

            mLogger.addNewline();
            mLogger.addTitle("[[[   DISCOUNTS   ]]]");
            mLogger.addHeader();
        }
    }

    private void loggerConfigureItems(){
        if (isVerboseLoggingEnabled()) {
            // These columns match loggerAddItemDetailsRow, which fills Adj. Total from
            // getAdjustedTotalWithModifiers.
            mLogger.setColumns(new ArrayList<CalculationLogger.ColumnSpec>() {{
                add(new CalculationLogger.ColumnSpec("Item ID", "s", mLoggerColumnLargeWidth));
                add(new CalculationLogger.ColumnSpec("Item Name", "s", mLoggerColumnLargeWidth));
                add(new CalculationLogger.ColumnSpec("Qty", ".1f", mLoggerColumnDefaultWidth));
                add(new CalculationLogger.ColumnSpec("Adj. Total", ".2f", mLoggerColumnDefaultWidth));
                add(new CalculationLogger.ColumnSpec("Discount", ".2f", mLoggerColumnDefaultWidth));
                add(new CalculationLogger.ColumnSpec("Tax", ".2f", mLoggerColumnDefaultWidth));
            }});

            mLogger.addNewline();
            mLogger.addTitle("[[[     ITEMS     ]]]");
            mLogger.addHeader();
        }
    }

    private void loggerConfigureTaxes(){
        if (isVerboseLoggingEnabled()) {
            // These columns match loggerAddRow(String, CartItem), whose fourth value is the unit
            // price.
            mLogger.setColumns(new ArrayList<CalculationLogger.ColumnSpec>() {{
                add(new CalculationLogger.ColumnSpec("Item ID", "s", mLoggerColumnLargeWidth));
                add(new CalculationLogger.ColumnSpec("Item Name", "s", mLoggerColumnLargeWidth));
                add(new CalculationLogger.ColumnSpec("Qty", ".1f", mLoggerColumnDefaultWidth));
                add(new CalculationLogger.ColumnSpec("Unit", ".2f", mLoggerColumnDefaultWidth));
                add(new CalculationLogger.ColumnSpec("Discount", ".2f", mLoggerColumnDefaultWidth));
                add(new CalculationLogger.ColumnSpec("Tax", ".2f", mLoggerColumnDefaultWidth));
            }});

            mLogger.addNewline();
            mLogger.addTitle("[[[     TAXES     ]]]");
            mLogger.addHeader();
        }
    }

    // Outer function for taking cart object and calculating for it
    /**
     * Calculates subtotal, discounts, taxes, fees and totals for the cart.
     */
    public synchronized void calculateItemTotals(CalculatedCart calculatedCart) {

        //Sorted array of CartObjects
        //Discounts need to run before tax
        Collections.sort(calculatedCart.getCartObjects());

        // Both sums come from getAdjustedTotalWithModifiers, not from the discounted total the
        // later stages use; discountableSubtotal only counts items flagged discountable.
        BigDecimal subtotal = BigDecimal.ZERO;
        BigDecimal discountableSubtotal = BigDecimal.ZERO;

        // Items are kept in their own list so the order-discount and tax stages search only items;
        // both discount lists keep the sorted order, which is the order the discounts are applied
        // in.
        List<CartObject> cartObjectItems = new ArrayList<>();
        List<CartObject> orderLevelCartDiscounts = new ArrayList<>();
        List<CartObject> bundleAndItemLevelCartDiscounts = new ArrayList<>();

        // Reset the gift card list.
        calculatedCart.setGiftCardObjects(new ArrayList<CartObject>());

        // Build three lists - items/services/giftcards, order-level discounts, item/bundle-level discounts
        for (CartObject cartObject : calculatedCart.getCartObjects()) {

            // Item/Service/Giftcards
            if(cartObject.isItem()){

                // Clear previous discount and tax associations before recalculating
                if (!mCartBehavior.isCalculatingRefund()) {
                    // Sale path only: drops each item's discount and tax associations so they are
                    // rebuilt from scratch below. A refund keeps them because every refund amount
                    // is read back from exactly these lists.
                    cartObject.getCartItem().setAssociatedDiscountNumbers(null);
                    cartObject.getCartItem().setAssociatedDiscountAmounts(null);
                    cartObject.getCartItem().setAssociatedItemTaxNumbers(null);
                    cartObject.getCartItem().setAssociatedItemTaxAmounts(null);
                }

                // Store the item in a new list
                cartObjectItems.add(cartObject);

                // Keep track of the subtotal
                BigDecimal itemTotalWithModifiers = cartObject.getCartItem().getAdjustedTotalWithModifiers();
                subtotal = subtotal.add(itemTotalWithModifiers);

                // Track the subtotal of discountable items only
                if(cartObject.getCartItem().isDiscountable()){
                    // Example: items at 12.00 and 8.00 with only the first discountable give a
                    // subtotal of 20.00 and a discountableSubtotal of 12.00.
                    discountableSubtotal = discountableSubtotal.add(itemTotalWithModifiers);
                }

                // Keep a list of gift cards
                if(cartObject.getCartItem().isGiftCard()){
                    // Gift cards also stay in the item list and the subtotal; the gift card list
                    // was reset above, so it holds only this cart's cards.
                    calculatedCart.getGiftCardObjects().add(cartObject);
                }
            }
            else if(cartObject.getCartDiscount().getLevelType() != null){

                // Remove all discount association/relations
                cartObject.getCartDiscount().setAssociatedItemDiscountAmounts(null);

                // Build discount lists
                switch (cartObject.getCartDiscount().getLevelType()) {
                    // The discount's per-item amounts were just cleared in both sale and refund,
                    // because each stage re-adds one entry per matched item. A discount whose
                    // level type is null, or is none of Order, Item or Bundle, is left out of both
                    // lists and ignored.
                    case Order: //General Order Level Discount

                        orderLevelCartDiscounts.add(cartObject);
                        break;
                    case Item: //Discount against an item or multiple items
                    case Bundle:

                        bundleAndItemLevelCartDiscounts.add(cartObject);
                        break;
                }
            }
        }

        // The discount table is opened only when at least one discount exists, so rows from both
        // discount stages land under one header.
        if(bundleAndItemLevelCartDiscounts.size() > 0 || orderLevelCartDiscounts.size() > 0){
            loggerConfigureDiscounts();
        }

        //region Items/Services/Gift Cards

                /*                         Discounts On Items                            */

        //Handles all discount types - modifies details on list items to represent discounts
        //Amount
        //Percentage
        //Special Pricing
        //Total Price
        //Item Price
        for(CartObject itemDiscountObject : bundleAndItemLevelCartDiscounts){ // For every item level discount on the cart
            // Working values for one discount: the matched items, the discount total, and the sum
            // of those items' current totals and quantities, which form the base for percentage,
            // set-price and proportional splits.
            CartDiscount itemDiscount = itemDiscountObject.getCartDiscount();

            List<CartObject> discountableItems = new ArrayList<>();
            BigDecimal amountDiscounted = BigDecimal.ZERO;
            BigDecimal specificItemTotals = BigDecimal.ZERO;
            BigDecimal specificItemTotalQuantity = BigDecimal.ZERO;

            // Each associated item number is matched to a cart item by object number; the first
            // match is used and numbers with no matching item are skipped, so the base covers only
            // items present in the cart.
            for(Long targetItem : itemDiscount.getAssociatedItemNumbers()){ // Iterate the items this discount applies to
                for(CartObject relevantItem : calculatedCart.getCartObjects()){
                    if(relevantItem.isItem()) {
                        // Unboxing targetItem means a null entry in the associated item numbers
                        // throws NullPointerException.
                        if (relevantItem.getObjectNumber() == (long) targetItem) {
                            discountableItems.add(relevantItem);
                            specificItemTotals = specificItemTotals.add(relevantItem.getCartItem().getAdjustedTotalWithModifiersAndDiscounts());
                            specificItemTotalQuantity = specificItemTotalQuantity.add(relevantItem.getCartItem().getQuantity());
                            break;
                        }
                    }
                }
            }

            //Calculate Refund Amounts
            BigDecimal refundDiscountAmount = BigDecimal.ZERO;
            // In a refund the discount total is the sum of the amounts already stored on the
            // matched items under this discount's number, so nothing is derived from set values.
            if(mCartBehavior.isCalculatingRefund()){
                for(CartObject itemCartObject : discountableItems){
                    CartItem item = itemCartObject.getCartItem();

                    for(int i =0; i < item.getAssociatedDiscountNumbers().size(); i++){
                        if(itemDiscount.getDiscountNumber() == item.getAssociatedDiscountNumbers().get(i)){
                            refundDiscountAmount = refundDiscountAmount.add(item.getAssociatedDiscountAmounts().get(i));
                            break;
                        }
                    }
                }
            }

            // A discount type outside the five cases below leaves amountDiscounted at zero.
            switch (itemDiscount.getType()) {
                case Percentage:
                case Amount:
                case SpecialPricing:
                    // A set amount takes precedence over a set percentage. The percentage is
                    // multiplied directly, so it must be a fraction: 0.10 on a specificItemTotals
                    // of 45.00 gives 4.50.
                    if(itemDiscount.getSetAmount() != null) {
                        amountDiscounted = itemDiscount.getSetAmount();
                    } else if(itemDiscount.getSetPercentage() != null) {
                        amountDiscounted = CurrencyUtils.applyCurrencyScale(itemDiscount.getSetPercentage().multiply(specificItemTotals));
                    }

                    if(mCartBehavior.isCalculatingRefund()){
                        amountDiscounted = refundDiscountAmount;
                    }else {
                        // Sale clamp: with no positive base the discount is zero, otherwise it
                        // cannot exceed the items' total, so a set amount of 50.00 on 40.00 of
                        // items becomes 40.00. A negative amount is not clamped here.
                        if (specificItemTotals.compareTo(BigDecimal.ZERO) <= 0) { // Anti Negative Totals Code
                            amountDiscounted = BigDecimal.ZERO;
                        } else if (amountDiscounted.compareTo(specificItemTotals) > 0) {
                            amountDiscounted = specificItemTotals;
                        }
                    }
                    break;
                case TotalPrice:
                    if(mCartBehavior.isCalculatingRefund()){
                        amountDiscounted = refundDiscountAmount;
                    }else {
                        // TotalPrice fixes the combined price of the matched items: two items
                        // totalling 30.00 with a set amount of 25.00 give a 5.00 discount.
                        amountDiscounted = getExpectedTotalForSetPriceTypes(specificItemTotals.subtract(itemDiscount.getSetAmount()));
                    }
                    break;
                case ItemPrice:
                    if(mCartBehavior.isCalculatingRefund()){
                        amountDiscounted = refundDiscountAmount;
                    }else {
                        // ItemPrice fixes a price per unit: three units totalling 36.00 with a set
                        // amount of 10.00 give 36.00 - 30.00 = 6.00.
                        amountDiscounted = getExpectedTotalForSetPriceTypes(specificItemTotals.subtract(itemDiscount.getSetAmount().multiply(specificItemTotalQuantity)));
                    }
                    break;
            }

            // Don't divide when calculating refund amounts; use the stored per-item amounts.
            BigDecimal sharesSum = BigDecimal.ZERO;
            // Splits amountDiscounted over the matched items and records each share on both the
            // item and the discount; sharesSum collects what was handed out so the rounding
            // remainder can be settled afterwards.
            for(CartObject itemCartObject : discountableItems){ // Iterate the items this discount applies to
                BigDecimal itemDiscountedAmount = BigDecimal.ZERO;
                CartItem item = itemCartObject.getCartItem();

                BigDecimal itemTotal = item.getAdjustedTotalWithModifiersAndDiscounts();
                // A refund reads this item's stored share for the discount instead of computing
                // one; a sale floors negative item totals at zero so those items get no share.
                if(mCartBehavior.isCalculatingRefund()) {
                    // In a refund, positive item totals are clamped to zero.
                    if (itemTotal.compareTo(BigDecimal.ZERO) > 0){
                        itemTotal= BigDecimal.ZERO;
                    }

                    for (int i = 0; i < itemCartObject.getCartItem().getAssociatedDiscountNumbers().size(); i++) {
                        if (itemCartObject.getCartItem().getAssociatedDiscountNumbers().get(i) == itemDiscount.getDiscountNumber()) {
                            itemDiscountedAmount = itemCartObject.getCartItem().getAssociatedDiscountAmounts().get(i);
                            break;
                        }
                    }
                } else if(itemTotal.compareTo(BigDecimal.ZERO) < 0) {
                    itemTotal = BigDecimal.ZERO;
                }

                // All types except ItemPrice split proportionally: each share is itemTotal /
                // specificItemTotals at currency scale, times the discount. For example, a 10.00
                // discount over items of 20.00 and 30.00 gives 0.4 × 10.00 = 4.00 and 0.6 × 10.00
                // = 6.00.
                if(!mCartBehavior.isCalculatingRefund() && specificItemTotals.compareTo(BigDecimal.ZERO) > 0){
                    if (itemDiscount.getType() != DiscountType.ItemPrice) {
                        itemDiscountedAmount = itemTotal.divide(specificItemTotals, CurrencyUtils.getScale(), CurrencyUtils.getRoundingMode());
                        itemDiscountedAmount = CurrencyUtils.applyCurrencyScale(itemDiscountedAmount.multiply(amountDiscounted));
                    } else {
                        // ItemPrice instead takes each item's own excess over setAmount ×
                        // quantity, floored at zero, so an item already at or below the set price
                        // gets nothing.
                        itemDiscountedAmount = itemTotal.subtract(itemDiscount.getSetAmount().multiply(itemCartObject.getCartItem().getQuantity()));
                        if (mCartBehavior.isCalculatingRefund()) {
                            if (itemDiscountedAmount.compareTo(BigDecimal.ZERO) >= 0) {
                                itemDiscountedAmount = BigDecimal.ZERO;
                            }
                        } else {
                            if (itemDiscountedAmount.compareTo(BigDecimal.ZERO) <= 0) {
                                itemDiscountedAmount = BigDecimal.ZERO;
                            }
                        }

                    }
                }

                sharesSum = sharesSum.add(itemDiscountedAmount);

                // Only a sale adds a new negated association to the item, because a refund keeps
                // the one it already has; the discount's own list gets the negated share in a sale
                // and the stored value in a refund.
                if(!mCartBehavior.isCalculatingRefund()){
                    itemCartObject.getCartItem().addAssociatedDiscountNumber(itemDiscountObject.getObjectNumber());
                    itemCartObject.getCartItem().addAssociatedDiscountAmount(itemDiscountedAmount.negate());
                }
                itemDiscount.addAssociatedItemDiscountAmount(mCartBehavior.isCalculatingRefund() ? itemDiscountedAmount : itemDiscountedAmount.negate());
            }

            // Rounding balance: any gap between the discount total and the summed shares is pushed
            // onto items one cent per matching association, in list order.
            if(amountDiscounted.compareTo(sharesSum) != 0){
                //The sum of the item amounts may differ from the discount amount due to rounding; spread the difference a penny at a time.
                BigDecimal rawChange = amountDiscounted.subtract(CurrencyUtils.applyCurrencyScale(sharesSum));
                // Turns the leftover into whole cents. With a two-decimal scale, a 10.00 discount
                // over three 10.00 items gives 3.33 each, so sharesSum is 9.99 and changeValue is 1.
                // intValueExact throws ArithmeticException if the difference is not a whole number
                // of cents or does not fit in an int.
                int changeValue = rawChange.multiply(new BigDecimal("100")).intValueExact(); // changeValue in pennies
                // fromEnd marks over-allocation in a sale (shares exceed the total, so changeValue
                // is negative) or the mirrored case in a refund; the lists are then walked from
                // the last item so cents come off the later items first.
                boolean fromEnd = mCartBehavior.isCalculatingRefund() ? changeValue > 0 : changeValue < 0;
                changeValue = Math.abs(changeValue);
                if(fromEnd){
                    // The discount's four parallel lists are reversed together to keep their
                    // indices aligned; the reversal is not undone, so they keep the reversed order
                    // afterwards.
                    Collections.reverse(discountableItems);
                    Collections.reverse(itemDiscount.getAssociatedItemDiscountAmounts());
                    Collections.reverse(itemDiscount.getAssociatedItemDiscountNumbers());
                    Collections.reverse(itemDiscount.getAssociatedItemNumbers());
                }
                // Sale shares are stored negative, so adding this -0.01 enlarges a share by a cent
                // and subtracting it shrinks one; a refund flips the sign to match its stored
                // values.
                BigDecimal penny = new BigDecimal("0.01").negate();
                if (mCartBehavior.isCalculatingRefund()){
                    penny =  penny.negate();
                }
                boolean doneChanging = false;
                for(CartObject item : discountableItems){
                    CartItem softItem = item.getCartItem();
                    for(int i =0; i < softItem.getAssociatedDiscountNumbers().size(); i++){
                        // The item's entry is found by the discount's object number, while the
                        // discount's entry is found by item number, and both get the same adjusted
                        // value.
                        if(softItem.getAssociatedDiscountNumbers().get(i) == itemDiscountObject.getObjectNumber()){
                            BigDecimal discountAmount = softItem.getAssociatedDiscountAmounts().get(i);
                            BigDecimal alterDiscount = fromEnd ? discountAmount.subtract(penny): discountAmount.add(penny);
                            softItem.getAssociatedDiscountAmounts().set(i, alterDiscount);
                            for(int j =0; j < itemDiscount.getAssociatedItemNumbers().size(); j++){
                                if(itemDiscount.getAssociatedItemNumbers().get(j) == softItem.getItemNumber()){
                                    itemDiscount.getAssociatedItemDiscountAmounts().set(j, fromEnd ? discountAmount.subtract(penny): discountAmount.add(penny));
                                    break;
                                }
                            }
                            changeValue = changeValue - 1;
                        }
                        // Stops as soon as the remaining cents reach zero; each matching
                        // association takes at most one cent in this pass.
                        if(changeValue == 0){
                            doneChanging = true;
                            break;
                        }
                    }
                    if(doneChanging){
                        break;
                    }
                }
            }

            if(!mCartBehavior.isCalculatingRefund()){
                // Sale discount amounts are stored negative so they can be added straight into
                // totals; a refund stores the recalled value unchanged.
                amountDiscounted = amountDiscounted.negate();
            }
            itemDiscount.setAmount(amountDiscounted);
        }

        // The summed discount amounts are signed, negative in a sale, so adding them to the
        // discountable subtotal reduces it; order discounts are added to this same sum later for
        // the transaction's total discount.
        BigDecimal sumOfItemDiscounts = BigDecimal.ZERO;
        for (CartObject cartObject  : bundleAndItemLevelCartDiscounts) {
            sumOfItemDiscounts = sumOfItemDiscounts.add(cartObject.getCartDiscount().getAmount());

            loggerAddRow(cartObject.getCartDiscount());
        }
        //endregion

        //Discounts on the order ( not just items)
        BigDecimal runningSubtotal = discountableSubtotal.add( sumOfItemDiscounts);

        // Example: a discountableSubtotal of 100.00 with item discounts of -15.00 leaves a
        // runningSubtotal of 85.00 as the base for order discounts. A sale enters this stage when
        // something is left to discount or any order discount exists; a refund enters when the
        // running value is zero or negative.
        if(mCartBehavior.isCalculatingRefund() ? (runningSubtotal.compareTo(BigDecimal.ZERO) <= 0) : (runningSubtotal.compareTo(BigDecimal.ZERO) > 0 || orderLevelCartDiscounts.size() > 0)) {
            logEvent("Original runningSubtotal : " + runningSubtotal);
            if (orderLevelCartDiscounts.size() > 0 && mCartBehavior != null
                    && mCartBehavior.getCartObjectComparator() != null && mCartBehavior.getCurrentRevenueLevelRate() != null
                    && mCartBehavior.isOnlyUseRevenueIfManualDiscountsPresent()) {
                containsManualDiscounts(calculatedCart.getCartObjects());
            }
            //Order Level Discounts
            for (CartObject cartObject : orderLevelCartDiscounts) { // I have an order level cart discount. I want to subtract from the subtotal and take that off the order.
                BigDecimal discountedAmount = BigDecimal.ZERO;
                List<CartObject> discountableItems = new ArrayList<>();

                CartDiscount discount = cartObject.getCartDiscount();
                mCartBehavior.isCalculatingRefund();

                // Order discounts match only items, by object number, using the first match for
                // each associated number.
                for (Long objectDiscountNumber : discount.getAssociatedItemNumbers()) {
                    for (CartObject item : cartObjectItems) {
                        if (item.getObjectNumber() == (long) objectDiscountNumber) {
                            discountableItems.add(item);
                            break;
                        }
                    }
                }

                //Calculate Refund amounts
                BigDecimal refundAmount = BigDecimal.ZERO;
                // As with item discounts, a refund totals the amounts already stored on the
                // matched items for this discount number.
                if (mCartBehavior.isCalculatingRefund()) {
                    for (CartObject itemCartObject : discountableItems) {
                        CartItem item = itemCartObject.getCartItem();

                        for (int i = 0; i < item.getAssociatedDiscountNumbers().size(); i++) {
                            if (discount.getDiscountNumber() == item.getAssociatedDiscountNumbers().get(i)) {
                                refundAmount = refundAmount.add(item.getAssociatedDiscountAmounts().get(i));
                                break;
                            }
                        }
                    }
                }

                if (mCartBehavior.isCalculatingRefund()) {
                    discountedAmount = refundAmount;
                } else {
                    // A set amount is used as is at currency scale. A set percentage applies to
                    // runningSubtotal, which shrinks after each order discount, so stacked
                    // percentages compound: two 10% discounts on 85.00 give 8.50 and then 7.65.
                    if (discount.getSetAmount() != null) {
                        discountedAmount = CurrencyUtils.applyCurrencyScale(discount.getSetAmount());
                    } else if(discount.getSetPercentage() != null) {
                        discountedAmount = CurrencyUtils.applyCurrencyScale(CurrencyUtils.truncate(discount.getSetPercentage().multiply(runningSubtotal)));
                    } else {
                        // With neither value set the discount stays at zero, and a zero share is
                        // still recorded on each matched item.
                        logEvent("Discount has neither a SetAmount or SetPercentage!");
                    }
                }

                //Anti Negative Total Code
                if (mCartBehavior.isCalculatingRefund() ? discountedAmount.compareTo(runningSubtotal) < 0 : discountedAmount.compareTo(runningSubtotal) > 0) {
                    // Caps a sale discount at what is left to discount, and keeps a refund value
                    // from going below the running value, so the order is never discounted past
                    // zero.
                    discountedAmount = runningSubtotal;
                }

                logEvent("Discount Name : " + discount.getName() + " // discountCalculatedAmount : " + discountedAmount);

                // Shares are split by each item's current total over runningSubtotal, taken before
                // this discount is subtracted. For example, items of 50.00 and 30.00 with a
                // runningSubtotal of 80.00 and an 8.00 discount get 0.625 × 8.00 = 5.00 and 0.375
                // × 8.00 = 3.00.
                BigDecimal discountAddedToItems = BigDecimal.ZERO;
                for (int i = 0; i < discountableItems.size(); i++) {
                    BigDecimal tmpAmount = BigDecimal.ZERO;
                    CartItem item = discountableItems.get(i).getCartItem();

                    if (mCartBehavior.isCalculatingRefund()) {
                        for (int j = 0; j < item.getAssociatedDiscountNumbers().size(); j++) {
                            if (item.getAssociatedDiscountNumbers().get(j) == discount.getDiscountNumber()) {
                                tmpAmount = item.getAssociatedDiscountAmounts().get(j);
                                break;
                            }
                        }
                    } else if (runningSubtotal.compareTo(BigDecimal.ZERO) > 0) {
                        tmpAmount = item.getAdjustedTotalWithModifiersAndDiscounts();
                        tmpAmount = tmpAmount.divide(runningSubtotal, CurrencyUtils.getScale(), CurrencyUtils.getRoundingMode()); // Percentage of total subtotal
                        tmpAmount = CurrencyUtils.applyCurrencyScale(tmpAmount.multiply(discountedAmount));
                    }

                    discountAddedToItems = discountAddedToItems.add(tmpAmount);

                    // Same sign rules as for item discounts: only a sale adds a new negated
                    // association to the item.
                    if (!mCartBehavior.isCalculatingRefund()) {
                        item.addAssociatedDiscountNumber(cartObject.getObjectNumber());
                        item.addAssociatedDiscountAmount(tmpAmount.negate());
                    }
                    discount.addAssociatedItemDiscountAmount(mCartBehavior.isCalculatingRefund() ? tmpAmount : tmpAmount.negate());
                    logEvent("Discount Name : " + discount.getName() + " // Product Name : " + discountableItems.get(i).getCartItem().getTitle() + " // discountAmountThisPass : " + tmpAmount);
                }
                // In a sale discountedAmount is still positive here, so the next order discount
                // works from a smaller base.
                runningSubtotal = runningSubtotal.subtract(discountedAmount);
                logEvent("Discount Name : " + discount.getName() + " // Updated runningSubtotal : " + runningSubtotal);

                // Same one-cent balancing as for item discounts, except that when walking from the
                // end a cent is only taken back from a share that stays at or below zero, and only
                // adjusted shares count down the remainder.
                if(discountAddedToItems.compareTo(discountedAmount) != 0){ // Total number isn't matching subtracted amount.
                    logEvent("Order Level Discount Penny Balancing // Summed Discount Total : " + discountAddedToItems + " // Expected Discount Total: " +  discountedAmount);
                    BigDecimal rawChange = discountedAmount.subtract(CurrencyUtils.applyCurrencyScale(discountAddedToItems));
                    int changeValue = rawChange.multiply(new BigDecimal("100")).intValueExact(); // changeValue to pennies
                    boolean fromEnd = mCartBehavior.isCalculatingRefund() ? changeValue > 0 : changeValue < 0;
                    changeValue = Math.abs(changeValue);

                    // Diagnostic dump only; it reads the associations without changing them.
                    if(isVerboseLoggingEnabled()) {
                        logEvent("Order Level Discount Penny Balancing //  Original Values");
                        for (int i = 0; i < discountableItems.size(); i++) {
                            CartObject itemCartObject = discountableItems.get(i);
                            CartItem item = itemCartObject.getCartItem();
                            for (int j = 0; j < item.getAssociatedDiscountNumbers().size(); j++) {
                                if (item.getAssociatedDiscountNumbers().get(j) == cartObject.getObjectNumber()) {
                                    BigDecimal valuesTotal = item.getAssociatedDiscountAmounts().get(j);
                                    logEvent("Discount Name : " + discount.getName() + " // Values Total : " + String.valueOf(valuesTotal));
                                    break;
                                }
                            }
                        }
                    }
                    // As with item discounts, the four parallel lists are reversed together and
                    // left reversed.
                    if (fromEnd) {
                        Collections.reverse(discountableItems);
                        Collections.reverse(discount.getAssociatedItemDiscountAmounts());
                        Collections.reverse(discount.getAssociatedItemDiscountNumbers());
                        Collections.reverse(discount.getAssociatedItemNumbers());

                        if (isVerboseLoggingEnabled()) {
                            logEvent("Order Level Discount Penny Balancing //  Reversed Values");
                            for (int i = 0; i < discountableItems.size(); i++) {
                                CartObject itemCartObject = discountableItems.get(i);
                                CartItem item = itemCartObject.getCartItem();
                                for (int j = 0; j < item.getAssociatedDiscountNumbers().size(); j++) {
                                    if (item.getAssociatedDiscountNumbers().get(j) == cartObject.getObjectNumber()) {
                                        BigDecimal valuesTotal = item.getAssociatedDiscountAmounts().get(j);
                                        logEvent("Discount Name : " + discount.getName() + " // Values Total : " + String.valueOf(valuesTotal));
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    BigDecimal penny = new BigDecimal("0.01").negate();
                    if (mCartBehavior.isCalculatingRefund()){
                        penny =  penny.negate();
                    }
                    boolean doneChanging = false;

                    for(CartObject item : discountableItems){
                        CartItem softItem = item.getCartItem();
                        for(int i =0; i < softItem.getAssociatedDiscountNumbers().size(); i++){
                            if(softItem.getAssociatedDiscountNumbers().get(i) == cartObject.getObjectNumber()){
                                BigDecimal discountAmount = softItem.getAssociatedDiscountAmounts().get(i);
                                // When reversing, skip amounts that would turn positive.
                                if(!fromEnd || ((discountAmount.subtract(penny)).compareTo(BigDecimal.ZERO) <= 0)) {
                                    BigDecimal alterDiscount = fromEnd ? discountAmount.subtract(penny) : discountAmount.add(penny);
                                    softItem.getAssociatedDiscountAmounts().set(i, alterDiscount);
                                    for (int j = 0; j < discount.getAssociatedItemNumbers().size(); j++) {
                                        if (discount.getAssociatedItemNumbers().get(j) == softItem.getItemNumber()) {
                                            discount.getAssociatedItemDiscountAmounts().set(j, fromEnd ? discountAmount.subtract(penny) : discountAmount.add(penny));
                                            break;
                                        }
                                    }
                                    changeValue = changeValue - 1;
                                }
                            }
                            if(changeValue == 0){
                                doneChanging = true;
                                break;
                            }
                        }
                        if(doneChanging){
                            break;
                        }
                    }

                    // Logs every cart item's share of this discount after balancing, walking the
                    // full item list rather than the matched items.
                    if(isVerboseLoggingEnabled()) {
                        logEvent("Order Level Discount Penny Balancing //  Balanced Values");
                        for (int i = 0; i < cartObjectItems.size(); i++) {
                            CartObject itemCartObject = cartObjectItems.get(i);
                            CartItem item = itemCartObject.getCartItem();
                            for (int j = 0; j < item.getAssociatedDiscountNumbers().size(); j++) {
                                if (item.getAssociatedDiscountNumbers().get(j) == cartObject.getObjectNumber()) {
                                    BigDecimal valuesTotal = item.getAssociatedDiscountAmounts().get(j);
                                    logEvent("Discount Name : " + discount.getName() + " // Product Name : " + cartObjectItems.get(i).getCartItem().getTitle() + " // Balanced Total : " + String.valueOf(valuesTotal));
                                    break;
                                }
                            }
                        }
                    }
                }

                // For payment-type discounts the final amount is copied onto each linked tender:
                // into the discount's tender amounts at the index of the tender's number, and into
                // the tender's discount amounts at the index of this discount's number, negated in
                // a sale. Tenders with no discount list are skipped.
                if(discount.getMode() == DiscountMode.PaymentTypeDiscount && discount.getAssociatedTenderNumbers() != null && calculatedCart.getTenders() != null){
                    for(TxDbTender tender : calculatedCart.getTenders()){
                        if(tender.getAssociatedDiscountNumber() != null) {
                            for (int i = 0; i < discount.getAssociatedTenderNumbers().size(); i++) {
                                if (tender.getTenderNumber() == discount.getAssociatedTenderNumbers().get(i)) {
                                    discount.getAssociatedTenderDiscountAmounts().set(i, !mCartBehavior.isCalculatingRefund() ? discountedAmount.negate() : discountedAmount);

                                    for (int j = 0; j < tender.getAssociatedDiscountNumber().size(); j++) {
                                        if (discount.getDiscountNumber() == tender.getAssociatedDiscountNumber().get(j)) {
                                            tender.getAssociatedDiscountAmount().set(j, !mCartBehavior.isCalculatingRefund() ? discountedAmount.negate() : discountedAmount);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

                if(!mCartBehavior.isCalculatingRefund()){
                    discountedAmount = discountedAmount.negate();
                }
                // Stored negative in a sale and unchanged in a refund, as for item discounts.
                discount.setAmount(discountedAmount);

                loggerAddRow(discount);
            }
        }

        //Taxes
            if(mCartTaxes != null) {
                if(mCartTaxes.size() > 0){
                    loggerConfigureTaxes();
                }

                for (CartTax tax : mCartTaxes) { // Iterate the taxes on the order
                    // Each tax is rebuilt: its per-item amounts are cleared, then re-added one per
                    // matched item in the order of its associated item numbers.
                    tax.setAssociatedItemTaxAmounts(null); //Reset the Associated item taxes

                    List<CartObject> taxableItems = new ArrayList<>();
                    BigDecimal amountTaxed = BigDecimal.ZERO;
                    BigDecimal eligibleTaxAmounts = BigDecimal.ZERO;

                    for (Long objectTaxNumber : tax.getAssociatedItemNumbers()) {
                        for (CartObject item : cartObjectItems) {
                            if (item.getObjectNumber() == (long) objectTaxNumber) {
                                taxableItems.add(item);
                                eligibleTaxAmounts = eligibleTaxAmounts.add(item.getCartItem().getAdjustedTotalWithModifiersAndDiscounts());
                                break;
                            }
                        }
                    }

                    // The tax total is taken once on the summed base, not per item: a base of
                    // 19.99 at a rate of 0.0825 is 1.649175 before truncation and scaling. The
                    // rate is multiplied directly, so it must be a fraction, not a percent.
                    amountTaxed = CurrencyUtils.applyCurrencyScale(CurrencyUtils.truncate(eligibleTaxAmounts.multiply(tax.getRate())));

                    // Calculate refund amounts
                    if(mCartBehavior.isCalculatingRefund()){
                        // A refund replaces the computed total with the sum of stored item tax
                        // amounts. The link has two steps: the item's position in the tax's item
                        // numbers gives an item-tax number, which is then looked up among the
                        // item's own tax numbers; the -1 start value stays when the tax lists no
                        // such item.
                        amountTaxed = BigDecimal.ZERO;
                        for(CartObject itemCartObject : taxableItems){
                            CartItem tmpItem = itemCartObject.getCartItem();
                            long matchingItemTaxNumber = -1;
                            for(int i =0; i < tax.getAssociatedItemNumbers().size(); i++){
                                if(tmpItem.getItemNumber() == tax.getAssociatedItemNumbers().get(i)){
                                    matchingItemTaxNumber = tax.getAssociatedItemTaxNumbers().get(i);
                                    break;
                                }
                            }
                            for(int i = 0; i < tmpItem.getAssociatedItemTaxNumbers().size(); i++){
                                if(tmpItem.getAssociatedItemTaxNumbers().get(i) == matchingItemTaxNumber){
                                    amountTaxed = amountTaxed.add(tmpItem.getAssociatedItemTaxAmounts().get(i));
                                    break;
                                }
                            }


                        }
                    } else {
                        // Sale clamp: a base that is not positive gets no tax, and tax never
                        // exceeds the base.
                        if(eligibleTaxAmounts.compareTo(BigDecimal.ZERO) <= 0){
                            // Anti Negative Totals Code
                            amountTaxed = BigDecimal.ZERO;
                        } else if(amountTaxed.compareTo(eligibleTaxAmounts) > 0){
                            amountTaxed = eligibleTaxAmounts;
                        }
                    }

                    // Each item's tax is its own total times the rate, truncated and scaled on its
                    // own rather than split from amountTaxed, so the shares can differ from the
                    // total by a few cents; that gap is settled after the loop.
                    BigDecimal taxSharesSum = BigDecimal.ZERO;
                    for (int i = 0; i < taxableItems.size(); i++) {
                        CartObject itemCartObject = taxableItems.get(i);
                        BigDecimal taxSplitAmount = BigDecimal.ZERO;
                        CartItem item = itemCartObject.getCartItem();

                        // Anti-negative Total code, if the total is 0 or negative the item's tax amount will always be 0.
                        BigDecimal itemTotal = item.getAdjustedTotalWithModifiersAndDiscounts();
                        // A refund reads each item's stored tax through the same two-step link
                        // used for the refund total.
                        if(mCartBehavior.isCalculatingRefund()){
                            // In a refund, positive item totals are clamped to zero.
                            if (itemTotal.compareTo(BigDecimal.ZERO) > 0){
                                itemTotal = BigDecimal.ZERO;
                            }

                            // Calculating Taxes for Refund
                            // Find matching item tax association
                            long matchingItemTaxNumber = -1;
                            for(int j = 0; j < tax.getAssociatedItemNumbers().size(); j++){
                                if(itemCartObject.getCartItem().getItemNumber() == tax.getAssociatedItemNumbers().get(j)){
                                    matchingItemTaxNumber = tax.getAssociatedItemTaxNumbers().get(j);
                                    break;
                                }
                            }

                            // Get the taxAmount from the item's association to this tax
                            for(int j =0; j < itemCartObject.getCartItem().getAssociatedItemTaxNumbers().size(); j++){
                                if(itemCartObject.getCartItem().getAssociatedItemTaxNumbers().get(j) == matchingItemTaxNumber){
                                    taxSplitAmount = itemCartObject.getCartItem().getAssociatedItemTaxAmounts().get(j);
                                    break;
                                }
                            }
                        }

                        else {
                            if(itemTotal.compareTo(BigDecimal.ZERO) < 0){
                                // Anti Negative Totals Code
                                // Negative totals don't pay taxes.
                                itemTotal = BigDecimal.ZERO;
                            }
                        }
                        // Calculate the split tax if not refund
                        if(!mCartBehavior.isCalculatingRefund()) {
                            if(eligibleTaxAmounts.compareTo(BigDecimal.ZERO) > 0){
                                // Anti Negative Totals Code
                                taxSplitAmount = itemTotal.multiply(tax.getRate());
                                taxSplitAmount = CurrencyUtils.applyCurrencyScale(CurrencyUtils.truncate(taxSplitAmount));
                            }
                        }
                        // End Anti-negative Total Code


                        taxSharesSum = taxSharesSum.add(taxSplitAmount);

                        if(!mCartBehavior.isCalculatingRefund()){
                            // Index i into taxableItems also serves as the index into the tax's
                            // item-tax numbers; these line up only while every associated item
                            // number found a cart item, because taxableItems is built in that
                            // list's order.
                            itemCartObject.getCartItem().addAssociatedItemTaxNumber(tax.getAssociatedItemTaxNumbers().get(i));
                            itemCartObject.getCartItem().addAssociatedItemTaxAmount(taxSplitAmount);
                            loggerAddRow(itemCartObject.getCartItem());
                        }
                        // The tax's own list is appended in taxableItems order in both sale and
                        // refund.
                        tax.addAssociatedItemTaxAmount(taxSplitAmount);
                    }

                    // Tax rounding balance. Unlike discounts, sale tax shares are positive, so the
                    // penny is +0.01 and adding it raises a share; only taxableItems is reversed,
                    // because the tax's entry is found by item number rather than by position.
                    if(taxSharesSum.compareTo(amountTaxed) != 0) {
                        BigDecimal rawChange = amountTaxed.subtract(CurrencyUtils.applyCurrencyScale(taxSharesSum));
                        int changeValue = rawChange.multiply(new BigDecimal("100")).intValueExact(); // changeValue to pennies
                        boolean fromEnd = mCartBehavior.isCalculatingRefund() ? changeValue > 0 : changeValue < 0;
                        changeValue = Math.abs(changeValue);

                        if (fromEnd) {
                            Collections.reverse(taxableItems);
                        }
                        BigDecimal penny = new BigDecimal("0.01");
                        if (mCartBehavior.isCalculatingRefund()){
                            penny =  penny.negate();
                        }
                        boolean doneChanging = false;
                        for (CartObject item : taxableItems) {
                            CartItem softItem = item.getCartItem();
                            for (int i = 0; i < softItem.getAssociatedItemTaxNumbers().size(); i++) {
                                long taxNumber = softItem.getAssociatedItemTaxNumbers().get(i);
                                // Any item-tax number that belongs to this tax counts as a match
                                // on the item.
                                if (tax.getAssociatedItemTaxNumbers().contains(taxNumber)) {
                                    BigDecimal taxAmount = softItem.getAssociatedItemTaxAmounts().get(i);
                                    BigDecimal adjustedTaxAmount = fromEnd ? taxAmount.subtract(penny) : taxAmount.add(penny);
                                    softItem.getAssociatedItemTaxAmounts().set(i, adjustedTaxAmount);
                                    // The '** ' prefix marks rows changed by balancing in the tax
                                    // table.
                                    loggerAddRow("** ", softItem);
                                    for (int j = 0; j < tax.getAssociatedItemNumbers().size(); j++) {
                                        if (tax.getAssociatedItemNumbers().get(j) == softItem.getItemNumber()) {
                                            tax.getAssociatedItemTaxAmounts().set(j, fromEnd ? taxAmount.subtract(penny) : taxAmount.add(penny));
                                            break;
                                        }
                                    }
                                    changeValue = changeValue - 1;

                                }
                                if (changeValue == 0) {
                                    doneChanging = true;
                                    break;
                                }
                            }
                            if (doneChanging) {
                                break;
                            }
                        }
                    }
                    // The tax total stays as computed or recalled, positive in a sale; balancing
                    // moved only the shares.
                    tax.setAmount(amountTaxed);
                }
            }


        //region Totals
        //Calculate Totals
        //Tax
        BigDecimal sumOfTaxes = BigDecimal.ZERO;
        if (mCartTaxes != null) {
            // Taxes only count when there is no tax exempt number
            if(TextUtils.isEmpty(mTransaction.getTaxExemptNumber())) {
                for (int i = 0; i < mCartTaxes.size(); i++) {
                    sumOfTaxes = sumOfTaxes.add(mCartTaxes.get(i).getAmount());
                }
            }
        }

        //Fees
        BigDecimal sumOfFees = BigDecimal.ZERO;
        // Fees are only summed here, using the amount already set on each CartFee.
        if(calculatedCart.getCartFees() != null) {
            for (CartFee fee : calculatedCart.getCartFees()) {
                sumOfFees = sumOfFees.add(fee.getAmount());
            }
        }

        // From here on, sumOfItemDiscounts holds the signed total of both item and order
        // discounts.
        for(int i = 0; i < orderLevelCartDiscounts.size(); i++){
            sumOfItemDiscounts = sumOfItemDiscounts.add(orderLevelCartDiscounts.get(i).getCartDiscount().getAmount());
        }

        //Calculate the total
        BigDecimal total = subtotal.add(sumOfItemDiscounts).add(sumOfTaxes).add(sumOfFees);
        // Example: a subtotal of 10.00 with discounts of -12.00 and no tax or fees gives -2.00; a
        // sale sets the total to 0.00 and moves the discount total to -10.00 so the saved figures
        // still add up. A refund keeps a negative total.
        if(!mCartBehavior.isCalculatingRefund()) {
            if (total.compareTo(BigDecimal.ZERO) < 0) {
                BigDecimal fixNumber = total.abs();
                total = BigDecimal.ZERO;
                sumOfItemDiscounts = sumOfItemDiscounts.add(fixNumber);
            }
        }

        //Calculate the grand total
        BigDecimal grandTotal = total;
        // Tips are added only to the grand total, never to the total due, and a null tip total
        // leaves the two equal.
        if(getTotalTips() != null){
            grandTotal = grandTotal.add(getTotalTips());
        }


        // Log item details
        if(isVerboseLoggingEnabled()) {
            // The items table opens only here, after the tax table, so its rows follow the tax
            // rows in the logged output.
            loggerConfigureItems();
            for (CartObject object : calculatedCart.getCartObjects()) {
                if (object.isItem()) {
                    loggerAddItemDetailsRow(object.getCartItem());
                }
            }
        }

        //Save the results
        mTransaction.setSubtotal(subtotal);
        // The transaction's totals are written only here, so if an earlier step throws, for
        // example intValueExact in a balancing step, the transaction keeps its previous figures
        // while items, discounts and taxes may already have been changed.
        mTransaction.setDiscountableSubtotal(discountableSubtotal);
        mTransaction.setDiscountAmount(sumOfItemDiscounts);
        mTransaction.setTotalTax(sumOfTaxes);
        mTransaction.setTotalFees(sumOfFees);
        mTransaction.setTotalDue(total);
        mTransaction.setGrandTotal(grandTotal);
        //endregion

        loggerCalculationComplete();
    }

    /**
     * Reads the tip total from the transaction on each call; a null result is treated by
     * calculateItemTotals as no tips.
     */
    public BigDecimal getTotalTips() {
        return mTransaction.getTotalTips();
    }

    public long getTransactionNumber() {
        return mTransaction.getTransactionNumber();
    }

    /**
     * Overload with no prefix, used for ordinary rows in the tax table.
     */
    private void loggerAddRow(CartItem item){
        loggerAddRow("", item);
    }

    private void loggerAddRow(String prefix, CartItem item){
        if (isVerboseLoggingEnabled()) {
            // The row layout matches the tax columns; the prefix is prepended to the item number
            // to flag rows adjusted by balancing.
            mLogger.addRow(prefix + item.getItemNumber(),
                    item.getTitle(),
                    item.getQuantity(),
                    item.getUnitPrice(),
                    item.getDiscountTotal(),
                    item.getTaxTotal());
        }
    }

    private void loggerAddRow(CartDiscount discount){
        if (isVerboseLoggingEnabled()) {
            // The row layout matches the discount columns; the amount is the signed value just set
            // by setAmount, negative for sale discounts.
            mLogger.addRow( discount.getDiscountNumber(),
                    discount.getName(),
                    discount.getType(),
                    discount.getLevelType(),
                    discount.getMode(),
                    discount.getAmount());
        }
    }

    private void loggerAddItemDetailsRow(CartItem item){
        if (isVerboseLoggingEnabled()) {
            // Uses the modifier-adjusted total to match the Adj. Total column, unlike the
            // tax-table row, which shows the unit price.
            mLogger.addRow(
                    item.getItemNumber(),
                    item.getTitle(),
                    item.getQuantity(),
                    item.getAdjustedTotalWithModifiers(),
                    item.getDiscountTotal(),
                    item.getTaxTotal());
        }
    }
}
