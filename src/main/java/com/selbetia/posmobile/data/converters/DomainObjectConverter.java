/*
 * Turns POS library objects into the mobile model types Transaction2, Batch2, Tender, LineItem,
 * Discount, Adjustment and CardData2. Live Cart objects go through toMobileCart or
 * toDemoHistoricalMobileCart. Server DTOs go through toHistoricalMobileCart and
 * toHistoricalMobileBatch, and the local Batch entity through toMobileBatch. Each public entry
 * point assembles its result from private per-part helpers for items, the single discount, taxes,
 * tenders, deposits and receipt data. All methods are static and share no state, so they can be
 * called in any order.
 */
package com.selbetia.posmobile.data.converters;

import android.util.SparseArray;

import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.CartDiscount;
import com.selbetia.pos.library.domainobjects.CartItem;
import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.CartTax;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.domainobjects.TenderAdditionalInfo;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.transferobjects.BatchDepositDto;
import com.selbetia.pos.library.webservices.transferobjects.BatchResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ReceiptMetaDataDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionMetaDataDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionTaxDto;
import com.selbetia.posmobile.constants.DateFormats;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.model.Adjustment;
import com.selbetia.posmobile.model.Batch2;
import com.selbetia.posmobile.model.CardData2;
import com.selbetia.posmobile.model.Deposit;
import com.selbetia.posmobile.model.Discount;
import com.selbetia.posmobile.model.EmptyRecord;
import com.selbetia.posmobile.model.LineItem;
import com.selbetia.posmobile.model.PosPermission;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DomainObjectConverter
{
    /**
     * The private constructor blocks instantiation; the class is only a holder for static
     * conversion helpers.
     */
    private DomainObjectConverter()
    {
    }

    /**
     * Returns an empty string for a null date, so callers can show the result directly; otherwise
     * it uses the shared DATE_TIME_FORMAT pattern.
     */
    public static String formatDate(Date date)
    {
        if (date != null)
        {
            return DateFormats.DATE_TIME_FORMAT.format(date);
        }
        else
        {
            return "";
        }
    }

    /**
     * Builds a Transaction2 from a live cart using the create overload that also carries the
     * parent transaction number, revision and completion times, receipt email, transaction type
     * and comments. This differs from toMobileCart, which stamps the current time and passes the
     * server id and record status instead.
     */
    public static Transaction2 toDemoHistoricalMobileCart(Cart cart)
    {
        List<LineItem> transactionItems = new ArrayList<>();
        // Each CartObject supplies its own creation time, which is passed with its CartItem so the
        // resulting LineItem keeps the time the item was added.
        for (CartObject item : cart.getItems())
        {
            transactionItems.add(toMobileCartItem(item.getCartItem(), item.getCreationDateTime()));
        }

        Discount transactionLevelDiscount = null;
        // Only the first cart discount is converted, because Transaction2 takes one
        // transaction-level discount; any further discounts in the cart are not carried.
        if (cart.containsDiscounts())
        {
            CartObject cartObject = cart.getDiscounts().get(0);
            transactionLevelDiscount = toMobileCartDiscount(cartObject.getCartDiscount(), cartObject.getCreationDateTime());
        }

        List<Adjustment> adjustments = new ArrayList<>();
        // Cart taxes map one to one onto Adjustments here, with no merging by tax id as in the
        // historical DTO path.
        for (CartTax cartTax : cart.getTaxes())
        {
            adjustments.add(toMobileCartItemLevelTax(cartTax));
        }

        CheckoutState.CurrentScreen currentScreen = null;
        TxDbTender currentTender = null;
        // Without a checkout state, both the screen and the current tender stay null, and
        // toMobileTender(null) then yields a null Tender.
        if (cart.getCheckoutState() != null)
        {
            currentScreen = cart.getCheckoutState().getCurrentScreen();
            currentTender = cart.getCheckoutState().getCurrentTender();
        }

        // The arguments are positional, so their order must match this Transaction2.create
        // overload exactly. Tenders come only from getValidHistoricalTenders, while the
        // in-progress tender is passed on its own.
        return Transaction2.create(
                cart.getBatchOrderNumber()
                , cart.getParentTransactionNumber()
                , cart.getTransactionNumber()
                , cart.getTransactionUsername()
                , cart.getTransactionRevisionDateTime()
                , cart.getTransactionCompletionDateTime()
                , cart.getSubtotal()
                , cart.getTaxAmount()
                , cart.getTotalTips()
                , cart.getGrandTotal()
                , transactionItems
                , adjustments
                , transactionLevelDiscount
                , toMobileTenders(cart.getValidHistoricalTenders())
                , cart.getTotalPaid()
                , cart.getTotalDue()
                , cart.getTransactionReceiptEmail()
                , cart.getTransactionStatusType()
                , cart.getTransactionType()
                , !cart.isInMemoryOnly()
                , toMobileTender(currentTender)
                , currentScreen
                , cart.getTransactionOrderName()
                , cart.getTransactionIdentifierName()
                , cart.getReceiptIdentifier()
                , toMobileTransactionMetaData(cart.getTransactionMetaData())
                , cart.getTransactionComments()
                , cart.getTransactionTaxExemptNumber());
    }

    /**
     * Converts a server batch response, including its deposits; the deposit helper accepts a null
     * list and returns an empty one.
     */
    public static Batch2 toHistoricalMobileBatch(BatchResponseDto batch)
    {
        return Batch2.create(
                batch.getTransactionBatchId()
                , batch.getBatchNumber()
                , batch.isOpen()
                , batch.getOpenDateTime()
                , batch.getCloseDateTime()
                , batch.getCreationDateTime()
                , batch.getAccountLocationId()
                , batch.getRegisterId()
                , toHistoricalMobileBatchDeposit(batch.getDeposits())
                , batch.getStartingCash());
    }

    /**
     * Returns an empty list rather than null when the DTO has no deposits, and keeps the server's
     * deposit order.
     */
    private static List<Deposit> toHistoricalMobileBatchDeposit(List<BatchDepositDto> inDeposits)
    {
        List<Deposit> outDeposits = new ArrayList<>();

        if (inDeposits != null)
        {
            for (BatchDepositDto inDeposit : inDeposits)
            {
                outDeposits.add(
                        Deposit.create(
                                inDeposit.getBatchDepositNumber()
                                , inDeposit.getPaymentType()
                                , inDeposit.getDepositAmount()
                                , inDeposit.getOrderAmount()
                                , inDeposit.getTipAmount()
                                , inDeposit.getChangeAmount()
                                , inDeposit.getTotalAmount()
                                , inDeposit.getAmountReceived()
                                , inDeposit.getOverShortAmount()
                                , inDeposit.getCreationDateTime()
                                , inDeposit.getCreationUserId()
                                , inDeposit.getRevisionDateTime()
                                , inDeposit.getRevisionUserId()
                                , inDeposit.getBatchNumber()));
            }
        }

        return outDeposits;
    }

    /**
     * Rebuilds a completed transaction from a server DTO through Transaction2.restore. Every child
     * collection goes through a helper that turns a null list into an empty one.
     */
    public static Transaction2 toHistoricalMobileCart(TransactionDto inTransaction)
    {
        Discount discount = null;
        // Only the first discount is used, and it is taken only when the list is non-null and
        // non-empty; otherwise the discount stays null.
        if (inTransaction.getDiscounts() != null && !inTransaction.getDiscounts().isEmpty())
        {
            discount = toHistoricalMobileCartDiscount(inTransaction.getDiscounts().get(0));
        }

        // The boxed parent transaction number and server transaction id may be null, and both
        // become -1L in that case.
        return Transaction2.restore(
                inTransaction.getBatchOrderNumber()
                , inTransaction.getParentTransactionNumber() != null ? inTransaction.getParentTransactionNumber().longValue() : -1L
                , inTransaction.getServerTransactionId() != null ? inTransaction.getServerTransactionId().longValue() : -1L
                , inTransaction.getTransactionNumber()
                , inTransaction.getTransactionStatusType()
                , inTransaction.getTransactionType()
                , inTransaction.getUserName()
                , inTransaction.getRevisionDateTime()
                , inTransaction.getCompletionDateTime()
                , inTransaction.getSubtotal()
                , inTransaction.getSalesTaxAmount()
                , inTransaction.getTotalTips()
                , inTransaction.getGrandTotal()
                , toHistoricalMobileCartItems(inTransaction.getItems())
                , toHistoricalMobileCartItemLevelTaxes(inTransaction.getTaxes())
                , discount
                , toHistoricalMobileTenders(inTransaction.getTenders())
                , inTransaction.getTotalPaid()
                , inTransaction.getTotalDue()
                , inTransaction.getReceiptEmail()
                , inTransaction.getOrderName()
                , inTransaction.getIdentifierName()
                , inTransaction.getReceiptIdentifier()
                , toMobileTransactionMetaData(inTransaction.getMetaData())
                , inTransaction.getComments()
                , inTransaction.getTaxExemptNumber());
    }

    /**
     * The discount type picks the value: Amount uses the set amount, Percentage uses the set
     * percentage, and any other type leaves it at zero. The applied amount is always passed
     * separately from getAmount, and unlike toMobileCartDiscount no creation time is supplied.
     */
    private static Discount toHistoricalMobileCartDiscount(TransactionDiscountDto inDiscount)
    {
        BigDecimal value = BigDecimal.ZERO;
        switch (inDiscount.getDiscountType())
        {
            case Amount:
                value = inDiscount.getSetAmount();
                break;
            case Percentage:
                value = inDiscount.getSetPercentage();
                break;
            default:
                break;
        }

        return Discount.createNow(
                inDiscount.getDiscountType()
                , inDiscount.getDiscountName()
                , value
                , inDiscount.getAmount()
                , inDiscount.getDiscountDescription()
        );
    }

    /**
     * Server tax rows can repeat a tax id, and here they are merged into one Adjustment per id.
     * For example, rows (id 1, 0.50), (id 2, 0.30) and (id 1, 0.25) become id 1 with 0.75 and id 2
     * with 0.30. Because SparseArray keeps its keys sorted, the output is in ascending tax id
     * order rather than input order.
     */
    private static List<Adjustment> toHistoricalMobileCartItemLevelTaxes(List<TransactionTaxDto> inTaxes)
    {
        List<Adjustment> outTaxes = new ArrayList<>();

        if (inTaxes != null)
        {
            //sum total taxId amounts
            BigDecimal taxAmountAsBigDecimal;
            SparseArray<BigDecimal> allTaxAmountMap = new SparseArray<>();
            for (TransactionTaxDto inTax : inTaxes)
            {
                // The first row seen for an id finds no entry, so its running total starts from
                // zero.
                taxAmountAsBigDecimal = allTaxAmountMap.get(inTax.getTaxId(), null);

                if (taxAmountAsBigDecimal == null)
                    taxAmountAsBigDecimal = BigDecimal.ZERO;

                // Each row's amount must be non-null, since add is called on it.
                taxAmountAsBigDecimal = inTax.getAmount().add(taxAmountAsBigDecimal);
                allTaxAmountMap.put(inTax.getTaxId(), taxAmountAsBigDecimal);
            }

            // one adjustment per taxId, carrying the summed amount
            SparseArray<Adjustment> taxMap = new SparseArray<>();
            for (TransactionTaxDto inTax : inTaxes)
            {
                // Rows after the first for an id reuse that id's Adjustment, so the name and rate
                // come from the first row and the already summed total is not added to again.
                Adjustment outTax = taxMap.get(inTax.getTaxId(), null);

                if (outTax == null)
                {
                    taxAmountAsBigDecimal = allTaxAmountMap.get(inTax.getTaxId());
                    outTax = new Adjustment(inTax.getName(), inTax.getRate(), taxAmountAsBigDecimal);
                }

                taxMap.put(inTax.getTaxId(), outTax);
            }

            // Iterating by index over a SparseArray visits its values in ascending key order.
            for (int i = 0; i < taxMap.size(); i++)
            {
                outTaxes.add(taxMap.valueAt(i));
            }
        }

        return outTaxes;
    }

    /**
     * Maps server items to LineItems in order through createNow, which is given no creation time;
     * a null list gives an empty result.
     */
    private static List<LineItem> toHistoricalMobileCartItems(List<TransactionItemDto> inItems)
    {
        List<LineItem> outItems = new ArrayList<>();

        if (inItems != null)
        {
            for (TransactionItemDto inItem : inItems)
            {
                outItems.add(LineItem.createNow(inItem.getDescription()
                        , inItem.getUnitPrice()
                        , inItem.getComments()
                        , inItem.getItemNumber()
                        , inItem.getSalesTaxAmount()
                        , inItem.getDiscountAmount()));
            }
        }

        return outItems;
    }

    /**
     * Converts one server tender. Its record status is always Finalized, and a null
     * terminalCapture is treated as false. The raw additional info goes in the slot after the
     * receipt data, while toMobileTender fills the slot before it and leaves this one null.
     */
    public static Tender toHistoricalMobileTender(TenderDto inTender)
    {
        // The redacted info is the fallback for the shown digits when neither a keyed nor a swiped
        // card is present.
        String endDigits = inTender.getRedactedInfo();

        // A keyed card takes priority over swiped track data when both exist; in either case only
        // the last four digits are kept.
        if (inTender.getKeyedCard() != null)
        {
            endDigits = CardNumberUtils.getLastFour(inTender.getKeyedCard().getCardNumber());
        }
        else if (inTender.getSwipedCard() != null)
        {
            endDigits = CardNumberUtils.getLastFour(inTender.getSwipedCard().getTrackData());
        }

        return new Tender(inTender.getTenderNumber(),
                inTender.getTenderName(),
                inTender.getTotalAmount(),
                inTender.getPaymentType(),
                inTender.getPaymentCardType(),
                endDigits,
                inTender.getTipAmount(),
                inTender.getOrderAmount(),
                inTender.getTenderCreditStatusType(),
                inTender.getGatewayIdentifier(),
                inTender.getTenderType(),
                inTender.getTenderStatusType(),
                TenderRecordStatus.Finalized,
                inTender.getSignature(),
                inTender.getTenderMethod(),
                inTender.getAmountReceived(),
                inTender.getChangeAmount(),
                inTender.getGatewayAuthCode(),
                inTender.getCvmResult(),
                inTender.getTerminalCapture() == null ? false : inTender.getTerminalCapture(),
                toMobileReceiptMetaData(inTender.getReceiptMetaData()),
                null,
                inTender.getAdditionalInfo(),
                inTender.getBatchNumber(),
                inTender.getCreationDateTime());
    }

    /**
     * Drops voided tenders unless their payment type's showHistoricalVoids is true; all other
     * tenders are kept in order.
     */
    private static List<Tender> toHistoricalMobileTenders(List<TenderDto> inTenders)
    {
        List<Tender> outTenders = new ArrayList<>();

        if (inTenders != null)
        {
            for (TenderDto inTender : inTenders)
            {
                // Calling equals on the constant makes a null credit status count as not voided. A
                // voided tender must have a non-null payment type, because showHistoricalVoids is
                // called on it.
                if (TenderCreditStatusType.Voided.equals(inTender.getTenderCreditStatusType()) &&
                        !inTender.getPaymentType().showHistoricalVoids())
                {
                    continue;
                }
                outTenders.add(toHistoricalMobileTender(inTender));
            }
        }

        return outTenders;
    }

    /**
     * Converts the locally stored batch through the shorter Batch2.create overload, which has no
     * open flag, location, register or deposits; the batch number is passed through
     * String.valueOf.
     */
    public static Batch2 toMobileBatch(Batch inBatch)
    {
        return Batch2.create(inBatch.getLocalBatchNumber()
                , String.valueOf(inBatch.getBatchNumber())
                , inBatch.getOpenDateTime()
                , inBatch.getCloseDateTime()
                , inBatch.getCreationDateTime()
                , inBatch.getStartingCash());
    }

    /**
     * Builds a Transaction2 from a live cart for local use, passing the server transaction id and
     * record status and stamping the revision time with the current moment.
     */
    public static Transaction2 toMobileCart(Cart cart)
    {
        List<LineItem> transactionItems = new ArrayList<>();

        for (CartObject item : cart.getItems())
        {
            transactionItems.add(toMobileCartItem(item.getCartItem(), item.getCreationDateTime()));
        }

        Discount transactionLevelDiscount = null;
        if (cart.containsDiscounts())
        {
            CartObject cartObject = cart.getDiscounts().get(0);
            transactionLevelDiscount = toMobileCartDiscount(cartObject.getCartDiscount(), cartObject.getCreationDateTime());
        }

        List<Adjustment> adjustments = new ArrayList<>();
        for (CartTax cartTax : cart.getTaxes())
        {
            adjustments.add(toMobileCartItemLevelTax(cartTax));
        }

        CheckoutState.CurrentScreen currentScreen = null;
        TxDbTender currentTender = null;
        if (cart.getCheckoutState() != null)
        {
            currentScreen = cart.getCheckoutState().getCurrentScreen();
            currentTender = cart.getCheckoutState().getCurrentTender();
        }

        // Because of new Date(), converting the same cart twice gives two different revision
        // times.
        return Transaction2.create(cart.getBatchOrderNumber()
                , cart.getServerTransactionId()
                , cart.getTransactionNumber()
                , cart.getTransactionUsername()
                , new Date()
                , cart.getSubtotal()
                , cart.getTaxAmount()
                , cart.getTotalTips()
                , cart.getGrandTotal()
                , transactionItems
                , adjustments
                , transactionLevelDiscount
                , toMobileTenders(cart.getValidHistoricalTenders())
                , cart.getTotalPaid()
                , cart.getTotalDue()
                , cart.getTransactionStatusType()
                , !cart.isInMemoryOnly()
                , toMobileTender(currentTender)
                , currentScreen
                , cart.getTransactionRecordStatus()
                , cart.getTransactionOrderName()
                , cart.getTransactionIdentifierName()
                , cart.getReceiptIdentifier()
                , toMobileTransactionMetaData(cart.getTransactionMetaData())
                , cart.getTransactionTaxExemptNumber());
    }

    /**
     * Applies the same type-based value choice as the historical discount converter, but also
     * passes the creation time of the discount's CartObject.
     */
    private static Discount toMobileCartDiscount(CartDiscount cartDiscount, long creationTime)
    {
        BigDecimal value = BigDecimal.ZERO;
        switch (cartDiscount.getType())
        {
            case Amount:
                value = cartDiscount.getSetAmount();
                break;
            case Percentage:
                value = cartDiscount.getSetPercentage();
                break;
            default:
                break;
        }

        return Discount.create(
                cartDiscount.getType()
                , cartDiscount.getName()
                , value
                , cartDiscount.getAmount()
                , creationTime
                , cartDiscount.getDescription()
        );
    }

    /**
     * Keeps the caller-supplied creation time and the cart item's precomputed tax and discount
     * totals.
     */
    private static LineItem toMobileCartItem(CartItem cartItem, long creationTime)
    {
        return LineItem.create(cartItem.getTitle()
                , cartItem.getUnitPrice()
                , cartItem.getComments()
                , creationTime
                , cartItem.getItemNumber()
                , cartItem.getTaxTotal()
                , cartItem.getDiscountTotal());
    }

    /**
     * Makes one Adjustment from a single cart tax, with no aggregation.
     */
    private static Adjustment toMobileCartItemLevelTax(CartTax cartTax)
    {
        return new Adjustment(cartTax.getName(), cartTax.getRate(), cartTax.getAmount());
    }

    /**
     * Delegates directly to PosPermission.fromPermission, so any mapping rules live there.
     */
    public static PosPermission toMobilePermission(Permission inPermission)
    {
        return PosPermission.fromPermission(inPermission);
    }

    /**
     * Returns null when the tender has no receipt metadata; otherwise it copies the EMV receipt
     * fields in the order the CardData2 constructor expects.
     */
    public static CardData2 toMobileReceiptMetaData(ReceiptMetaDataDto inDto)
    {
        CardData2 outCardData2 = null;

        if (inDto != null)
        {
            outCardData2 = new CardData2(
                    inDto.getAid()
                    , inDto.getEmvChipIndicator()
                    , inDto.getApplicationPrefName()
                    , inDto.getApplicationLabel()
                    , inDto.getPinStatement()
                    , inDto.getCryptogram()
                    , inDto.getTerminalVerificationResults()
                    , inDto.getTransactionStatusInformation()
                    , inDto.getBankIdentifier()
                    , inDto.getTerminalIdentifier()
                    , inDto.getMerchantIdentifier()
                    , inDto.getIssuerApplicationData()
                    , inDto.getAuthorizationResponseCode());
        }

        return outCardData2;
    }

    /**
     * Returns null for a null tender. A non-null tender must also have non-null additional info,
     * because the gateway identifier is read from it directly.
     */
    public static Tender toMobileTender(TxDbTender inTender)
    {
        Tender outTender = null;

        if (inTender != null)
            outTender = new Tender(inTender.getTenderNumber(),
                    inTender.getTenderName(),
                    inTender.getTotalAmount(),
                    inTender.getPaymentType(),
                    inTender.getPaymentCardType(),
                    inTender.getRedactedInfo(),
                    inTender.getTipAmount(),
                    inTender.getOrderAmount(),
                    inTender.getTenderCreditStatusType(),
                    inTender.getAdditionalInfo().getGatewayIdentifier(),
                    inTender.getTenderType(),
                    inTender.getTenderStatusType(),
                    inTender.getTenderRecordStatus(),
                    inTender.getSignature(),
                    inTender.getTenderMethod(),
                    inTender.getAmountReceived(),
                    inTender.getChangeAmount(),
                    inTender.getAuthCode(),
                    inTender.getCvmResult(),
                    inTender.isTerminalCapture(),
                    toMobileReceiptMetaData(inTender.getReceiptMetaData()),
                    toMobileTenderAdditionalInfo(inTender.getAdditionalInfo()),
                    null,
                    inTender.getBatchNumber(),
                    inTender.getCreationDateTime());

        return outTender;
    }

    /**
     * Gives the Tender a new TenderAdditionalInfo instance built from the source one through its
     * single-argument constructor.
     */
    private static TenderAdditionalInfo toMobileTenderAdditionalInfo(TenderAdditionalInfo inTenderAdditionalInfo)
    {
        return new TenderAdditionalInfo(inTenderAdditionalInfo);
    }

    /**
     * The list itself must be non-null because it is iterated directly; a null element becomes a
     * null Tender.
     */
    private static List<Tender> toMobileTenders(List<TxDbTender> inTenders)
    {
        List<Tender> outTenders = new ArrayList<>();

        for (TxDbTender inTender : inTenders)
        {
            outTenders.add(toMobileTender(inTender));
        }

        return outTenders;
    }

    /**
     * The input is ignored and a new EmptyRecord is always returned, so no metadata from the cart
     * or DTO reaches Transaction2.
     */
    private static EmptyRecord toMobileTransactionMetaData(TransactionMetaDataDto inDto)
    {
        return new EmptyRecord();
    }
}
