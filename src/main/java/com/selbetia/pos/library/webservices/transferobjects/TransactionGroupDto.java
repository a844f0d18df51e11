/*
 * Carries a batch of transactions to and from the web service as JSON through Gson, with each
 * field bound to the key in its @SerializedName. Besides the batch identity and opening data, it
 * holds three separate TransactionDto lists under Transactions, Successes and Errors, plus a
 * single BatchError entry. The class itself does not fill these lists or reconcile them with each
 * other. Its accessors are plain reads and writes of the fields.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Class that defines the structure of Transaction Group
 */
@SuppressWarnings({
        "TypeMayBeWeakened"
})
public class TransactionGroupDto extends BaseDto {

    @SerializedName("AccountLocationId")
    private Integer      mAccountLocationId;

    // The JSON key is CreationDateTime, not BatchCreationDateTime; renaming the field is harmless,
    // but changing the annotation changes the wire format. How the date text is parsed depends on
    // the Gson instance in use.
    @SerializedName("CreationDateTime")
    private Date         mBatchCreationDateTime;

    @SerializedName("BatchError")
    private TransactionDto mBatchError;

    // Read from LocalBatchNumber; as a primitive int it stays 0 when that key is absent, whereas
    // BatchNumber below is a nullable Long.
    @SerializedName("LocalBatchNumber")
    private int          mBatchLocalNumber;

    @SerializedName("BatchMetaData")
    private Map<String,String> mBatchMetaData;

    @SerializedName("BatchNumber")
    private Long         mBatchNumber;

    @SerializedName("StartingCash")
    private BigDecimal    mBatchStartingCash;

    @SerializedName("Errors")
    private List<TransactionDto>      mErrors;

    @SerializedName("RegisterId")
    private Integer      mRegisterId;

    @SerializedName("Successes")
    private List<TransactionDto>      mSuccesses;

    // Transactions, Successes and Errors are independent lists; nothing here stops one entry from
    // appearing in more than one of them.
    @SerializedName("Transactions")
    private List<TransactionDto>      mTransactions;

    @SerializedName("UserId")
    private Integer      mUserId;

    public Integer getAccountLocationId() {
        return mAccountLocationId;
    }

    public Date getBatchCreationDateTime() {
        return mBatchCreationDateTime;
    }

    public TransactionDto getBatchError() {
        return mBatchError;
    }

    public int getBatchLocalNumber() {
        return mBatchLocalNumber;
    }

    // Returns the stored map itself, not a copy, so changes made through it show up in this DTO
    // and in anything serialized from it; the list getters below behave the same way.
    public Map<String, String> getBatchMetaData() {
        return mBatchMetaData;
    }

    public Long getBatchNumber() {
        return mBatchNumber;
    }

    public BigDecimal getBatchStartingCash() {
        return mBatchStartingCash;
    }

    public List<TransactionDto> getErrors() {
        return mErrors;
    }

    public Integer getRegisterId() {
        return mRegisterId;
    }

    public List<TransactionDto>  getSuccesses() {
        return mSuccesses;
    }

    public List<TransactionDto>  getTransactions() {
        return mTransactions;
    }

    public Integer getUserId() {
        return mUserId;
    }

    public void setAccountLocationId(Integer accountLocationId) {
        this.mAccountLocationId = accountLocationId;
    }

    public void setBatchCreationDateTime(Date batchCreationDateTime) {
        this.mBatchCreationDateTime = batchCreationDateTime;
    }

    public void setBatchError(TransactionDto batchError) {
        this.mBatchError = batchError;
    }

    public void setBatchLocalNumber(int batchLocalNumber) {
        this.mBatchLocalNumber = batchLocalNumber;
    }

    public void setBatchMetaData(Map<String, String> batchMetaData) {
        this.mBatchMetaData = batchMetaData;
    }

    public void setBatchNumber(Long batchNumber) {
        this.mBatchNumber = batchNumber;
    }

    public void setBatchStartingCash(BigDecimal batchStartingCash) {
        this.mBatchStartingCash = batchStartingCash;
    }

    public void setErrors(List<TransactionDto>  errors) {
        this.mErrors = errors;
    }

    public void setRegisterId(Integer registerId) {
        this.mRegisterId = registerId;
    }

    public void setSuccesses(List<TransactionDto> successes) {
        this.mSuccesses = successes;
    }

    public void setTransactions(List<TransactionDto> transactions) {
        this.mTransactions = transactions;
    }

    public void setUserId(Integer userId) {
        this.mUserId = userId;
    }

}
