/*
 * Plain holder for a transaction database batch record: batch numbers, open, close, creation and
 * revision times and users, notes, starting cash, a metadata string and processing details. It has
 * no logic and no explicit constructor, so a new instance starts with zero numbers and ids and
 * null references until the setters run.
 */
package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Domain Object for a transaction database batch.
 */
public class TxDbBatch extends BaseDto {
    //region *** Fields ***
    private int mLocalBatchNumber;
    /**
     * The batch number is a long while the local batch number is an int. The two are kept apart,
     * and nothing here ties one to the other.
     */
    private long mBatchNumber;
    /**
     * Date objects are mutable and are stored and returned by reference, so changing a Date
     * obtained from a getter also changes this batch.
     */
    private Date mCloseDateTime;
    private Date mRevisionDateTime;
    private Date mCreationDateTime;
    private Date mOpenDateTime;
    /**
     * User ids are plain ints with 0 as the unset default; nothing here checks that they are
     * positive.
     */
    private int mCloseUserId;
    private int mOpenUserId;
    private int mRevisionUserId;
    private int mCreationUserId;
    /**
     * The note list is kept as given, not copied, and is null until setBatchNotes is called.
     */
    private List<TxDbNote> mBatchNotes;
    /**
     * Starting cash stays null until it is set, so callers that do arithmetic on it need a value
     * first.
     */
    private BigDecimal mStartingCash;
    /**
     * Metadata is held as an opaque string, and this class does no parsing of it.
     */
    private String mMetaData;
    private String mProcessId;
    /**
     * The notification type and error message are set independently; nothing here keeps them
     * consistent with each other.
     */
    private NotificationType mNotificationType;
    private String mErrorMessage;
    //endregion

    //region *** Getters/Setter ***
    public List<TxDbNote> getBatchNotes() {
        return mBatchNotes;
    }

    public long getBatchNumber() {
        return mBatchNumber;
    }

    public Date getCloseDateTime() {
        return mCloseDateTime;
    }

    public int getCloseUserId() {
        return mCloseUserId;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public int getCreationUserId() {
        return mCreationUserId;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public int getLocalBatchNumber() {
        return mLocalBatchNumber;
    }

    public String getMetaData() {
        return mMetaData;
    }

    public NotificationType getNotificationType() {
        return mNotificationType;
    }

    public Date getOpenDateTime() {
        return mOpenDateTime;
    }

    public int getOpenUserId() {
        return mOpenUserId;
    }

    public String getProcessId() {
        return mProcessId;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public int getRevisionUserId() {
        return mRevisionUserId;
    }

    public BigDecimal getStartingCash() {
        return mStartingCash;
    }

    public void setBatchNotes(List<TxDbNote> batchNotes) {
        mBatchNotes = batchNotes;
    }

    public void setBatchNumber(long batchNumber) {
        mBatchNumber = batchNumber;
    }

    public void setCloseDateTime(Date closeDateTime) {
        mCloseDateTime = closeDateTime;
    }

    public void setCloseUserId(int closeUserId) {
        mCloseUserId = closeUserId;
    }

    public void setCreationDateTime(Date creationDateTime) {
        mCreationDateTime = creationDateTime;
    }

    public void setCreationUserId(int creationUserId) {
        mCreationUserId = creationUserId;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public void setLocalBatchNumber(int localBatchNumber) {
        mLocalBatchNumber = localBatchNumber;
    }

    public void setMetaData(String metaData) {
        mMetaData = metaData;
    }

    public void setNotificationType(NotificationType notificationType) {
        mNotificationType = notificationType;
    }

    public void setOpenDateTime(Date openDateTime) {
        mOpenDateTime = openDateTime;
    }

    public void setOpenUserId(int openUserId) {
        mOpenUserId = openUserId;
    }

    public void setProcessId(String processId) {
        mProcessId = processId;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    public void setRevisionUserId(int revisionUserId) {
        mRevisionUserId = revisionUserId;
    }

    public void setStartingCash(BigDecimal startingCash) {
        mStartingCash = startingCash;
    }
    //endregion
}
