/*
 * Carries one transaction line of a batch report: its order number, date, total and tip, its
 * BatchReportTransactionType, and the tender's name, info, payment type and entry method. There
 * are no defaults: every reference field stays null and mOrderNumber stays 0 until set, so readers
 * should null-check the totals, the date and the enum fields. The class defines no equals,
 * hashCode or ordering, so two instances with identical values are still distinct in sets and
 * maps. Values are read and written only through the plain accessors below.
 */
package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.enums.BatchReportTransactionType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;

import java.math.BigDecimal;
import java.util.Date;

public class BatchReportTransaction {
    private int mOrderNumber;
    private TenderMethod mTenderEntryMethod;
    private String mTenderInfo;
    private String mTenderName;
    private PaymentType mTenderPaymentType;
    /**
     * java.util.Date is mutable, and both getter and setter share the instance, so changing that
     * Date object elsewhere changes this transaction's date.
     */
    private Date mTransactionDate;
    private BigDecimal mTransactionTip;
    private BigDecimal mTransactionTotal;
    private BatchReportTransactionType mTransactionType;

    public int getOrderNumber() {
        return mOrderNumber;
    }

    public TenderMethod getTenderEntryMethod() {
        return mTenderEntryMethod;
    }

    public String getTenderInfo() {
        return mTenderInfo;
    }

    public String getTenderName() {
        return mTenderName;
    }

    public PaymentType getTenderPaymentType() {
        return mTenderPaymentType;
    }

    public Date getTransactionDate() {
        return mTransactionDate;
    }

    public BigDecimal getTransactionTip() {
        return mTransactionTip;
    }

    public BigDecimal getTransactionTotal() {
        return mTransactionTotal;
    }

    public BatchReportTransactionType getTransactionType() {
        return mTransactionType;
    }

    public void setOrderNumber(int orderNumber) {
        mOrderNumber = orderNumber;
    }

    public void setTenderEntryMethod(TenderMethod tenderEntryType) {
        mTenderEntryMethod = tenderEntryType;
    }

    public void setTenderInfo(String tenderInfo) {
        mTenderInfo = tenderInfo;
    }

    public void setTenderName(String tenderName) {
        mTenderName = tenderName;
    }

    public void setTenderPaymentType(PaymentType paymentType) {
        mTenderPaymentType = paymentType;
    }

    public void setTransactionDate(Date transactionDate) {
        mTransactionDate = transactionDate;
    }

    public void setTransactionTip(BigDecimal transactionTip) {
        mTransactionTip = transactionTip;
    }

    public void setTransactionTotal(BigDecimal transactionTotal) {
        mTransactionTotal = transactionTotal;
    }

    public void setTransactionType(BatchReportTransactionType transactionType) {
        mTransactionType = transactionType;
    }
}
