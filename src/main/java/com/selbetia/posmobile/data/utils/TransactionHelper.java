/*
 * Converts an in-memory sales cart into the transfer objects sent for a batch update. The public
 * Cart entry point wraps one transaction in a group. getTransactionDto copies the header fields.
 * setObjectsFromCart builds the item, discount and tax lists, and getTenderDto converts each
 * qualifying tender. The group itself is stamped with batch, user, register and location values
 * read from BatchManager, UserHelper and AppSettings at the moment it is built. The only state
 * shared between steps is a map, local to setObjectsFromCart, that carries per-tax taxable
 * subtotals from the item pass to the tax pass.
 */
package com.selbetia.posmobile.data.utils;

import app.api.gson.GsonHelper;

import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.CartDiscount;
import com.selbetia.pos.library.domainobjects.CartItem;
import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.CartTax;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemTaxDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionTaxDto;
import com.selbetia.posmobile.data.daos.MobileCategoryDao;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.BatchManager;
import com.selbetia.posmobile.util.ConfigDatabase;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.util.UserHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionHelper {
    /**
     * Every member is static, and the private constructor stops anyone from creating an instance.
     */
    private TransactionHelper() {
    }

    /**
     * Builds the envelope around already-converted transactions. All batch fields come from
     * BatchManager's current values rather than from the transactions, so calling this after the
     * batch has changed stamps the new batch onto the group.
     */
    public static TransactionGroupDto createTransactionGroupDto(List<TransactionDto> transactions) {
        TransactionGroupDto transactionGroupDto = new TransactionGroupDto();
        transactionGroupDto.setBatchNumber(BatchManager.getCurrentBatchNumber());
        transactionGroupDto.setBatchLocalNumber(BatchManager.getCurrentLocalBatchNumber());
        // The open time is passed to Date(long), so BatchManager must report it as milliseconds
        // since the epoch.
        transactionGroupDto.setBatchCreationDateTime(new Date(BatchManager.getCurrentOpenDateTime()));
        transactionGroupDto.setUserId(UserHelper.getUserId());
        transactionGroupDto.setRegisterId(AppSettings.getRegisterId());
        transactionGroupDto.setAccountLocationId(AppSettings.getAccountLocationId());
        transactionGroupDto.setBatchStartingCash(BatchManager.getCurrentStartingCash());

        // Add meta data to batch update if there is any
        if(BatchManager.getInstance().getCurrentBatch() != null) {
            // The current batch's metadata is passed through GsonHelper.fromJsonMap before it is
            // attached. With no current batch, the group's batch metadata is simply left unset.
            transactionGroupDto.setBatchMetaData(GsonHelper.fromJsonMap(BatchManager.getInstance().getCurrentBatch().getMetaData()));
        }

        // The caller's list is stored as it is, so it is not copied here.
        transactionGroupDto.setTransactions(transactions);

        return transactionGroupDto;
    }

    private static TenderDto getTenderDto(TxDbTender sourceTender) {
        // Copies one stored tender into its transfer form, field by field. A few fields are set
        // only conditionally, and tip adjust depends on both the app tip setting and the
        // terminal's capabilities.
        TenderDto targetTender = new TenderDto();

        targetTender.setTenderNumber(sourceTender.getTenderNumber());

        // A parent tender number of zero or less means there is no parent, so the DTO keeps its
        // default instead of getting that value.
        if(sourceTender.getParentTenderNumber() > 0) {
            targetTender.setParentTenderNumber(sourceTender.getParentTenderNumber());
        }

        targetTender.setTransactionNumber(sourceTender.getTransactionNumber());
        targetTender.setBatchNumber(sourceTender.getBatchNumber());
        targetTender.setCreationDateTime(sourceTender.getCreationDateTime());
        targetTender.setCreationUserId(sourceTender.getCreationUserId());
        targetTender.setRevisionDateTime(sourceTender.getRevisionDateTime());
        targetTender.setRevisionUserId(sourceTender.getRevisionUserId());
        targetTender.setCompletionDateTime(sourceTender.getCompletionDateTime());
        targetTender.setPaymentType(sourceTender.getPaymentType());
        targetTender.setPaymentCardType(sourceTender.getPaymentCardType());
        targetTender.setTenderType(sourceTender.getTenderType());
        targetTender.setTenderStatusType(sourceTender.getTenderStatusType());
        targetTender.setTenderCreditStatusType(sourceTender.getTenderCreditStatusType());
        targetTender.setTenderMethod(sourceTender.getTenderMethod());
        targetTender.setCardNotPresent(sourceTender.isCardNotPresent());
        targetTender.setForceAuth(sourceTender.isForceAuth());
        targetTender.setTerminalCapture(sourceTender.isTerminalCapture());
        targetTender.setFullyIntegrated(sourceTender.isFullyIntegrated());
        targetTender.setSignatureRequired(sourceTender.isSignatureRequired());
        targetTender.setTipMethod(sourceTender.getTipMethod());
        targetTender.setSignatureMethod(sourceTender.getSignatureMethod());
        targetTender.setOrderAmount(sourceTender.getOrderAmount());
        targetTender.setChangeAmount(sourceTender.getChangeAmount());

        // Process tip amount.
        BigDecimal tipAmount = TransactionHelper.getTipAmount(sourceTender);

        // Null tips are sent as zero, so the DTO never carries a null tip amount.
        targetTender.setTipAmount(tipAmount);
        targetTender.setTotalAmount(sourceTender.getTotalAmount());

        targetTender.setAmountReceived(sourceTender.getAmountReceived());
        targetTender.setRefundedAmount(sourceTender.getRefundedAmount());
        targetTender.setTipRefunded(sourceTender.isTipRefunded());
        targetTender.setDescription(sourceTender.getDescription());

        // A group id of -1 marks a tender with no group, and in that case the DTO's group id is
        // left at its default.
        if (sourceTender.getGroupId() != -1) {
            targetTender.setGroupId(sourceTender.getGroupId());
        }

        targetTender.setRedactedInfo(sourceTender.getRedactedInfo());
        targetTender.setGatewayAuthCode(sourceTender.getAuthCode());
        targetTender.setSignature(sourceTender.getSignature());

        if (sourceTender.getAdditionalInfo() != null) {
            // The additional info and custom fields are sent as JSON strings produced by their own
            // toJson, and only when the objects are present.
            targetTender.setAdditionalInfo(sourceTender.getAdditionalInfo().toJson());
        }

        targetTender.setReceiptMetaData(sourceTender.getReceiptMetaData());

        if (sourceTender.getCustomFields() != null) {
            targetTender.setCustomFields(sourceTender.getCustomFields().toJson());
        }

        targetTender.setCvmResult(sourceTender.getCvmResult());

        // Tip adjust is only ever turned on, never explicitly turned off, and only for the
        // Restaurant or Retail tip methods. Under those methods, a tender captured on the terminal
        // needs TerminalHelper.isTipAdjustSupported() to be true, while any other tender always
        // gets it. For example, a Retail tender that is not terminal-captured is marked as
        // tip-adjustable whatever the terminal supports.
        if (AppSettings.getTipMethod() == TipMethod.Restaurant || AppSettings.getTipMethod() == TipMethod.Retail) {
            if (sourceTender.isTerminalCapture()) {
                // If the terminal combo supports tip adjustment then set it.
                if (TerminalHelper.isTipAdjustSupported()) {
                    targetTender.setTipAdjust(true);
                }
            } else {
                targetTender.setTipAdjust(true);
            }
        }

        // These gateway, swiper and card-source fields are read straight from the tender's
        // additional info object, with no null check at this point.
        targetTender.setSwiperType(sourceTender.getAdditionalInfo().getSwiperType());
        targetTender.setSAFAuthCode(sourceTender.getAdditionalInfo().getTerminalTenderSafId());

        targetTender.setGatewayIdentifier(sourceTender.getAdditionalInfo().getGatewayIdentifier());
        targetTender.setGatewayGroupIdentifier(sourceTender.getAdditionalInfo().getGatewayGroupIdentifier());
        targetTender.setGatewayAuthCode(sourceTender.getAuthCode());
        targetTender.setGatewayAuthResponse(sourceTender.getAdditionalInfo().getGatewayAuthResponse());
        targetTender.setGatewayEMVIssuerIdentifier(sourceTender.getAdditionalInfo().getGatewayEMVIssuerIdentifier());
        targetTender.setGatewayEMVIssuerAuthenticationData(sourceTender.getAdditionalInfo().getGatewayEMVIssuerAuthenticationData());
        targetTender.setGatewayEMVIssuerScripts(sourceTender.getAdditionalInfo().getGatewayEMVIssuerScripts());
        targetTender.setGatewayCardToken(sourceTender.getAdditionalInfo().getGatewayCardToken());
        targetTender.setGatewayAuthDateTime(sourceTender.getAdditionalInfo().getGatewayAuthDateTime());
        targetTender.setCardDataSourceType(sourceTender.getAdditionalInfo().getCardDataSourceType());

        return targetTender;
    }

    /**
     * Returns the tender's tip amount, or BigDecimal.ZERO when it is null.
     */
    private static BigDecimal getTipAmount(final TxDbTender sourceTender) {
        BigDecimal tipAmount = null;

        if (sourceTender.getTipAmount() == null) {
            tipAmount = BigDecimal.ZERO;
        } else {
            tipAmount = sourceTender.getTipAmount();
        }

        return tipAmount;
    }

    private static TransactionDto getTransactionDto(Cart sourceTransaction) {
        // Copies the cart's header, totals and timestamps into a new TransactionDto. It then fills
        // in the items, discounts and taxes, and finally attaches only the tenders that count.
        TransactionDto targetTransaction = new TransactionDto();

        targetTransaction.setTransactionNumber(sourceTransaction.getTransactionNumber());

        // A parent transaction number of zero or less is treated as no parent and left unset. The
        // server transaction id below follows the same rule.
        if (sourceTransaction.getParentTransactionNumber() > 0) {
            targetTransaction.setParentTransactionNumber(sourceTransaction.getParentTransactionNumber());
        }

        targetTransaction.setReceiptIdentifier(sourceTransaction.getReceiptIdentifier());
        targetTransaction.setBatchNumber(sourceTransaction.getBatchNumber());
        targetTransaction.setBatchOrderNumber(sourceTransaction.getBatchOrderNumber());
        targetTransaction.setRegisterId(sourceTransaction.getTransactionRegisterId());
        targetTransaction.setRegisterName(sourceTransaction.getTransactionRegisterName());
        targetTransaction.setTransactionOnServer(sourceTransaction.isTransactionOnServer());

        if (sourceTransaction.getServerTransactionId() > 0) {
            targetTransaction.setServerTransactionId(sourceTransaction.getServerTransactionId());
        }

        targetTransaction.setCreationDateTime(sourceTransaction.getTransactionCreationDateTime());
        targetTransaction.setCreationUserId(sourceTransaction.getTransactionCreationUserId());
        targetTransaction.setRevisionDateTime(sourceTransaction.getTransactionRevisionDateTime());
        targetTransaction.setRevisionUserId(sourceTransaction.getTransactionRevisionUserId());
        targetTransaction.setCompletionDateTime(sourceTransaction.getTransactionCompletionDateTime());
        targetTransaction.setClaimDateTime(sourceTransaction.getTransactionClaimDateTime());
        targetTransaction.setAcknowledgmentDateTime(sourceTransaction.getTransactionAcknowledgmentDateTime());
        targetTransaction.setReadyDateTime(sourceTransaction.getTransactionReadyDateTime());
        targetTransaction.setPickupDateTime(sourceTransaction.getTransactionPickupDateTime());
        targetTransaction.setTransactionType(sourceTransaction.getTransactionType());
        targetTransaction.setTransactionStatusType(sourceTransaction.getTransactionStatusType());
        targetTransaction.setTransactionSourceType(sourceTransaction.getTransactionSourceType());
        targetTransaction.setOrderType(sourceTransaction.getTransactionOrderType());
        targetTransaction.setOrderName(sourceTransaction.getTransactionOrderName());
        targetTransaction.setIdentifierName(sourceTransaction.getTransactionIdentifierName());
        targetTransaction.setOrderAhead(sourceTransaction.isTransactionOrderAhead());
        targetTransaction.setPrePaid(sourceTransaction.isTransactionPrePaid());
        targetTransaction.setItemsNotPrinted(sourceTransaction.getTransactionItemsNotPrinted());
        targetTransaction.setUserId(sourceTransaction.getTransactionUserId());
        targetTransaction.setUserName(sourceTransaction.getTransactionUsername());
        targetTransaction.setCustomerId(sourceTransaction.getTransactionCustomerId());
        targetTransaction.setTaxExempt(sourceTransaction.isTaxExempt());
        targetTransaction.setTaxExemptNumber(sourceTransaction.getTransactionTaxExemptNumber());
        targetTransaction.setDiscountAmount(sourceTransaction.getDiscountTotal());
        targetTransaction.setDiscountableSubtotal(sourceTransaction.getDiscountableSubtotal());
        targetTransaction.setSubtotal(sourceTransaction.getSubtotal());
        targetTransaction.setSalesTaxAmount(sourceTransaction.getTaxAmount());
        targetTransaction.setTotalDue(sourceTransaction.getTotalDue());
        targetTransaction.setTotalPaid(sourceTransaction.getTotalPaid());
        targetTransaction.setTotalTips(sourceTransaction.getTotalTips());
        targetTransaction.setTotalChange(sourceTransaction.getTotalChange());
        targetTransaction.setGrandTotal(sourceTransaction.getGrandTotal());
        targetTransaction.setReceiptEmail(sourceTransaction.getTransactionReceiptEmail());
        targetTransaction.setSendReceiptEmail(sourceTransaction.isTransactionSendReceiptEmail());
        targetTransaction.setReceiptEmailSentDateTime(sourceTransaction.getTransactionReceiptEmailSentDateTime());
        targetTransaction.setComments(sourceTransaction.getTransactionComments());
        targetTransaction.setNotificationType(sourceTransaction.getTransactionNotificationType());
        targetTransaction.setMetaData(sourceTransaction.getTransactionMetaData());
        targetTransaction.setCustomerLoyaltyId(sourceTransaction.getTransactionCustomerLoyaltyId());
        // The loyalty flag is derived, not stored: it is true exactly when a customer loyalty id
        // is present.
        targetTransaction.setLoyaltyCustomer(sourceTransaction.getTransactionCustomerLoyaltyId() != null);

        // add all objects to the transaction using this transaction as a source
        setObjectsFromCart(sourceTransaction, targetTransaction);

        List<TenderDto> tenders = new ArrayList<TenderDto>();

        // Only tenders whose record status is Finalized or ActionRequired are sent; all other
        // tenders are dropped. A null tender list results in an empty list, not a null one.
        List<TxDbTender> txDbTenders = sourceTransaction.getAllTenders();

        if (txDbTenders != null) {
            for (TxDbTender txDbTender : txDbTenders) {
                if (txDbTender.getTenderRecordStatus() == TenderRecordStatus.Finalized || txDbTender.getTenderRecordStatus() == TenderRecordStatus.ActionRequired) {
                    tenders.add(TransactionHelper.getTenderDto(txDbTender));
                }
            }
        }

        targetTransaction.setTenders(tenders);

        return targetTransaction;
    }

    /**
     * Rebuilds the target's item, discount and tax lists from the cart in two passes. The first
     * pass covers items and their per-item discounts, taxes and categories. The second covers the
     * cart-level discounts and taxes. The order matters because the tax pass reads subtotals
     * collected during the item pass.
     */
    private static void setObjectsFromCart(Cart sourceTransaction, TransactionDto targetTransaction) {

        List<TransactionItemDto> items = new ArrayList<TransactionItemDto>();
        List<TransactionDiscountDto> discounts = new ArrayList<TransactionDiscountDto>();
        List<TransactionTaxDto> taxes = new ArrayList<TransactionTaxDto>();

        // Maps a cart tax number to the sum of the adjusted totals of the items matched to that
        // tax. For example, items of 10.00 and 5.50 both linked to tax 3 leave 3 → 15.50.
        Map<Long, BigDecimal> totalTaxableItems = new HashMap<>();

        for (CartObject cartObject : sourceTransaction.getCartObjects()) {

            // Only item objects become item DTOs here. Cart-level discounts and taxes are read
            // later from getDiscounts and getTaxes.
            if (cartObject.isItem()) {
                CartItem cartItem = cartObject.getCartItem();

                TransactionItemDto transactionItem = new TransactionItemDto();
                transactionItem.setItemNumber(cartItem.getItemNumber());

                if (cartItem.getParentItemNumber() > 0) {
                    transactionItem.setParentItemNumber(cartItem.getParentItemNumber());
                }

                transactionItem.setTransactionNumber(targetTransaction.getTransactionNumber());
                transactionItem.setProductId(cartItem.getInventoryId());
                transactionItem.setProductCode(cartItem.getProductCode());
                transactionItem.setPartNumber(cartItem.getPartNumber());
                transactionItem.setDescription(cartItem.getTitle());
                transactionItem.setOrderQuantity(cartItem.getQuantity());
                transactionItem.setAllowPartial(cartItem.isAllowPartial());
                transactionItem.setRefundedQuantity(cartItem.getRefundedQuantity());
                // The unit price goes through CurrencyUtils.applyCurrencyScale. The amounts that
                // follow are copied from the cart item as they are.
                transactionItem.setUnitPrice(CurrencyUtils.applyCurrencyScale(cartItem.getUnitPrice()));
                transactionItem.setModifierAmount(cartItem.getModifiersTotal());
                transactionItem.setDiscountAmount(cartItem.getDiscountTotal());
                transactionItem.setSalesTaxAmount(cartItem.getTaxTotal());
                // Amount is the total after modifiers and discounts, while originalAmount is the
                // adjusted total without them. Together the two let the receiver see what was
                // removed.
                transactionItem.setAmount(cartItem.getAdjustedTotalWithModifiersAndDiscounts());
                transactionItem.setPrintDateTime(cartItem.getPrintDateTime());

                if (cartItem.getPrintStationId() > 0) {
                    transactionItem.setStationId(cartItem.getPrintStationId());
                }

                transactionItem.setDiscountable(cartItem.isDiscountable());
                transactionItem.setGiftCard(cartItem.isGiftCard());
                transactionItem.setComments(cartItem.getComments());
                transactionItem.setOriginalAmount(cartItem.getAdjustedTotal());
                transactionItem.setMetaData(cartItem.getMetaData().toJson());
                transactionItem.setTrackable(cartItem.isTrackable());
                transactionItem.setCost(cartItem.getCost());
                transactionItem.setAllowPartial(cartItem.isAllowPartial());
                transactionItem.setAdditionalInfo(cartItem.getAdditionalInfo().toJson());

                // Per-item discounts are built only when both the discount-number list and the
                // discount-amount list are non-null and non-empty. Otherwise the item's discount
                // list is never set.
                if (cartItem.getAssociatedDiscountNumbers() != null && cartItem.getAssociatedDiscountNumbers().size() > 0
                        && cartItem.getAssociatedDiscountAmounts() != null && cartItem.getAssociatedDiscountAmounts().size() > 0) {

                    // Counts only the discounts actually resolved, so the sort values stay
                    // contiguous from 1 even when a lookup fails.
                    int discountCount = 0;
                    List<TransactionItemDiscountDto> transactionItemDiscounts = new ArrayList<TransactionItemDiscountDto>();

                    // Build our Associated Discounts
                    for (int idx = 0; idx < cartItem.getAssociatedDiscountNumbers().size(); idx++) {

                        CartObject discountCartObject = null;
                        CartDiscount cartDiscount = null;
                        long associatedItemDiscountNumber = -1;
                        long parentItemDiscountNumber = -1;
                        BigDecimal itemDiscountAmount = BigDecimal.ZERO;

                        // Now lookup the associated discount
                        discountCartObject = sourceTransaction.getDiscountByCartObjectNumber(cartItem.getAssociatedDiscountNumbers().get(idx));

                        if (discountCartObject != null) {

                            cartDiscount = discountCartObject.getCartDiscount();

                            // Push back the amount
                            itemDiscountAmount = cartItem.getAssociatedDiscountAmounts().get(idx);

                            // Lookup the ItemDiscountNumber for this item and Discount (it is already there)
                            for (int jdx = 0; jdx < cartDiscount.getAssociatedItemNumbers().size(); jdx++) {

                                // Find matching item and get it's discount Id
                                if (cartItem.getItemNumber() == cartDiscount.getAssociatedItemNumbers().get(jdx)) {
                                    associatedItemDiscountNumber = cartDiscount.getAssociatedItemDiscountNumbers().get(jdx);
                                    // Sanity check
                                    if (cartDiscount.getParentItemDiscountNumbers() != null && cartDiscount.getParentItemDiscountNumbers().size() > 0) {
                                        parentItemDiscountNumber = cartDiscount.getParentItemDiscountNumbers().get(jdx);
                                    }
                                    // Stop at the first match
                                    break;
                                }
                            }
                        }

                        // A resolved discount always produces an entry. If the item was not found
                        // in its associated items, the item discount number is sent as -1 and no
                        // parent is set.
                        if (cartDiscount != null) {
                            discountCount++;

                            TransactionItemDiscountDto transactionItemDiscount = new TransactionItemDiscountDto();

                            transactionItemDiscount.setItemDiscountNumber(associatedItemDiscountNumber);

                            if (parentItemDiscountNumber > 0) {
                                transactionItemDiscount.setParentItemDiscountNumber(parentItemDiscountNumber);
                            }

                            transactionItemDiscount.setItemNumber(cartItem.getItemNumber());
                            transactionItemDiscount.setDiscountNumber(cartDiscount.getDiscountNumber());
                            transactionItemDiscount.setAmount(itemDiscountAmount);
                            transactionItemDiscount.setDiscountCode(cartDiscount.getCode());
                            transactionItemDiscount.setDiscountName(cartDiscount.getName());
                            transactionItemDiscount.setDiscountDescription(cartDiscount.getDescription());
                            transactionItemDiscount.setSetAmount(cartDiscount.getSetAmount());
                            transactionItemDiscount.setSetPercentage(cartDiscount.getSetPercentage());
                            // Sort values are 1-based in the order the item lists its discounts.
                            // For example, three numbers whose second fails to resolve give sort
                            // values 1 and 2.
                            transactionItemDiscount.setSortValue(discountCount);
                            transactionItemDiscount.setSku(cartDiscount.getSku());

                            // Promotion discounts send their inventory id as a promotion id, and
                            // manual discounts send neither id. Any other mode sends it as a
                            // discount id, but only when the id is positive.
                            if (cartDiscount.getMode() == DiscountMode.Promotion) {
                                transactionItemDiscount.setPromotionId(cartDiscount.getInventoryId());
                            } else if (cartDiscount.getMode() == DiscountMode.Manual) {
                                // Dont set anything
                            } else {
                                if (cartDiscount.getInventoryId() > 0) { // Set the discount only if it has a valid Id
                                    transactionItemDiscount.setDiscountId(cartDiscount.getInventoryId());
                                }
                            }

                            transactionItemDiscount.setMinimumItems(cartDiscount.getMinItems());
                            transactionItemDiscount.setMaximumItems(cartDiscount.getMaxItems());
                            transactionItemDiscount.setDiscountType(cartDiscount.getType());
                            transactionItemDiscount.setDiscountLevelType(cartDiscount.getLevelType());
                            transactionItemDiscount.setDiscountMethodType(cartDiscount.getMethodType());

                            transactionItemDiscount.setLoyaltyReward(cartDiscount.isLoyaltyReward());

                            transactionItemDiscount.setDiscountMode(cartDiscount.getMode());

                            transactionItemDiscounts.add(transactionItemDiscount);
                        }
                    }

                    // Add discounts to our transaction
                    transactionItem.setDiscounts(transactionItemDiscounts);
                }

                // Per-item taxes are built under the same rule: both the tax-number list and the
                // tax-amount list must be non-null and non-empty.
                if (cartItem.getAssociatedItemTaxNumbers() != null && cartItem.getAssociatedItemTaxNumbers().size() > 0
                        && cartItem.getAssociatedItemTaxAmounts() != null && cartItem.getAssociatedItemTaxAmounts().size() > 0) {

                    // Build our Taxes
                    List<TransactionItemTaxDto> transactionItemTaxes = new ArrayList<TransactionItemTaxDto>();

                    for (int idx = 0; idx < cartItem.getAssociatedItemTaxNumbers().size(); idx++) {

                        CartTax cartTax = null;
                        long associatedItemTaxNumber = -1;
                        long parentItemTaxNumber = -1;
                        long associatedTaxNumber = -1;
                        BigDecimal itemTaxAmount = BigDecimal.ZERO;

                        // Look through the list of overall taxes looking for a matching associatedTaxNumber to get the correct CartTax object.
                        for (CartTax ct : sourceTransaction.getTaxes()) {
                            for (long associatedTaxItemNumber : ct.getAssociatedItemTaxNumbers()) {
                                if (associatedTaxItemNumber == cartItem.getAssociatedItemTaxNumbers().get(idx)) {
                                    cartTax = ct;

                                    associatedItemTaxNumber = associatedTaxItemNumber;

                                    if (cartItem.getParentItemTaxNumbers() != null && cartItem.getParentItemTaxNumbers().size() > 0) {
                                        // The parent item tax number comes from the item's own
                                        // parent list at the same index as its tax number, so that
                                        // list is parallel to the item's tax numbers whenever it
                                        // is non-empty.
                                        parentItemTaxNumber = cartItem.getParentItemTaxNumbers().get(idx);
                                    }

                                    associatedTaxNumber = cartTax.getTaxNumber();

                                    itemTaxAmount = cartItem.getAssociatedItemTaxAmounts().get(idx);
                                    break;
                                }
                            }

                            if (cartTax != null) {
                                break;
                            }
                        }

                        // An item tax number that matches no cart tax is skipped, so it neither
                        // produces an entry nor adds to any taxable subtotal.
                        if (cartTax != null) {
                            TransactionItemTaxDto transactionItemTax = new TransactionItemTaxDto();

                            transactionItemTax.setItemTaxNumber(associatedItemTaxNumber);

                            if (parentItemTaxNumber > 0) {
                                transactionItemTax.setParentItemTaxNumber(parentItemTaxNumber);
                            }

                            transactionItemTax.setTaxNumber(associatedTaxNumber);
                            transactionItemTax.setItemNumber(cartItem.getItemNumber());
                            transactionItemTax.setTaxId(cartTax.getInventoryId());
                            transactionItemTax.setName(cartTax.getName());
                            transactionItemTax.setRate(cartTax.getRate());
                            transactionItemTax.setAmount(itemTaxAmount);

                            transactionItemTaxes.add(transactionItemTax);

                            // Accumulate the taxable subtotal for this tax.
                            BigDecimal taxableSubtotal = totalTaxableItems.get(cartTax.getTaxNumber());

                            if (taxableSubtotal == null) {
                                taxableSubtotal = cartItem.getAdjustedTotalWithModifiersAndDiscounts();

                                totalTaxableItems.put(cartTax.getTaxNumber(), taxableSubtotal);
                            } else {
                                taxableSubtotal = taxableSubtotal.add(cartItem.getAdjustedTotalWithModifiersAndDiscounts());

                                totalTaxableItems.put(cartTax.getTaxNumber(), taxableSubtotal);
                            }
                        }
                    }

                    // Add taxes to list
                    transactionItem.setTaxes(transactionItemTaxes);
                }

                // A category id of -1 means the item has no category. Such an item is labelled
                // Register at all three levels.
                int categoryId = cartItem.getAdditionalInfo().getCategoryId();
                if (categoryId != -1) {
                    MobileCategoryDao catDAO = ConfigDatabase.getInstance().getCategoryDao();
                    int firstLevelCatId = categoryId;
                    int secLevelCatId = -1;
                    int thirdLevelCatId = -1;

                    // Walks up at most two parents, so the top name is at most the leaf's
                    // grandparent. Example: leaf 12 with parent 5, whose parent is 1 and whose
                    // parent is 0. That gives category 1, subcategory 5 and group 12. A top-level
                    // leaf sets only the category name.
                    Category category = catDAO.getCategoryById(categoryId);
                    if (category != null) {
                        // Walk up at most two parent levels; the top one becomes the category name
                        if (category.getParentId() != 0) {
                            secLevelCatId = categoryId;
                            firstLevelCatId = category.getParentId();
                            category = catDAO.getCategoryById(firstLevelCatId);
                        }

                        if (category != null && category.getParentId() != 0) {
                            thirdLevelCatId = secLevelCatId;
                            secLevelCatId = firstLevelCatId;
                            firstLevelCatId = category.getParentId();
                            category = catDAO.getCategoryById(firstLevelCatId);
                        }

                        // If any lookup on the way up returns null, the category name becomes
                        // Undefined, while the lower levels already recorded are still looked up
                        // and named.
                        transactionItem.setCategoryName(category != null ? category.getName() : "Undefined");

                        if (secLevelCatId != -1) {
                            category = catDAO.getCategoryById(secLevelCatId);

                            if (category != null) {
                                transactionItem.setSubCategoryName(category.getName());
                            } else {
                                transactionItem.setSubCategoryName("Undefined");
                            }
                        }

                        if (thirdLevelCatId != -1) {
                            category = catDAO.getCategoryById(thirdLevelCatId);

                            if (category != null) {
                                transactionItem.setGroupName(category.getName());
                            } else {
                                transactionItem.setGroupName("Undefined");
                            }
                        }

                    } else {
                        // A category id that is not found locally labels only the category name as
                        // Undefined. The subcategory and group names stay unset.
                        transactionItem.setCategoryName("Undefined");
                    }
                } else {
                    transactionItem.setCategoryName("Register");
                    transactionItem.setSubCategoryName("Register");
                    transactionItem.setGroupName("Register");
                }

                // Add to the list
                items.add(transactionItem);
            }
        }

        if (sourceTransaction.getDiscounts() != null) {
            // Cart-level discounts get 1-based sort values in list order, counted separately from
            // the per-item sort values. A null discount list leaves the discount list empty.
            int discountIndex = 0;
            for (CartObject cartObject : sourceTransaction.getDiscounts()) {
                CartDiscount cartDiscount = cartObject.getCartDiscount();

                discountIndex += 1;

                // Create our Transaction Discount object
                TransactionDiscountDto transactionDiscount = new TransactionDiscountDto();
                transactionDiscount.setDiscountNumber(cartDiscount.getDiscountNumber());

                if (cartDiscount.getParentDiscountNumber() > 0) {
                    transactionDiscount.setParentDiscountNumber(cartDiscount.getParentDiscountNumber());
                }

                transactionDiscount.setTransactionNumber(sourceTransaction.getTransactionNumber());
                transactionDiscount.setDiscountName(cartDiscount.getName());
                transactionDiscount.setAmount(cartDiscount.getAmount());
                transactionDiscount.setDiscountCode(cartDiscount.getCode());
                transactionDiscount.setSku(cartDiscount.getSku());
                transactionDiscount.setDiscountDescription(cartDiscount.getDescription());
                transactionDiscount.setSetAmount(cartDiscount.getSetAmount());
                transactionDiscount.setSetPercentage(cartDiscount.getSetPercentage());
                transactionDiscount.setLoyaltyReward(cartDiscount.isLoyaltyReward());
                transactionDiscount.setSortValue(discountIndex);

                // This uses the same mode rule as the per-item discounts, so the promotion id, no
                // id, or a positive discount id is sent consistently at both levels.
                if (cartDiscount.getMode() == DiscountMode.Promotion) {
                    transactionDiscount.setPromotionId(cartDiscount.getInventoryId());
                } else if (cartDiscount.getMode() == DiscountMode.Manual) {
                    // Dont set anything
                } else {
                    if (cartDiscount.getInventoryId() > 0) { // Set the discount only if it has a valid Id
                        transactionDiscount.setDiscountId(cartDiscount.getInventoryId());
                    }
                }

                transactionDiscount.setDiscountLevelType(cartDiscount.getLevelType());
                transactionDiscount.setDiscountMethodType(cartDiscount.getMethodType());
                transactionDiscount.setDiscountType(cartDiscount.getType());
                transactionDiscount.setDiscountMode(cartDiscount.getMode());

                transactionDiscount.setAdditionalInfo(cartDiscount.getAdditionalInfo().toJson());

                // Add to the list
                discounts.add(transactionDiscount);
            }
        }

        // This must run after the item pass, since each tax's taxable subtotal comes from the map
        // filled there. A null tax list leaves the tax list empty.
        if (sourceTransaction.getTaxes() != null) {
            for (CartTax cartTax : sourceTransaction.getTaxes()) {
                // Create our Transaction Tax object
                TransactionTaxDto transactionTax = new TransactionTaxDto();

                transactionTax.setTaxNumber(cartTax.getTaxNumber());

                if (cartTax.getParentTaxNumber() > 0) {
                    transactionTax.setParentTaxNumber(cartTax.getParentTaxNumber());
                }

                transactionTax.setTransactionNumber(sourceTransaction.getTransactionNumber());
                transactionTax.setTaxId(cartTax.getInventoryId());
                transactionTax.setName(cartTax.getName());
                transactionTax.setRate(cartTax.getRate());
                // When no item was matched to this tax, the map has no entry and the taxable
                // subtotal is set to null.
                transactionTax.setTaxableSubtotal(totalTaxableItems.get(cartTax.getTaxNumber()));
                transactionTax.setAmount(cartTax.getAmount());

                // Add to the list
                taxes.add(transactionTax);
            }
        }

        // Add data to supplied transactions
        targetTransaction.setItems(items);
        targetTransaction.setDiscounts(discounts);
        targetTransaction.setTaxes(taxes);
    }

    /**
     * Wraps the single transaction in a group, so the list only has one item in it
     */
    public static TransactionGroupDto createTransactionGroupDto(Cart transaction) {
        // Collections.singletonList gives a fixed one-element list, so the resulting group's
        // transaction list cannot be added to or changed.
        return createTransactionGroupDto(Collections.singletonList(getTransactionDto(transaction)));
    }
}
