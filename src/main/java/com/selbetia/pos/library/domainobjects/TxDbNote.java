/*
 * Holds one note as stored in the transaction database: its own number, its parent, batch and
 * transaction numbers, creation and revision stamps, text, a NoteType and metadata. Three
 * constructors fill it from different sources. One copies another note, one turns a MessageDto
 * into a Message-type note tagged with a terminal id, and one takes a NoteDto that must first pass
 * a check on its required numbers. Each constructor writes through the setters, and fields a
 * source does not supply stay at 0 or null.
 */
package com.selbetia.pos.library.domainobjects;

import android.text.TextUtils;

import com.selbetia.pos.library.webservices.enums.NoteType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.MessageDto;
import com.selbetia.pos.library.webservices.transferobjects.NoteDto;

import java.util.Date;

public class TxDbNote extends BaseDto {
    //region *** Fields ***
    private long mNoteNumber;
    private long mParentNoteNumber;
    private long mBatchNumber;
    private long mTransactionNumber;
    private Date mCreationDateTime;
    private int mCreationUserId;
    private Date mRevisionDateTime;
    private int mRevisionUserId;
    private String mNote;
    private NoteType mNoteType;
    private String mMetaData;
    //endregion

    //region *** Constructors ***
    public TxDbNote() {
    }

    /**
     * Copies field by field through the setters, sharing the Date objects with the source rather
     * than cloning them. A null source yields an empty note with zero numbers and null text.
     */
    public TxDbNote(TxDbNote other) {
        if (null == other) {
            return;
        }
        this.setNoteNumber(other.getNoteNumber());
        this.setParentNoteNumber(other.getParentNoteNumber());
        this.setBatchNumber(other.getBatchNumber());
        this.setTransactionNumber(other.getTransactionNumber());
        this.setCreationDateTime(other.getCreationDateTime());
        this.setCreationUserId(other.getCreationUserId());
        this.setRevisionDateTime(other.getRevisionDateTime());
        this.setRevisionUserId(other.getRevisionUserId());
        this.setNote(other.getNote());
        this.setNoteType(other.getNoteType());
        this.setMetaData(other.getMetaData());
    }

    /**
     * Sets only the text, type and metadata, so the note, batch and transaction numbers stay 0. A
     * non-empty terminal id is appended: text "Drawer open" with id "T7" gives "Drawer open: T7",
     * while a null or empty id leaves the text unchanged. The metadata keeps the whole message as
     * JSON.
     */
    public TxDbNote(MessageDto message, String terminalId) {
        String noteString = message.getText();
        if (!TextUtils.isEmpty(terminalId)) {
            noteString += ": " + terminalId;
        }
        this.setNote(noteString);
        this.setNoteType(NoteType.Message);
        this.setMetaData(message.toJson());
    }

    public TxDbNote(NoteDto noteDto) throws Exception {
        // Each failing check appends its label before anything is thrown, so one exception names
        // all the problems. A note number of 0 and a revision user id of -1 give "NoteDto missing
        // required data: NoteNumber RevisionAuthorId".
        StringBuilder missingFields = new StringBuilder();

        if (noteDto.getNoteNumber() <= 0) {
            missingFields.append(" NoteNumber");
        }
        if (noteDto.getCreationUserId() <= 0) {
            missingFields.append(" CreationAuthorId");
        }
        if (noteDto.getRevisionUserId() <= 0) {
            missingFields.append(" RevisionAuthorId");
        }

        // Nothing is assigned before this check, and throwing from the constructor means no note
        // object is produced for a rejected NoteDto.
        if (missingFields.length() > 0) {
            throw new IllegalArgumentException("NoteDto missing required data:" + missingFields.toString());
        }

        this.setNoteNumber(noteDto.getNoteNumber());
        // The parent, batch and transaction numbers can be null on the NoteDto; a null leaves the
        // matching field at 0 instead of failing on unboxing.
        if (null != noteDto.getParentNoteNumber()) {
            this.setParentNoteNumber(noteDto.getParentNoteNumber());
        }
        if (null != noteDto.getBatchNumber()) {
            this.setBatchNumber(noteDto.getBatchNumber());
        }
        if (null != noteDto.getTransactionNumber()) {
            this.setTransactionNumber(noteDto.getTransactionNumber());
        }
        // The remaining fields are copied without checks, so null dates, text, type or metadata
        // pass straight through.
        this.setCreationDateTime(noteDto.getCreationDateTime());
        this.setCreationUserId(noteDto.getCreationUserId());
        this.setRevisionDateTime(noteDto.getRevisionDateTime());
        this.setRevisionUserId(noteDto.getRevisionUserId());
        this.setNote(noteDto.getNote());
        this.setNoteType(noteDto.getNoteType());
        this.setMetaData(noteDto.getMetaData());
    }
    //endregion

    //region *** Getters/Setters ***
    public long getBatchNumber() {
        return mBatchNumber;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public int getCreationUserId() {
        return mCreationUserId;
    }

    public String getMetaData() {
        return mMetaData;
    }

    public String getNote() {
        return mNote;
    }

    public long getNoteNumber() {
        return mNoteNumber;
    }

    public NoteType getNoteType() {
        return mNoteType;
    }

    public long getParentNoteNumber() {
        return mParentNoteNumber;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public int getRevisionUserId() {
        return mRevisionUserId;
    }

    public long getTransactionNumber() {
        return mTransactionNumber;
    }

    public void setBatchNumber(long batchNumber) {
        mBatchNumber = batchNumber;
    }

    public void setCreationDateTime(Date creationDateTime) {
        mCreationDateTime = creationDateTime;
    }

    public void setCreationUserId(int creationUserId) {
        mCreationUserId = creationUserId;
    }

    public void setMetaData(String metaData) {
        mMetaData = metaData;
    }

    public void setNote(String note) {
        mNote = note;
    }

    public void setNoteNumber(long noteNumber) {
        mNoteNumber = noteNumber;
    }

    public void setNoteType(NoteType noteType) {
        mNoteType = noteType;
    }

    public void setParentNoteNumber(long parentNoteNumber) {
        mParentNoteNumber = parentNoteNumber;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    public void setRevisionUserId(int revisionUserId) {
        mRevisionUserId = revisionUserId;
    }

    public void setTransactionNumber(long transactionNumber) {
        mTransactionNumber = transactionNumber;
    }
    //endregion
}
