/*
 * Defines one input field that a custom tender asks for. It holds the field's type and name,
 * whether it is required, bounds on text length and number value, and the input type. Flags mark
 * it as a gateway request id, a voucher key or a receipt line. Gson binds each field to the JSON
 * key in its annotation. The copy constructor duplicates every field, and sharing the references
 * is enough since each is a primitive, an enum, a String, an Integer or a BigDecimal, all
 * immutable. CustomTenderDetailsResponseDto uses it to copy its whole list.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.CustomTenderFieldType;
import com.selbetia.pos.library.webservices.enums.CustomTenderInputType;

import java.math.BigDecimal;

public class CustomTenderDynamicFieldsResponseDto extends BaseDto {

    @SerializedName("FieldType")
    private CustomTenderFieldType mFieldType;

    @SerializedName("FieldName")
    private String mFieldName;

    @SerializedName("IsRequired")
    private boolean mIsRequired;

    /**
     * Text bounds are boxed Integers and number bounds BigDecimals, so an absent bound stays null
     * and must be checked before unboxing or comparing.
     */
    @SerializedName("MinTextLength")
    private Integer mMinTextLength;

    @SerializedName("MaxTextLength")
    private Integer mMaxTextLength;

    @SerializedName("MinNumberValue")
    private BigDecimal mMinNumberValue;

    @SerializedName("MaxNumberValue")
    private BigDecimal mMaxNumberValue;

    @SerializedName("TextInputType")
    private CustomTenderInputType mInputType;

    /**
     * These three flags use the same JSON keys as the matching flags on CustomTenderFieldDto.
     */
    @SerializedName("IsGatewayRequestId")
    private boolean mIsGatewayRequestId;

    @SerializedName("IsVoucherKey")
    private boolean mIsVoucherKey;

    @SerializedName("PrintOnReceipt")
    private boolean mIsPrintOnReceipt;

    public String getFieldName() {
        return mFieldName;
    }

    public CustomTenderFieldType getFieldType() {
        return mFieldType;
    }

    public CustomTenderInputType getInputType() {
        return mInputType;
    }

    public BigDecimal getMaxNumberValue() {
        return mMaxNumberValue;
    }

    public Integer getMaxTextLength() {
        return mMaxTextLength;
    }

    public BigDecimal getMinNumberValue() {
        return mMinNumberValue;
    }

    public Integer getMinTextLength() {
        return mMinTextLength;
    }

    public boolean isGatewayRequestId() {
        return mIsGatewayRequestId;
    }

    public boolean isPrintOnReceipt() {
        return mIsPrintOnReceipt;
    }

    public boolean isRequired() {
        return mIsRequired;
    }

    public boolean isVoucherKey() {
        return mIsVoucherKey;
    }

    public void setFieldName(String mFieldName) {
        this.mFieldName = mFieldName;
    }

    public void setFieldType(CustomTenderFieldType mFieldType) {
        this.mFieldType = mFieldType;
    }

    public void setGatewayRequestId(boolean mIsGatewayRequestId) {
        this.mIsGatewayRequestId = mIsGatewayRequestId;
    }

    public void setInputType(CustomTenderInputType mInputType) {
        this.mInputType = mInputType;
    }

    public void setMaxNumberValue(BigDecimal mMaxNumberValue) {
        this.mMaxNumberValue = mMaxNumberValue;
    }

    public void setMaxTextLength(Integer mMaxTextLength) {
        this.mMaxTextLength = mMaxTextLength;
    }

    public void setMinNumberValue(BigDecimal mMinNumberValue) {
        this.mMinNumberValue = mMinNumberValue;
    }

    public void setMinTextLength(Integer mMinTextLength) {
        this.mMinTextLength = mMinTextLength;
    }

    public void setPrintOnReceipt(boolean mIsPrintOnReceipt) {
        this.mIsPrintOnReceipt = mIsPrintOnReceipt;
    }

    public void setRequired(boolean mIsRequired) {
        this.mIsRequired = mIsRequired;
    }

    public void setVoucherKey(boolean mIsVoucherKey) {
        this.mIsVoucherKey = mIsVoucherKey;
    }

    /**
     * Kept explicitly because the copy constructor below would otherwise suppress the implicit
     * no-argument constructor.
     */
    public CustomTenderDynamicFieldsResponseDto() {}

    public CustomTenderDynamicFieldsResponseDto(final CustomTenderDynamicFieldsResponseDto inCustomTenderDynamicFieldsResponseDto) {
        super();

        // A null source leaves every field at its default: null references and false for all four
        // flags.
        if (inCustomTenderDynamicFieldsResponseDto == null) {
            return;
        }

        // Any field added to the class needs a line here too, or copies will silently hold its
        // default value.
        this.mFieldType = inCustomTenderDynamicFieldsResponseDto.getFieldType();
        this.mFieldName = inCustomTenderDynamicFieldsResponseDto.getFieldName();
        this.mIsRequired = inCustomTenderDynamicFieldsResponseDto.isRequired();
        this.mMinTextLength = inCustomTenderDynamicFieldsResponseDto.getMinTextLength();
        this.mMaxTextLength = inCustomTenderDynamicFieldsResponseDto.getMaxTextLength();
        this.mMinNumberValue = inCustomTenderDynamicFieldsResponseDto.getMinNumberValue();
        this.mMaxNumberValue = inCustomTenderDynamicFieldsResponseDto.getMaxNumberValue();
        this.mInputType = inCustomTenderDynamicFieldsResponseDto.getInputType();
        this.mIsGatewayRequestId = inCustomTenderDynamicFieldsResponseDto.isGatewayRequestId();
        this.mIsVoucherKey = inCustomTenderDynamicFieldsResponseDto.isVoucherKey();
        this.mIsPrintOnReceipt = inCustomTenderDynamicFieldsResponseDto.isPrintOnReceipt();
    }

}
