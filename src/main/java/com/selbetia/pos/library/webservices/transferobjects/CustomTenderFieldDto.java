/*
 * Holds one filled-in custom tender field as a name and value pair, with flags marking it as a
 * gateway request id, a voucher key or a receipt line. CustomTenderFieldsDto scans these flags to
 * pick out the voucher value and copies each element through the copy constructor here.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class CustomTenderFieldDto extends BaseDto {

    @SerializedName("FieldName")
    private String mFieldName;

    @SerializedName("FieldValue")
    private String mFieldValue;

    @SerializedName("IsGatewayRequestId")
    private boolean mIsGatewayRequestId;

    @SerializedName("IsVoucherKey")
    private boolean mIsVoucherKey;

    @SerializedName("PrintOnReceipt")
    private boolean mIsPrintOnReceipt;

    public String getFieldName() {
        return mFieldName;
    }

    public String getFieldValue() {
        return mFieldValue;
    }

    public boolean isGatewayRequestId() {
        return mIsGatewayRequestId;
    }

    public boolean isPrintOnReceipt() {
        return mIsPrintOnReceipt;
    }

    public boolean isVoucherKey() {
        return mIsVoucherKey;
    }

    public void setFieldName(String mFieldName) {
        this.mFieldName = mFieldName;
    }

    public void setFieldValue(String mFieldValue) {
        this.mFieldValue = mFieldValue;
    }

    public void setGatewayRequestId(boolean mIsGatewayRequestId) {
        this.mIsGatewayRequestId = mIsGatewayRequestId;
    }

    public void setPrintOnReceipt(boolean mIsPrintOnReceipt) {
        this.mIsPrintOnReceipt = mIsPrintOnReceipt;
    }

    public void setVoucherKey(boolean mIsVoucherKey) {
        this.mIsVoucherKey = mIsVoucherKey;
    }

    /**
     * Explicit because declaring the copy constructor removes the implicit no-argument one.
     */
    public CustomTenderFieldDto() {}

    public CustomTenderFieldDto(final CustomTenderFieldDto inCustomTenderFieldDto) {

        super();

        // A null source gives an object with a null name and value and all flags false.
        if (inCustomTenderFieldDto == null) {
            return;
        }

        // A field added to the class needs a line here as well, or copies fall back to its
        // default.
        this.mFieldName = inCustomTenderFieldDto.getFieldName();
        this.mFieldValue = inCustomTenderFieldDto.getFieldValue();
        this.mIsGatewayRequestId = inCustomTenderFieldDto.isGatewayRequestId();
        this.mIsVoucherKey = inCustomTenderFieldDto.isVoucherKey();
        this.mIsPrintOnReceipt = inCustomTenderFieldDto.isPrintOnReceipt();
    }
}
