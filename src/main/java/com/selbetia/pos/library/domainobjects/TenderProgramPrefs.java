/*
 * Holds tender program settings: a type, a name, a value type, a BigDecimal value and a refundable
 * flag. Gson fills them from the JSON keys given in the SerializedName annotations rather than
 * from the field names. The copy constructor lets owners such as TransactionPrefs take their own
 * instance.
 */
package com.selbetia.pos.library.domainobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.math.BigDecimal;

public class TenderProgramPrefs extends BaseDto {
    /**
     * The annotation strings must match the JSON keys. The Java field names can change freely, but
     * editing a key string leaves that field at its default when parsing.
     */
    @SerializedName("NCACDTypeId")
    private TenderProgramType mTenderProgramType;
    @SerializedName("NCACDName")
    private String mTenderProgramName;
    @SerializedName("NCACDValueTypeId")
    private TenderProgramValueType mTenderProgramValueType;
    @SerializedName("NCACDValue")
    private BigDecimal mTenderProgramValue;
    @SerializedName("IsNCACDRefundable")
    private boolean mTenderProgramRefundable;

    public TenderProgramPrefs() {
    }

    public String getTenderProgramName() {
        return mTenderProgramName;
    }

    public TenderProgramType getTenderProgramType() {
        return mTenderProgramType;
    }

    public BigDecimal getTenderProgramValue() {
        return mTenderProgramValue;
    }

    public TenderProgramValueType getTenderProgramValueType() {
        return mTenderProgramValueType;
    }

    public boolean isTenderProgramRefundable() {
        return mTenderProgramRefundable;
    }

    public void setTenderProgramName(String tenderProgramName) {
        mTenderProgramName = tenderProgramName;
    }

    public void setTenderProgramRefundable(boolean tenderProgramRefundable) {
        mTenderProgramRefundable = tenderProgramRefundable;
    }

    public void setTenderProgramType(TenderProgramType tenderProgramType) {
        mTenderProgramType = tenderProgramType;
    }

    public void setTenderProgramValue(BigDecimal tenderProgramValue) {
        mTenderProgramValue = tenderProgramValue;
    }

    public void setTenderProgramValueType(TenderProgramValueType tenderProgramValueType) {
        mTenderProgramValueType = tenderProgramValueType;
    }

    /**
     * Makes a shallow copy: the enums and the immutable BigDecimal are shared, and none of them
     * can be changed through the shared reference. A null source leaves every field null and the
     * flag false, giving an empty object rather than failing.
     */
    public TenderProgramPrefs(TenderProgramPrefs other){
        if (null == other) {
            return;
        }

        mTenderProgramType = other.getTenderProgramType();
        mTenderProgramName = other.getTenderProgramName();
        mTenderProgramValueType = other.getTenderProgramValueType();
        mTenderProgramValue = other.getTenderProgramValue();
        mTenderProgramRefundable = other.isTenderProgramRefundable();
    }
}
