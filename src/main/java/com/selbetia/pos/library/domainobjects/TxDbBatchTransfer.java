/*
 * Plain holder for one transfer within a batch: its batch and transfer numbers, transfer type,
 * BigDecimal amount, paid user, creation and revision stamps, and a comment. With no explicit
 * constructor or logic, numbers start at 0 and references at null until the setters are called.
 */
package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.enums.TransferType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.math.BigDecimal;
import java.util.Date;

public class TxDbBatchTransfer extends BaseDto {
    //region *** Fields ***
    private long mBatchNumber;
    /**
     * Neither the batch number nor the transfer number is generated or checked here; callers
     * supply both.
     */
    private long mTransferNumber;
    /**
     * Despite the Id suffix, the type is held as the TransferType enum, not as a numeric id.
     */
    private TransferType mTransferTypeId;
    /**
     * Amount is a BigDecimal that stays null until set, so callers reading it before setAmount get
     * null.
     */
    private BigDecimal mAmount;
    private int mPaidUserId;
    /**
     * Creation and revision Date objects are stored and returned by reference, so mutating one
     * from outside changes this transfer.
     */
    private Date mCreationDateTime;
    private Date mRevisionDateTime;
    private int mCreationUserId;
    private int mRevisionUserId;
    private String mComment;
    //endregion

    //region *** Getters/Setters ***
    public BigDecimal getAmount() {
        return mAmount;
    }

    public long getBatchNumber() {
        return mBatchNumber;
    }

    public String getComment() {
        return mComment;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public int getCreationUserId() {
        return mCreationUserId;
    }

    public int getPaidUserId() {
        return mPaidUserId;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public int getRevisionUserId() {
        return mRevisionUserId;
    }

    public long getTransferNumber() {
        return mTransferNumber;
    }

    public TransferType getTransferTypeId() {
        return mTransferTypeId;
    }

    public void setAmount(BigDecimal amount) {
        mAmount = amount;
    }

    public void setBatchNumber(long batchNumber) {
        mBatchNumber = batchNumber;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public void setCreationDateTime(Date creationDateTime) {
        mCreationDateTime = creationDateTime;
    }

    public void setCreationUserId(int creationUserId) {
        mCreationUserId = creationUserId;
    }

    public void setPaidUserId(int paidUserId) {
        mPaidUserId = paidUserId;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    public void setRevisionUserId(int revisionUserId) {
        mRevisionUserId = revisionUserId;
    }

    public void setTransferNumber(long transferNumber) {
        mTransferNumber = transferNumber;
    }

    public void setTransferTypeId(TransferType transferTypeId) {
        mTransferTypeId = transferTypeId;
    }
    //endregion
}
