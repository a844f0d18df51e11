package com.selbetia.posmobile.model;

import android.text.TextUtils;

import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Value type to store transaction data: identifiers, status and type, dates, totals, line items,
 * tax adjustments, an optional order discount, tenders and related details.
 *
 * Transactions created with a parent transaction number or restored from saved data have the record status
 * {@link TransactionRecordStatus#Historical}.
 *
 * Transactions support the following operations:
 * <ul>
 *     <li>create (generate)</li>
 *     <li>create from saved data (restore)</li>
 *     <li>assign a saved id (retrieved by {@link #getSavedId()})</li>
 * </ul>
 */
@SuppressWarnings( { "unused" } )
public final class Transaction2 {
    // Every field except comments and savedId is final. The lists are stored exactly as passed, so the
    // instance is only as fixed as the lists it was given.
    private final int batchOrderNumber;
    private final long parentTransactionNumber;
    private final long serverTransactionId;
    private final long transactionNumber;
    private final TransactionStatusType status;
    private final TransactionType type;
    private final String userName;
    private final Date openedDate;
    private final Date closedDate;
    private final BigDecimal subtotal, taxTotal, tipTotal, total;
    private final List<LineItem> items;
    private final List<Adjustment> taxes;
    private final Discount discount;
    private final List<Tender> tenders;
    private final BigDecimal paidAmount;
    private final BigDecimal totalDue;
    private final boolean savedToDb;
    private final String receiptEmail;
    private final Tender primaryTender;
    private final CheckoutState.CurrentScreen screen;
    private final TransactionRecordStatus recordStatus;
    private final String orderName;
    private final String identifierName;
    private final String receiptIdentifier;
    private final EmptyRecord metaData;
    private final String taxExemptNumber;
    private String comments;
    // Starts at -1 on every construction path and changes only through setSavedId.
    private long savedId;


    // The single constructor behind both create overloads and restore. savedId is always -1 here,
    // whichever factory is used.
    private Transaction2( int batchOrderNumber, long parentTransactionNumber, long serverTransactionId, long transactionNumber, TransactionStatusType status,
                          TransactionType type, String userName, Date opened, Date closedDate, BigDecimal subtotal,
                          BigDecimal taxTotal, BigDecimal tipTotal, BigDecimal total, List<LineItem> items,
                          List<Adjustment> taxes, Discount discount, List<Tender> tenders, BigDecimal paidAmount,
                          BigDecimal totalDue, boolean savedToDb, String receiptEmail, Tender primary,
                          CheckoutState.CurrentScreen screen, TransactionRecordStatus recordStatus, String orderName,
                          String identifierName, String receiptIdentifier, EmptyRecord metaData, String comments, String taxExemptNumber ) {
        this.batchOrderNumber = batchOrderNumber;
        this.parentTransactionNumber = parentTransactionNumber;
        this.serverTransactionId = serverTransactionId;
        this.transactionNumber = transactionNumber;
        this.status = status;
        this.type = type;
        this.userName = userName;
        this.openedDate = opened;
        this.closedDate = closedDate;
        this.subtotal = subtotal;
        this.taxTotal = taxTotal;
        this.tipTotal = tipTotal;
        this.total = total;
        this.items = items;
        this.taxes = taxes;
        this.discount = discount;
        this.tenders = tenders;
        this.paidAmount = paidAmount;
        this.totalDue = totalDue;
        this.savedToDb = savedToDb;
        this.receiptEmail = receiptEmail;
        this.primaryTender = primary;
        this.screen = screen;
        this.recordStatus = recordStatus;
        this.orderName = orderName;
        this.identifierName = identifierName;
        this.receiptIdentifier = receiptIdentifier;
        this.metaData = metaData;
        this.comments = comments;
        this.savedId = -1;
        this.taxExemptNumber = taxExemptNumber;
    }


    /**
     * Creates a new {@link TransactionType#Normal} transaction without parent transaction number, closed date,
     * receipt email or comments.
     *
     * @param batchOrderNumber batch order number.
     * @param serverTransactionId server transaction identifier.
     * @param transactionNumber transaction number.
     * @param userName name of the transaction's user.
     * @param opened transaction opened date and time.
     * @param subtotal transaction subtotal.
     * @param taxTotal value of this transaction's tax.
     * @param tipTotal total tipped for this transaction.
     * @param total total of this transaction.
     * @param items the line items.
     * @param taxes the tax adjustments.
     * @param discount the discount applied to the whole order, if any.
     * @param tenders tendered payments for this order.
     * @param paidAmount amount paid.
     * @param totalDue total due.
     * @return a new transaction.
     */
    public static Transaction2 create( int batchOrderNumber, long serverTransactionId, long transactionNumber, String userName, Date opened, BigDecimal subtotal,
                                       BigDecimal taxTotal, BigDecimal tipTotal, BigDecimal total, List<LineItem> items,
                                       List<Adjustment> taxes, Discount discount, List<Tender> tenders, BigDecimal paidAmount,
                                       BigDecimal totalDue, TransactionStatusType status, boolean savedToDb, Tender primary,
                                       CheckoutState.CurrentScreen screen, TransactionRecordStatus recordStatus, String orderName,
                                       String identifierName, String receiptIdentifier, EmptyRecord metaData, String taxExemptNumber ) {
        // There is no parent transaction yet: parentTransactionNumber is -1, and closedDate, receiptEmail and comments are
        // null. The record status is taken from the caller.
        Transaction2 result = new Transaction2(
                batchOrderNumber,
                -1L,
                serverTransactionId,
                transactionNumber,
                status,
                TransactionType.Normal,
                userName,
                opened,
                null,
                subtotal,
                taxTotal,
                tipTotal,
                total,
                items,
                taxes,
                discount,
                tenders,
                paidAmount,
                totalDue,
                savedToDb,
                null,
                primary,
                screen,
                recordStatus,
                orderName,
                identifierName,
                receiptIdentifier,
                metaData,
                null,
                taxExemptNumber
        );
        return result;
    }

    /**
     * Creates a transaction with a parent transaction number and no server transaction id, and sets the record type to
     * {@link TransactionRecordStatus#Historical}.
     *
     * @param batchOrderNumber batch order number.
     * @param parentTransactionNumber parent transaction number.
     * @param transactionNumber transaction number.
     * @param userName name of the transaction's user.
     * @param opened transaction opened date and time.
     * @param closed transaction closed date and time.
     * @param subtotal transaction subtotal.
     * @param taxTotal value of this transaction's tax.
     * @param tipTotal total tipped for this transaction.
     * @param total total of this transaction.
     * @param items the line items.
     * @param taxes the tax adjustments.
     * @param discount the discount applied to the whole order, if any.
     * @param tenders tendered payments for this order.
     * @param paidAmount amount paid.
     * @param totalDue total due.
     * @return Transaction instance.
     */
    public static Transaction2 create( int batchOrderNumber, long parentTransactionNumber, long transactionNumber, String userName, Date opened, Date closed,
                                       BigDecimal subtotal, BigDecimal taxTotal, BigDecimal tipTotal, BigDecimal total,
                                       List<LineItem> items, List<Adjustment> taxes, Discount discount, List<Tender> tenders,
                                       BigDecimal paidAmount, BigDecimal totalDue, String receiptEmail, TransactionStatusType status,
                                       TransactionType type, boolean savedToDb, Tender primary,
                                       CheckoutState.CurrentScreen screen, String orderName, String identifierName, String receiptIdentifier,
                                       EmptyRecord metaData, String comments, String taxExemptNumber ) {

        // The reverse of the first create. serverTransactionId is -1 instead of parentTransactionNumber, and the record
        // status is forced to Historical whatever status and type are passed.
        Transaction2 result = new Transaction2(
                batchOrderNumber,
                parentTransactionNumber,
                -1L,
                transactionNumber,
                status,
                type,
                userName,
                opened,
                closed, 
                subtotal,
                taxTotal,
                tipTotal,
                total,
                items,
                taxes,
                discount,
                tenders,
                paidAmount,
                totalDue,
                savedToDb,
                receiptEmail,
                primary,
                screen,
                TransactionRecordStatus.Historical,
                orderName,
                identifierName,
                receiptIdentifier,
                metaData,
                comments,
                taxExemptNumber
        );
        return result;
    }

    // A tender is visible unless it is Voided. A voided tender stays visible only when its payment
    // type shows historical voids. A null credit status counts as not voided.
    private boolean isVisibleTender( Tender t ) {
        return !TenderCreditStatusType.Voided.equals( t.getCreditStatus() ) || t.getPaymentType().showHistoricalVoids();
    }

    // Authorization is decided by the payment type alone, not by whether the tender carries an
    // auth code.
    private boolean isAuthorizedTender( Tender t ) {
        return t.getPaymentType().isAuthorized();
    }

    /**
     * Creates a Transaction instance from saved data, with the record type
     * {@link TransactionRecordStatus#Historical}; it is not saved to the database and has no primary tender or screen.
     *
     * @param batchOrderNumber batch order number.
     * @param parentTransactionNumber parent transaction number.
     * @param serverTransactionId server transaction identifier.
     * @param transactionNumber transaction number.
     * @param status transaction status.
     * @param type transaction type.
     * @param taxTotal value of this transaction's tax.
     * @param total total of this transaction.
     * @param items the line items.
     * @param taxes the tax adjustments.
     * @param tenders tendered payments for this order.
     * @param paidAmount amount paid.
     * @param totalDue total due.
     *
     * @return Transaction instance.
     */
    public static Transaction2 restore( int batchOrderNumber, long parentTransactionNumber, long serverTransactionId, long transactionNumber, TransactionStatusType status,
                                        TransactionType type, String userName, Date openedDate, Date closedDate, BigDecimal subtotal,
                                        BigDecimal taxTotal, BigDecimal tipTotal, BigDecimal total, List<LineItem> items,
                                        List<Adjustment> taxes, Discount discount, List<Tender> tenders, BigDecimal paidAmount,
                                        BigDecimal totalDue, String receiptEmail, String orderName, String identifierName,
                                        String receiptIdentifier, EmptyRecord metaData, String comments, String taxExemptNumber ) {
        // Saved data has no checkout state, so savedToDb is always false and the primary tender and
        // screen are null.
        return new Transaction2(
                batchOrderNumber,
                parentTransactionNumber,
                serverTransactionId,
                transactionNumber,
                status,
                type,
                userName,
                openedDate,
                closedDate,
                subtotal,
                taxTotal,
                tipTotal,
                total,
                items,
                taxes,
                discount,
                tenders,
                paidAmount,
                totalDue,
                false,
                receiptEmail,
                null,
                null,
                TransactionRecordStatus.Historical,
                orderName,
                identifierName,
                receiptIdentifier,
                metaData,
                comments,
                taxExemptNumber
        );
    }


    /**
     * @return transaction opened timestamp.
     */
    public Date getOpenedDate() {
        return openedDate;
    }

    /**
     * @return server transaction identifier.
     */
    public long getServerTransactionId() {
        return serverTransactionId;
    }

    /**
     * @return the subtotal.
     */
    public BigDecimal getSubtotal() {
        return subtotal;
    }

    /**
     * @return the cumulative tax amount.
     */
    public BigDecimal getTaxTotal() {
        return taxTotal;
    }

    /**
     * @return this Transaction's tenders.
     */
    public List<Tender> getTenders() {
        return tenders;
    }

    /**
     * @return total of tendered tips for this transaction.
     */
    public BigDecimal getTipTotal() {
        return tipTotal;
    }

    /**
     * @return total due.
     */
    public BigDecimal getTotalDue() {
        return totalDue;
    }

    public String getIdentifierName() {
        return identifierName;
    }

    /**
     * @return the transaction number.
     */
    public long getTransactionNumber() {
        return transactionNumber;
    }

    /**
     * @return the transaction's status code.
     */
    public TransactionStatusType getStatus() {
        return status;
    }

    /**
     * @return the tax exempt number associated with this transaction.
     */
    public String getTaxExemptNumber() {
        return taxExemptNumber;
    }

    /**
     * @return the transaction's type code.
     */
    public TransactionType getType() {
        return type;
    }

    /**
     * @return the user name associated with this transaction.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @return whether this transaction is saved to the database.
     */
    public boolean isSavedToDb() {
        return savedToDb;
    }

    /**
     * @return true if this transaction includes a discount.
     */
    public boolean hasDiscount() {
        return ( null != this.discount );
    }

    /**
     * @return true if at least one tender is settled.
     */
    public boolean hasSettledTender() {
        // An empty tender list gives false. The tenders list must not be null.
        for ( Tender t : tenders ) {
            if ( t.isSettled() ) {
                return true;
            }
        }

        return false;
    }


    /**
     * @return this transaction's batch order number.
     */
    public int getBatchOrderNumber() {
        return batchOrderNumber;
    }

    /**
     * @return the transaction comments.
     */
    public String getComments() {
        return comments;
    }

    /**
     * @return closing time {@link Date} of this transaction.
     */
    public Date getClosedDate() {
        return closedDate;
    }

    /**
     * @return The CurrentScreen value.
     */
    public CheckoutState.CurrentScreen getScreen() {
        return screen;
    }

    /**
     * @return this Transaction's primary Tender.
     */
    public Tender getPrimaryTender() {
        return primaryTender;
    }

    /**
     * Returns the {@link Discount} assigned to this transaction, if it has one, otherwise {@code null}.
     */
    public Discount getDiscount() {
        return discount;
    }

    /**
     * @return discount amount, or {@link BigDecimal#ZERO}, if no order discount is present.
     */
    public BigDecimal getDiscountAmount() {
        // Returns the discount amount, not its value. A discount with value 10 and amount 4.50
        // reports 4.50.
        return discount == null ? BigDecimal.ZERO : discount.getAmount();
    }

    /**
     * @return this Transaction's Tenders that have a gateway identifier.
     */
    public List<Tender> getTendersWithReference() {
        // Both paths return a new list, so callers may change the result without touching this
        // transaction's tenders.
        if ( tenders.isEmpty() ) {
            return new ArrayList<>();
        }

        List<Tender> filtered = new ArrayList<>();
        for ( Tender t : tenders ) {
            if ( ! TextUtils.isEmpty( t.getGatewayIdentifier() ) ) {
                filtered.add( t );
            }
        }
        return filtered;
    }

    /**
     * @return transaction total
     */
    public BigDecimal getTotal() {
        return total;
    }

    /**
     * @return list of tax adjustments.
     */
    public List<Adjustment> getTaxes() {
        return taxes;
    }

    /**
     * @return list of line items.
     */
    public List<LineItem> getItems() {
        return items;
    }

    /**
     * @return the saved id of this transaction, or -1 if none was set.
     */
    public long getSavedId() {
        return savedId;
    }

    /**
     * @return the order name associated with this transaction.
     */
    public String getOrderName() {
        return orderName;
    }

    // Total minus paid minus tips. For example, total 50.00, paid 40.00 and tip 5.00 give 5.00.
    // The result goes negative when more than the total was paid. total, paidAmount and tipTotal
    // must all be non-null.
    public BigDecimal getBalanceDue() {
        // A tip amount subtracts from the balance due;
        return total.subtract( paidAmount ).subtract( tipTotal );
    }

    /**
     * @return the Normal or Split tenders that are completed, partially refunded or refunded.
     */
    public List<Tender> getSalesTenders() {
        // Unlike hasSettledTender, this also keeps fully Refunded tenders, because isSalesTender
        // accepts Refunded.
        return filterTenders( true, false, false, false, null );
    }

    /**
     * @return all tenders
     */
    public List<Tender> getAllTenders() {
        // With every filter off, this is a new list holding all tenders in their original order.
        return filterTenders( false, false, false, false, null );
    }

    /**
     * @return this transaction's parent transaction number.
     */
    public long getParentTransactionNumber() {
        return parentTransactionNumber;
    }

    /**
     * @return receipt email associated with this transaction.
     */
    public String getReceiptEmail() {
        return receiptEmail;
    }

    /**
     * @return the receipt identifier associated with this transaction.
     */
    public String getReceiptIdentifier() {
        return receiptIdentifier;
    }

    // Same type test as Tender.isSettled, except that Refunded also passes here.
    private boolean isSalesTender( Tender t ) {
        return ( t.getTenderType() == TenderType.Normal || t.getTenderType() == TenderType.Split ) &&
                ( t.getStatus() == TenderStatusType.Completed ||
                t.getStatus() == TenderStatusType.PartiallyRefunded ||
                t.getStatus() == TenderStatusType.Refunded );
    }

    // Each enabled filter can only remove a tender, so the flags combine as AND. A null
    // tenderRecordStatus skips the record status check. The order of tenders is kept.
    private List<Tender> filterTenders( boolean excludeFailed, boolean excludeVoided, boolean excludeNonAuthorized, boolean excludeNonTerminalCapture, TenderRecordStatus tenderRecordStatus ) {
        List<Tender> filtered = new ArrayList<>();

        for ( Tender t : tenders ) {
            boolean include = true;

            if ( excludeFailed && ! isSalesTender( t ) ) {
                include = false; // exclude Tenders that are not sales tenders from the list.
            }

            if ( excludeVoided && ! isVisibleTender( t ) ) {
                include = false; // exclude Tenders that should not be visible from the list.
            }

            if ( excludeNonAuthorized && ! isAuthorizedTender( t ) ) {
                include = false; // exclude Tenders whose payment type is not authorized from the list.
            }

            if ( excludeNonTerminalCapture && ! t.isTerminalCapture() ) {
                include = false; // exclude Tenders which are not terminal captured from the list.
            }

            if ( tenderRecordStatus != null && t.getRecordStatus() != tenderRecordStatus ) {
                include = false; // exclude tenders not in the given status.
            }

            if ( include ) {
                filtered.add( t );
            }
        }

        return filtered;
    }

    /**
     * Set the save id associated with this instance; a {@code null} id resets it to -1.
     *
     * @param savedId uniquely identifies this transaction instance.
     */
    public void setSavedId( Long savedId ) {
        // The null check guards the unboxing; a null id resets the value to -1.
        this.savedId = ( null == savedId ) ? -1 : savedId;
    }


    // These three checks need non-null lists; an empty list gives false.
    public boolean hasTaxes() {
        return ! taxes.isEmpty();
    }

    public boolean hasItems() {
        return ! items.isEmpty();
    }

    public boolean hasTenders() {
        return ! tenders.isEmpty();
    }

    // Same test as getTendersWithReference: a null or empty gateway identifier does not count.
    public boolean hasTenderReference() {
        for ( Tender tender : tenders ) {
            if ( ! TextUtils.isEmpty( tender.getGatewayIdentifier() ) ) {
                return true;
            }
        }
        return false;
    }

    // Both conditions must hold on the same tender. A settled tender without a gateway identifier gives
    // false, and so does an unsettled tender with one.
    public boolean hasSettledTenderReference() {
        for ( Tender tender : tenders ) {
            if ( tender.isSettled() && ! TextUtils.isEmpty( tender.getGatewayIdentifier() ) ) {
                return true;
            }
        }
        return false;
    }


    // savedId is compared, so setSavedId changes both equals and hashCode. The comments field is left out of
    // both. Do not change savedId while the instance is a key in a hash-based collection.
    @Override
    public boolean equals( Object o ) {
        if ( this == o )
            return true;
        if ( o == null || getClass() != o.getClass() )
            return false;
        Transaction2 that = (Transaction2) o;
        return batchOrderNumber == that.batchOrderNumber &&
                parentTransactionNumber == that.parentTransactionNumber &&
                serverTransactionId == that.serverTransactionId &&
                transactionNumber == that.transactionNumber &&
                savedToDb == that.savedToDb &&
                status == that.status &&
                type == that.type &&
                Objects.equals( openedDate, that.openedDate ) &&
                Objects.equals( closedDate, that.closedDate ) &&
                Objects.equals( userName, that.userName ) &&
                Objects.equals( subtotal, that.subtotal ) &&
                Objects.equals( taxTotal, that.taxTotal ) &&
                Objects.equals( tipTotal, that.tipTotal ) &&
                Objects.equals( total, that.total ) &&
                Objects.equals( items, that.items ) &&
                Objects.equals( taxes, that.taxes ) &&
                Objects.equals( discount, that.discount ) &&
                Objects.equals( tenders, that.tenders ) &&
                Objects.equals( paidAmount, that.paidAmount ) &&
                Objects.equals( totalDue, that.totalDue ) &&
                Objects.equals( receiptEmail, that.receiptEmail ) &&
                Objects.equals( primaryTender, that.primaryTender ) &&
                screen == that.screen &&
                recordStatus == that.recordStatus &&
                Objects.equals( orderName, that.orderName ) &&
                Objects.equals( identifierName, that.identifierName ) &&
                Objects.equals( receiptIdentifier, that.receiptIdentifier ) &&
                Objects.equals( metaData, that.metaData ) &&
                Objects.equals( savedId, that.savedId ) &&
                Objects.equals( taxExemptNumber, that.taxExemptNumber );
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal transactions hash alike.
        return Objects.hash( batchOrderNumber, parentTransactionNumber, serverTransactionId, transactionNumber, status, type, openedDate, closedDate, userName, subtotal, taxTotal, tipTotal, total, items, taxes, discount, tenders, paidAmount, totalDue, savedToDb, receiptEmail, primaryTender, screen, recordStatus, orderName, identifierName, receiptIdentifier, metaData, savedId, taxExemptNumber );
    }
}
