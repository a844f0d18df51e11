/*
 * Holds one audit record as a Gson-serializable object. Each field is written under a short JSON
 * key given by its SerializedName annotation. The five-argument constructor enforces the required
 * fields, while the no-argument constructor and the setters fill or change any field without
 * checks. toJson serializes the object with the Gson instance that AuditLogger.createGson returns.
 */
package com.selbetia.pos.audits.transferobjects;

import android.text.TextUtils;

import app.audit.logger.AuditLogger;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.audits.constants.enums.AuditLevel;
import com.selbetia.pos.audits.constants.enums.AuditSource;

import java.util.Date;

@SuppressWarnings("unused")
public class AuditDto {

    /**
     * JSON uses the annotation value, not the field name, so renaming a field is harmless, but
     * changing a key changes the payload format that readers expect.
     */
    @SerializedName("t")
    private Date mDateTime;
    @SerializedName("s")
    private AuditSource mSource;
    @SerializedName("e")
    private AuditEvent mEvent;
    @SerializedName("lv")
    private AuditLevel mLevel;
    @SerializedName("m")
    private String mMsg;
    /**
     * Numeric ids are primitives, so an unset id stays 0 and Gson writes it as 0 rather than
     * leaving it out.
     */
    @SerializedName("a")
    private int mAccountId;
    @SerializedName("an")
    private String mAccountName;
    @SerializedName("l")
    private int mLocationId;
    @SerializedName("ln")
    private String mLocationName;
    @SerializedName("r")
    private int mRegisterId;
    @SerializedName("o")
    private int mOrganizationId;
    @SerializedName("u")
    private int mUserId;
    @SerializedName("un")
    private String mUserName;
    @SerializedName("ag")
    private int mAgencyId;
    /**
     * Category and process id are free text with no checks anywhere in this class.
     */
    @SerializedName("c")
    private String mCategory;
    @SerializedName("p")
    private String mProcessId;
    /**
     * Transaction, batch and tender numbers are long, while the local batch number is int.
     */
    @SerializedName("trn")
    private long mTransactionNumber;
    @SerializedName("lbn")
    private int mLocalBatchNumber;
    @SerializedName("bn")
    private long mBatchNumber;
    @SerializedName("ten")
    private long mTenderNumber;

    /**
     * Gson can build instances through this constructor. Objects made here start with null
     * references and zero numbers, so the required-field checks do not apply.
     */
    public AuditDto() {

    }

    public AuditDto(Date dateTime,
                    AuditSource source,
                    AuditEvent event,
                    AuditLevel level,
                    String msg) {
        // TextUtils.isEmpty treats both null and "" as empty, so an empty message is rejected just
        // like a null one.
        if (dateTime == null || source == null || event == null || level == null || TextUtils.isEmpty(msg)) {
            throw new IllegalArgumentException("dateTime/source/event/level/message required");
        }

        // All other fields keep their defaults until a setter is called.
        this.mDateTime = dateTime;
        this.mSource = source;
        this.mEvent = event;
        this.mLevel = level;
        this.mMsg = msg;
    }

    public int getAccountId() {
        return mAccountId;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public int getAgencyId() {
        return mAgencyId;
    }

    public long getBatchNumber() {
        return mBatchNumber;
    }

    public String getCategory() {
        return mCategory;
    }

    /**
     * Returns the stored Date reference as is.
     */
    public Date getDateTime() {
        return mDateTime;
    }

    public AuditEvent getEvent() {
        return mEvent;
    }

    public AuditLevel getLevel() {
        return mLevel;
    }

    public int getLocalBatchNumber() {
        return mLocalBatchNumber;
    }

    public int getLocationId() {
        return mLocationId;
    }

    public String getLocationName() {
        return mLocationName;
    }

    /**
     * This can be null or empty on objects built without the validating constructor.
     */
    public String getMsg() {
        return mMsg;
    }

    public int getOrganizationId() {
        return mOrganizationId;
    }

    public String getProcessId() {
        return mProcessId;
    }

    public int getRegisterId() {
        return mRegisterId;
    }

    public AuditSource getSource() {
        return mSource;
    }

    public long getTenderNumber() {
        return mTenderNumber;
    }

    public long getTransactionNumber() {
        return mTransactionNumber;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setAccountId(int accountId) {
        this.mAccountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.mAccountName = accountName;
    }

    public void setAgencyId(int agencyId) {
        this.mAgencyId = agencyId;
    }

    public void setBatchNumber(long batchNumber) {
        this.mBatchNumber = batchNumber;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    /**
     * Unlike the constructor, none of the setters validate, so null is accepted here and for
     * source, event, level and msg.
     */
    public void setDateTime(Date dateTime) {
        this.mDateTime = dateTime;
    }

    public void setEvent(AuditEvent event) {
        this.mEvent = event;
    }

    public void setLevel(AuditLevel level) {
        this.mLevel = level;
    }

    public void setLocalBatchNumber(int localBatchNumber) {
        this.mLocalBatchNumber = localBatchNumber;
    }

    public void setLocationId(int locationId) {
        this.mLocationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.mLocationName = locationName;
    }

    /**
     * Accepts null or "", which the constructor would have refused.
     */
    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public void setOrganizationId(int organizationId) {
        this.mOrganizationId = organizationId;
    }

    public void setProcessId(String processId) {
        this.mProcessId = processId;
    }

    public void setRegisterId(int registerId) {
        this.mRegisterId = registerId;
    }

    public void setSource(AuditSource source) {
        this.mSource = source;
    }

    public void setTenderNumber(long tenderNumber) {
        this.mTenderNumber = tenderNumber;
    }

    public void setTransactionNumber(long transactionNumber) {
        this.mTransactionNumber = transactionNumber;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    /**
     * The JSON format of dates and enums depends on how the Gson returned by
     * AuditLogger.createGson is configured.
     */
    public String toJson() {
        return AuditLogger.createGson().toJson(this);
    }
}
