/*
 * Maps one row of the batches table. It records when and by whom a batch was created, revised,
 * opened and closed, plus its starting cash, process id, metadata, notification type and error
 * message. The class-level converters let Room store the Date, BigDecimal and NotificationType
 * fields as columns. It is a plain holder with no logic. With no equals or hashCode, two instances
 * compare by identity even when they hold the same batch number.
 */
package com.selbetia.posmobile.data.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.NotificationTypeConverter;

import java.math.BigDecimal;
import java.util.Date;

@Entity(tableName = "batches")
@TypeConverters(value = {
        BigDecimalTypeConverter.class,
        DateTypeConverter.class,
        NotificationTypeConverter.class
})
public class Batch {

    @PrimaryKey
    @ColumnInfo(name = "batch_number")
    private long mBatchNumber;

    // A separate int counter kept beside batch_number; no code here ties the two together.
    @ColumnInfo(name = "local_batch_number")
    private int mLocalBatchNumber;

    @ColumnInfo(name = "creation_datetime")
    private Date mCreationDateTime;

    // User id columns are primitive ints, so a batch whose user is never set stores 0, while unset
    // dates and strings store null.
    @ColumnInfo(name = "creation_user_id")
    private int mCreationUserId;

    @ColumnInfo(name = "revision_datetime")
    private Date mRevisionDateTime;

    @ColumnInfo(name = "revision_user_id")
    private int mRevisionUserId;

    @ColumnInfo(name = "close_datetime")
    private Date mCloseDateTime;

    @ColumnInfo(name = "close_user_id")
    private int mCloseUserId;

    // The column name is open_date_time, unlike the _datetime spelling of the other date columns,
    // so queries must use this exact name.
    @ColumnInfo(name = "open_date_time")
    private Date mOpenDateTime;

    @ColumnInfo(name = "open_user_id")
    private int mOpenUserId;

    @ColumnInfo(name = "process_id")
    private String mProcessId;

    @ColumnInfo(name = "metadata")
    private String mMetaData;

    // Stored through NotificationTypeConverter; like the other object-typed fields without
    // @NonNull, the column is nullable.
    @ColumnInfo(name = "notification_type")
    private NotificationType mNotificationType;

    @ColumnInfo(name = "error_message")
    private String mErrorMessage;

    // Goes through BigDecimalTypeConverter, and with no @NonNull on the field Room declares the
    // column nullable.
    @ColumnInfo(name = "starting_cash")
    private BigDecimal mStartingCash;

    public long getBatchNumber() {
        return mBatchNumber;
    }

    public void setBatchNumber(long batchNumber) {
        mBatchNumber = batchNumber;
    }

    public int getLocalBatchNumber() {
        return mLocalBatchNumber;
    }

    public void setLocalBatchNumber(int localBatchNumber) {
        mLocalBatchNumber = localBatchNumber;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public void setCreationDateTime(Date creationDateTime) {
        mCreationDateTime = creationDateTime;
    }

    public int getCreationUserId() {
        return mCreationUserId;
    }

    public void setCreationUserId(int creationUserId) {
        mCreationUserId = creationUserId;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    public int getRevisionUserId() {
        return mRevisionUserId;
    }

    public void setRevisionUserId(int revisionUserId) {
        mRevisionUserId = revisionUserId;
    }

    public Date getCloseDateTime() {
        return mCloseDateTime;
    }

    public void setCloseDateTime(Date closeDateTime) {
        mCloseDateTime = closeDateTime;
    }

    public int getCloseUserId() {
        return mCloseUserId;
    }

    public void setCloseUserId(int closeUserId) {
        mCloseUserId = closeUserId;
    }

    public Date getOpenDateTime() {
        return mOpenDateTime;
    }

    public void setOpenDateTime(Date openDateTime) {
        mOpenDateTime = openDateTime;
    }

    public int getOpenUserId() {
        return mOpenUserId;
    }

    public void setOpenUserId(int openUserId) {
        mOpenUserId = openUserId;
    }

    public String getProcessId() {
        return mProcessId;
    }

    public void setProcessId(String processId) {
        mProcessId = processId;
    }

    public String getMetaData() {
        return mMetaData;
    }

    public void setMetaData(String metaData) {
        mMetaData = metaData;
    }

    public NotificationType getNotificationType() {
        return mNotificationType;
    }

    public void setNotificationType(NotificationType notificationType) {
        mNotificationType = notificationType;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public BigDecimal getStartingCash() {
        return mStartingCash;
    }

    public void setStartingCash(BigDecimal startingCash) {
        mStartingCash = startingCash;
    }
}
