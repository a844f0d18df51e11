/*
 * Holds one batch's deposits and its tip-adjust data. addDeposit appends to a list of
 * BatchDepositDto, or setDeposits replaces that list, and getDeposit and getCustomTenderDeposits
 * scan it by payment type at call time. The tip-total map, the adjust-tips user ids and the tender
 * count are only stored and returned. Getters hand back the live collections, not copies, so a
 * caller that changes them changes the report.
 */
package com.selbetia.pos.library.domainobjects;

import android.util.SparseArray;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.transferobjects.BatchDepositDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BatchReport {

    /**
     * Starts at 0 and changes only through setTipAdjustTenderCount.
     */
    private int mTipAdjustTenderCount;
    private List<BatchDepositDto> mDeposits;
    private SparseArray<BigDecimal> mUserTipTotalMap;
    private HashMap<Integer,String> mAdjustTipsUserIds;

    public BatchReport() {
        mTipAdjustTenderCount = 0;
        mDeposits = new ArrayList<>();
        mUserTipTotalMap = new SparseArray<>();
        mAdjustTipsUserIds = new HashMap<>();
    }

    public void addDeposit(BatchDepositDto deposit) {
        mDeposits.add(deposit);
    }

    public HashMap<Integer, String> getAdjustTipsUserIds() {
        return mAdjustTipsUserIds;
    }

    /**
     * Builds a new list on each call and keeps deposit order; an empty report gives an empty list.
     * Each deposit's getPaymentType() is dereferenced, so a deposit with a null payment type
     * throws NullPointerException here.
     */
    public List<BatchDepositDto> getCustomTenderDeposits() {
        List<BatchDepositDto> customTenders = new ArrayList<>();
        for (BatchDepositDto deposit : mDeposits) {
            if (deposit.getPaymentType().equals(PaymentType.CustomTender)) {
                customTenders.add(deposit);
            }
        }

        return customTenders;
    }

    /**
     * Returns the first deposit whose payment type matches, or null when none does; if several
     * deposits share a type, only the earliest is ever returned.
     */
    public BatchDepositDto getDeposit(PaymentType paymentType) {
        for (BatchDepositDto deposit : mDeposits) {
            if (deposit.getPaymentType().equals(paymentType)) {
                return deposit;
            }
        }

        return null;
    }

    public List<BatchDepositDto> getDeposits() {
        return mDeposits;
    }

    public int getTipAdjustTenderCount() {
        return mTipAdjustTenderCount;
    }

    public SparseArray<BigDecimal> getUserTipTotalMap() {
        return mUserTipTotalMap;
    }

    public void setAdjustTipsUserIds(HashMap<Integer, String> adjustTipsUserIds) {
        mAdjustTipsUserIds = adjustTipsUserIds;
    }

    public void setDeposits(List<BatchDepositDto> deposits) {
        mDeposits = deposits;
    }

    public void setTipAdjustTenderCount(int tipAdjustTenderCount) {
        mTipAdjustTenderCount = tipAdjustTenderCount;
    }

    public void setUserTipTotalMap(SparseArray<BigDecimal> userTipTotalMap) {
        mUserTipTotalMap = userTipTotalMap;
    }
}
