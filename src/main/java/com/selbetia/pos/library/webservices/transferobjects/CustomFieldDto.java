/*
 * Describes one custom field definition read from JSON: its id, account, name, data and input
 * types, and rules such as required, printable, length bounds and ordinal. It holds no logic
 * beyond getters and setters, and Gson binds each field to the JSON key named in its annotation.
 * Primitive fields fall back to 0 or false when a key is missing, while the enum, BigDecimal and
 * Integer fields stay null.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.CustomFieldDataType;
import com.selbetia.pos.library.webservices.enums.CustomFieldInputType;
import com.selbetia.pos.library.webservices.enums.CustomFieldType;

import java.math.BigDecimal;

public class CustomFieldDto extends BaseDto {

    /**
     * Held as a long here, whereas CategoryResponseDto keeps its account id as an int.
     */
    @SerializedName("AccountId")
    private long mAccountId;

    /**
     * The JSON key carries an id but the field is an enum, so the parse result depends on how the
     * Gson instance in use maps values to CustomFieldDataType constants.
     */
    @SerializedName("CustomFieldUIDataTypeId")
    private CustomFieldDataType mCustomFieldDataType;

    @SerializedName("CustomFieldId")
    private long mCustomFieldId;

    @SerializedName("CustomFieldInputOptionTypeId")
    private CustomFieldInputType mCustomFieldInputType;

    @SerializedName("CustomFieldName")
    private String mCustomFieldName;

    @SerializedName("CustomFieldType")
    private CustomFieldType mCustomFieldType;

    @SerializedName("IsActive")
    private boolean mIsActive;

    @SerializedName("EnablePrinting")
    private boolean mEnablePrinting;

    @SerializedName("IsRequired")
    private boolean mIsRequired;

    /**
     * Length bounds arrive as BigDecimal, so comparing them with a text length needs a conversion
     * such as intValue, and a missing bound is null rather than 0.
     */
    @SerializedName("MaxLength")
    private BigDecimal mMaxLength;

    @SerializedName("MinLength")
    private BigDecimal mMinLength;

    /**
     * Boxed so an unset position stays null; any sort by ordinal must handle null.
     */
    @SerializedName("Ordinal")
    private Integer mOrdinal;

    public long getAccountId() {
        return mAccountId;
    }

    public CustomFieldDataType getCustomFieldDataType() {
        return mCustomFieldDataType;
    }

    public long getCustomFieldId() {
        return mCustomFieldId;
    }

    public CustomFieldInputType getCustomFieldInputType() {
        return mCustomFieldInputType;
    }

    public String getCustomFieldName() {
        return mCustomFieldName;
    }

    public CustomFieldType getCustomFieldType() {
        return mCustomFieldType;
    }

    public BigDecimal getMaxLength() {
        return mMaxLength;
    }

    public BigDecimal getMinLength() {
        return mMinLength;
    }

    public Integer getOrdinal() {
        return mOrdinal;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public boolean isEnablePrinting() {
        return mEnablePrinting;
    }

    public boolean isRequired() {
        return mIsRequired;
    }

    public void setAccountId(long mAccountId) {
        this.mAccountId = mAccountId;
    }

    public void setActive(boolean mIsActive) {
        this.mIsActive = mIsActive;
    }

    public void setCustomFieldDataType(CustomFieldDataType mCustomFieldDataType) {
        this.mCustomFieldDataType = mCustomFieldDataType;
    }

    public void setCustomFieldId(long mCustomFieldId) {
        this.mCustomFieldId = mCustomFieldId;
    }

    public void setCustomFieldInputType(CustomFieldInputType mCustomFieldInputType) {
        this.mCustomFieldInputType = mCustomFieldInputType;
    }

    public void setCustomFieldName(String mCustomFieldName) {
        this.mCustomFieldName = mCustomFieldName;
    }

    public void setCustomFieldType(CustomFieldType mCustomFieldType) {
        this.mCustomFieldType = mCustomFieldType;
    }

    public void setEnablePrinting(boolean mEnablePrinting) {
        this.mEnablePrinting = mEnablePrinting;
    }

    public void setMaxLength(BigDecimal mMaxLength) {
        this.mMaxLength = mMaxLength;
    }

    public void setMinLength(BigDecimal mMinLength) {
        this.mMinLength = mMinLength;
    }

    public void setOrdinal(Integer mOrdinal) {
        this.mOrdinal = mOrdinal;
    }

    public void setRequired(boolean mIsRequired) {
        this.mIsRequired = mIsRequired;
    }
}
