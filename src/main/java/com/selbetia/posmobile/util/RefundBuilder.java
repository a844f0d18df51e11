/*
 * Builds a refund that mirrors a completed sale, in two shapes: a web-service TransactionDto and a
 * local cart held in CartValues. Each method deep-clones its source so the original stays
 * unchanged, then maps every old transaction, line and tax number to a freshly generated id. After
 * that it stamps the refund header with the current batch, register, user and time and negates
 * each money and quantity field. Child records are then rewired so that they point at the new
 * transaction and keep their old numbers as parents. The map must be filled before the rewiring
 * loops run, because those loops look up new numbers in it.
 */
package com.selbetia.posmobile.util;

import com.selbetia.pos.library.domainobjects.CartDiscount;
import com.selbetia.pos.library.domainobjects.CartFee;
import com.selbetia.pos.library.domainobjects.CartItem;
import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.CartTax;
import com.selbetia.pos.library.domainobjects.CartValues;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.domainobjects.TxDbTransaction;
import com.selbetia.pos.library.utils.CloneUtils;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemTaxDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionTaxDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundBuilder
{
    /**
     * Returns a new refund transaction and leaves the given sale untouched. paymentResponse may be
     * null, and the tenders then keep the gateway references cloned from the sale. The subtotal,
     * sales tax, total due, tips, grand total and discount amounts must be non-null, because they
     * are negated without a check. The transaction, item, discount and tax numbers share one map,
     * so if two of them have the same number, the later put wins and both records receive the same
     * new id.
     */
    public static TransactionDto refundTransaction(TransactionDto transaction, ZalbeRaResponse paymentResponse)
    {
        int userId = UserHelper.getUserId();
        TransactionDto refund = CloneUtils.cloneDto(transaction, TransactionDto.class);
        List<TransactionItemDto> refundItems = refund.getItems();
        List<TransactionDiscountDto> refundDiscounts = refund.getDiscounts();
        List<TransactionTaxDto> refundTaxes = refund.getTaxes();

        // Keys are the numbers cloned from the sale and values are fresh ids, so every later loop
        // can pair a record's new number with its old one.
        Map<Long, Long> newNumbers = new HashMap<>();
        newNumbers.put(refund.getTransactionNumber(), UniqueIdGenerator.nextId());

        for (TransactionItemDto item : refundItems)
        {
            newNumbers.put(item.getItemNumber(), UniqueIdGenerator.nextId());
        }

        for (TransactionDiscountDto discount : refundDiscounts)
        {
            newNumbers.put(discount.getDiscountNumber(), UniqueIdGenerator.nextId());
        }

        for (TransactionTaxDto tax : refundTaxes)
        {
            newNumbers.put(tax.getTaxNumber(), UniqueIdGenerator.nextId());
        }

        // Unboxing is safe here because this key was put in the map first.
        long newTxnNumber = newNumbers.get(refund.getTransactionNumber());
        refund.setTransactionNumber(newTxnNumber);
        // Reads the parent number from the source transaction, not the refund, because the line
        // above has just replaced the refund's number.
        refund.setParentTransactionNumber(transaction.getTransactionNumber());
        // The receipt identifier is derived from the new transaction number, so it changes
        // whenever that number does.
        refund.setReceiptIdentifier(UniqueIdGenerator.encodeId(newTxnNumber));
        // The refund joins whatever batch is current now, not the batch of the original sale.
        refund.setBatchNumber(BatchManager.getCurrentBatchNumber());
        refund.setBatchOrderNumber(BatchManager.getNextOrderNumber(true));
        refund.setRegisterId(AppSettings.getRegisterId());
        refund.setRegisterName(AppSettings.getRegisterName());
        // Together with the -1 server id below, this marks the refund as existing only locally
        // until it is sent.
        refund.setTransactionOnServer(false);
        refund.setServerTransactionId(-1L);
        refund.setCreationDateTime(new Date());
        refund.setRevisionDateTime(new Date());
        refund.setCompletionDateTime(new Date());
        refund.setTransactionType(TransactionType.Refund);
        refund.setTransactionStatusType(TransactionStatusType.Completed);
        refund.setTransactionSourceType(TransactionSourceType.API);
        refund.setUserId(userId);
        refund.setUserName(UserHelper.getDisplayNameFor(userId));

        // Each total flips sign, so a sale subtotal of 25.00 becomes -25.00. Discountable
        // subtotal, total paid and total change are negated only when present, and they stay null
        // otherwise.
        refund.setDiscountAmount(refund.getDiscountAmount().negate());
        if (refund.getDiscountableSubtotal() != null)
        {
            refund.setDiscountableSubtotal(refund.getDiscountableSubtotal().negate());
        }
        refund.setSubtotal(refund.getSubtotal().negate());
        refund.setSalesTaxAmount(refund.getSalesTaxAmount().negate());
        refund.setTotalDue(refund.getTotalDue().negate());
        if (refund.getTotalPaid() != null)
        {
            refund.setTotalPaid(refund.getTotalPaid().negate());
        }
        refund.setTotalTips(refund.getTotalTips().negate());
        if (refund.getTotalChange() != null)
        {
            refund.setTotalChange(refund.getTotalChange().negate());
        }
        refund.setGrandTotal(refund.getGrandTotal().negate());

        for (TransactionItemDto item : refundItems)
        {
            long currentItemNumber = item.getItemNumber();
            // The new number comes from the map filled above, and the old number is kept as the
            // parent, so the refund line can be traced back to the sale line.
            item.setItemNumber(newNumbers.get(currentItemNumber));
            item.setParentItemNumber(currentItemNumber);
            // Resets the refunded quantity cloned from the sale. The quantity sign then flips, so
            // an order quantity of 3 becomes -3.
            item.setRefundedQuantity(BigDecimal.ZERO);
            item.setOrderQuantity(item.getOrderQuantity().negate());
            if (item.getCost() != null)
            {
                item.setCost(item.getCost().negate());
            }
            // Every item is re-pointed at the refund transaction, so none of them still references
            // the sale's number.
            item.setTransactionNumber(newTxnNumber);

            // Item-level taxes and discounts take their ids straight from the generator rather
            // than from the map, so no other record looks them up. Each one keeps its old number
            // as its parent.
            if (!CollectionUtils.isNullOrEmpty(item.getTaxes()))
            {
                for (TransactionItemTaxDto itemTax : item.getTaxes())
                {
                    long currentItemTaxNumber = itemTax.getItemTaxNumber();
                    itemTax.setItemTaxNumber(UniqueIdGenerator.nextId());
                    itemTax.setParentItemTaxNumber(currentItemTaxNumber);
                    itemTax.setAmount(itemTax.getAmount().negate());
                }
            }

            if (!CollectionUtils.isNullOrEmpty(item.getDiscounts()))
            {
                for (TransactionItemDiscountDto itemDiscount : item.getDiscounts())
                {
                    long currentItemDiscountNumber = itemDiscount.getItemDiscountNumber();
                    itemDiscount.setItemDiscountNumber(UniqueIdGenerator.nextId());
                    itemDiscount.setParentItemDiscountNumber(currentItemDiscountNumber);
                    itemDiscount.setAmount(itemDiscount.getAmount().negate());
                }
            }
        }

        // Transaction-level discounts and taxes follow the same pattern: re-pointed at the refund,
        // renumbered from the map, old number kept as parent, and amount negated.
        for (TransactionDiscountDto discount : refundDiscounts)
        {
            long currentDiscountNumber = discount.getDiscountNumber();
            discount.setTransactionNumber(newTxnNumber);
            discount.setDiscountNumber(newNumbers.get(currentDiscountNumber));
            discount.setParentDiscountNumber(currentDiscountNumber);
            discount.setAmount(discount.getAmount().negate());
        }

        for (TransactionTaxDto tax : refundTaxes)
        {
            long currentTaxNumber = tax.getTaxNumber();
            tax.setTransactionNumber(newTxnNumber);
            tax.setTaxNumber(newNumbers.get(currentTaxNumber));
            tax.setParentTaxNumber(currentTaxNumber);
            tax.setAmount(tax.getAmount().negate());
        }

        // Tenders get fresh ids from the generator and join the current batch. Tip amount is
        // negated without a null check here, unlike the cart version below, so each tender must
        // carry one.
        for (TenderDto tender : refund.getTenders())
        {
            long currentTenderNumber = tender.getTenderNumber();
            tender.setTransactionNumber(newTxnNumber);
            tender.setTenderNumber(UniqueIdGenerator.nextId());
            tender.setParentTenderNumber(currentTenderNumber);
            tender.setBatchNumber(BatchManager.getCurrentBatchNumber());
            tender.setAmountReceived(tender.getAmountReceived().negate());
            if (tender.getChangeAmount() != null)
            {
                tender.setChangeAmount(tender.getChangeAmount().negate());
            }
            tender.setTipAmount(tender.getTipAmount().negate());
            tender.setTotalAmount(tender.getTotalAmount().negate());
            tender.setOrderAmount(tender.getOrderAmount().negate());

            // Copy the gateway references from the terminal response, when there is one
            if (paymentResponse != null)
            {
                tender.setGatewayAuthCode(paymentResponse.getGatewayAuthCode());
                tender.setGatewayIdentifier(paymentResponse.getGatewayIdentifier());
            }
        }

        return refund;
    }

    /**
     * Local-cart counterpart of refundTransaction. It returns a new CartValues and leaves the
     * given one untouched. Objects, taxes and fees are cloned one by one through their parcelable
     * form, and a null list in the source becomes an empty list in the refund.
     */
    public static CartValues refundCart(CartValues cartValues)
    {
        int userId = UserHelper.getUserId();
        CartValues refundCart = new CartValues();

        TxDbTransaction refund = CloneUtils.cloneDto(cartValues.getTransaction(), TxDbTransaction.class);

        List<CartObject> cartObjects = new ArrayList<>();
        if (cartValues.getCartObjects() != null)
        {
            for (CartObject cartObject : cartValues.getCartObjects())
            {
                cartObjects.add((CartObject) CloneUtils.cloneParcelable(cartObject, CartObject.class));
            }
        }

        List<CartTax> cartTaxes = new ArrayList<>();
        if (cartValues.getCartTaxes() != null)
        {
            for (CartTax cartTax : cartValues.getCartTaxes())
            {
                cartTaxes.add((CartTax) CloneUtils.cloneParcelable(cartTax, CartTax.class));
            }
        }

        List<CartFee> cartFees = new ArrayList<>();
        if (cartValues.getCartFees() != null)
        {
            for (CartFee cartFee : cartValues.getCartFees())
            {
                cartFees.add((CartFee) CloneUtils.cloneParcelable(cartFee, CartFee.class));
            }
        }

        List<TxDbTender> tenders = CloneUtils.cloneList(cartValues.getTenders(), TxDbTender.class);

        // The refund cart receives the cloned lists before they are changed, so each edit below
        // also shows up in the returned cart.
        refundCart.setTransaction(refund);
        refundCart.setCartObjects(cartObjects);
        refundCart.setCartTaxes(cartTaxes);
        refundCart.setCartFees(cartFees);
        refundCart.setTenders(tenders);

        // Only the transaction, cart object and tax numbers go into the map. The items and
        // discounts below look up their own numbers in it.
        Map<Long, Long> newNumbers = new HashMap<>();
        newNumbers.put(refund.getTransactionNumber(), UniqueIdGenerator.nextId());

        for (CartObject cartObject : cartObjects)
        {
            newNumbers.put(cartObject.getObjectNumber(), UniqueIdGenerator.nextId());
        }

        for (CartTax tax : cartTaxes)
        {
            newNumbers.put(tax.getTaxNumber(), UniqueIdGenerator.nextId());
        }

        long newTxnNumber = newNumbers.get(refund.getTransactionNumber());
        refund.setTransactionNumber(newTxnNumber);
        // The parent is read from the source cart's transaction, because the clone's number has
        // just been replaced.
        refund.setParentTransactionNumber(cartValues.getTransaction().getTransactionNumber());
        refund.setReceiptIdentifier(UniqueIdGenerator.encodeId(newTxnNumber));
        refund.setBatchNumber(BatchManager.getCurrentBatchNumber());
        refund.setBatchOrderNumber(BatchManager.getNextOrderNumber(true));
        refund.setRegisterId(AppSettings.getRegisterId());
        refund.setRegisterName(AppSettings.getRegisterName());
        refund.setTransactionOnServer(false);
        refund.setServerTransactionId(-1L);
        refund.setCreationDateTime(new Date());
        refund.setRevisionDateTime(new Date());
        refund.setCompletionDateTime(new Date());
        refund.setTransactionType(TransactionType.Refund);
        refund.setTransactionStatusType(TransactionStatusType.Completed);
        refund.setTransactionSourceType(TransactionSourceType.API);
        refund.setUserId(userId);
        refund.setUsername(UserHelper.getDisplayNameFor(userId));

        refund.setDiscountAmount(refund.getDiscountAmount().negate());
        if (refund.getDiscountableSubtotal() != null)
        {
            refund.setDiscountableSubtotal(refund.getDiscountableSubtotal().negate());
        }
        refund.setSubtotal(refund.getSubtotal().negate());
        // The cart transaction holds its tax total as totalTax, where the transfer object uses
        // salesTaxAmount.
        refund.setTotalTax(refund.getTotalTax().negate());
        refund.setTotalDue(refund.getTotalDue().negate());
        if (refund.getTotalPaid() != null)
        {
            refund.setTotalPaid(refund.getTotalPaid().negate());
        }
        refund.setTotalTips(refund.getTotalTips().negate());
        if (refund.getTotalChange() != null)
        {
            refund.setTotalChange(refund.getTotalChange().negate());
        }
        refund.setGrandTotal(refund.getGrandTotal().negate());

        for (CartObject cartObject : cartObjects)
        {
            // Objects that are neither an item nor a discount keep their cloned values.
            if (cartObject.isItem())
            {
                CartItem item = cartObject.getCartItem();
                long currentItemNumber = item.getItemNumber();
                item.setItemNumber(newNumbers.get(currentItemNumber));
                item.setParentItemNumber(currentItemNumber);
                item.setRefundedQuantity(BigDecimal.ZERO);
                item.setQuantity(item.getQuantity().negate());
                if (item.getCost() != null)
                {
                    item.setCost(item.getCost().negate());
                }

                // Tax amounts and tax numbers are parallel lists. For example, amounts [1.20,
                // 0.30] become [-1.20, -0.30], and each is paired with a new id at the same index,
                // so both lists keep the same length and order.
                List<BigDecimal> refundItemTaxAmounts = new ArrayList<>();
                List<Long> refundItemTaxNumbers = new ArrayList<>();
                for (BigDecimal itemTaxAmount : item.getAssociatedItemTaxAmounts())
                {
                    refundItemTaxAmounts.add(itemTaxAmount.negate());
                    refundItemTaxNumbers.add(UniqueIdGenerator.nextId());
                }
                item.setAssociatedItemTaxAmounts(refundItemTaxAmounts);
                // The old tax numbers must be saved as parents before the next line replaces them.
                item.setParentItemTaxNumbers(item.getAssociatedItemTaxNumbers());
                item.setAssociatedItemTaxNumbers(refundItemTaxNumbers);

                // Discount amounts and numbers are rebuilt the same way as the tax lists above,
                // one fresh id for each negated amount.
                List<BigDecimal> refundItemDiscountAmounts = new ArrayList<>();
                List<Long> refundItemDiscountNumbers = new ArrayList<>();
                for (BigDecimal itemDiscountAmount : item.getAssociatedDiscountAmounts())
                {
                    refundItemDiscountAmounts.add(itemDiscountAmount.negate());
                    refundItemDiscountNumbers.add(UniqueIdGenerator.nextId());
                }
                item.setAssociatedDiscountAmounts(refundItemDiscountAmounts);
                item.setAssociatedDiscountNumbers(refundItemDiscountNumbers);
            }
            else if (cartObject.isDiscount())
            {
                CartDiscount discount = cartObject.getCartDiscount();
                long currentDiscountNumber = discount.getDiscountNumber();
                discount.setDiscountNumber(newNumbers.get(currentDiscountNumber));
                discount.setParentDiscountNumber(currentDiscountNumber);
                discount.setAmount(discount.getAmount().negate());
            }
        }

        for (CartTax tax : cartTaxes)
        {
            long currentTaxNumber = tax.getTaxNumber();
            tax.setTaxNumber(newNumbers.get(currentTaxNumber));
            tax.setParentTaxNumber(currentTaxNumber);
            tax.setAmount(tax.getAmount().negate());

            // The old list is saved before an empty one replaces it. Each saved item number is
            // then remapped through the map and added back in the same order.
            List<Long> associatedItemNumbers = tax.getAssociatedItemNumbers();
            tax.setAssociatedItemNumbers(new ArrayList<Long>());
            for (Long itemNumber : associatedItemNumbers)
            {
                tax.addAssociatedItemNumber(newNumbers.get(itemNumber));
            }

            // Only the count of the old item-tax numbers is carried over, and each position gets a
            // new id from the generator.
            List<Long> associatedItemTaxNumbers = new ArrayList<>();
            for (int i = 0; i < tax.getAssociatedItemTaxNumbers().size(); i++)
            {
                associatedItemTaxNumbers.add(UniqueIdGenerator.nextId());
            }
            tax.setAssociatedItemTaxNumbers(associatedItemTaxNumbers);
        }

        // Tenders are renumbered, moved to the refund transaction and current batch, and negated.
        // Change and tip amounts are negated only when present.
        for (TxDbTender tender : tenders)
        {
            long currentTenderNumber = tender.getTenderNumber();
            tender.setTransactionNumber(newTxnNumber);
            tender.setTenderNumber(UniqueIdGenerator.nextId());
            tender.setParentTenderNumber(currentTenderNumber);
            tender.setBatchNumber(BatchManager.getCurrentBatchNumber());
            tender.setAmountReceived(tender.getAmountReceived().negate());
            if (tender.getChangeAmount() != null)
            {
                tender.setChangeAmount(tender.getChangeAmount().negate());
            }
            if (tender.getTipAmount() != null)
            {
                tender.setTipAmount(tender.getTipAmount().negate());
            }
            tender.setTotalAmount(tender.getTotalAmount().negate());
            tender.setOrderAmount(tender.getOrderAmount().negate());
        }

        return refundCart;
    }
}
