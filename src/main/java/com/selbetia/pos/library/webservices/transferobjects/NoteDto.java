/*
 * Holds one note record as exchanged with the web service. Gson's SerializedName binds each field
 * to a JSON key, and the getters and setters pass values through with no checking or conversion.
 * The Long, Date, String and NoteType fields can be null when their key is missing, while the int
 * and long fields hold 0 in that case.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.NoteType;

import java.util.Date;

public class NoteDto extends BaseDto {

    /**
     * Boxed Long, unlike the primitive note number, so a missing batch reads as null rather than
     * as batch 0.
     */
    @SerializedName("BatchNumber")
    private Long mBatchNumber;

    @SerializedName("CreationDateTime")
    private Date mCreationDateTime;

    /**
     * The JSON key says Author while the field and accessors say User; only the SerializedName
     * value decides which key is read and written.
     */
    @SerializedName("CreationAuthorId")
    private int mCreationUserId;

    @SerializedName("MetaData")
    private String mMetaData;

    @SerializedName("Note")
    private String mNote;

    @SerializedName("NoteNumber")
    private long mNoteNumber;

    /**
     * Read from the NoteTypeId key straight into the NoteType enum rather than kept as a raw
     * number.
     */
    @SerializedName("NoteTypeId")
    private NoteType mNoteType;

    /**
     * Nullable like the batch and transaction numbers, so a note with no parent value in the JSON
     * gets null here.
     */
    @SerializedName("ParentNoteNumber")
    private Long mParentNoteNumber;

    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;

    /**
     * Also keyed as Author in JSON; reads 0 when the key is absent because the field is a
     * primitive int.
     */
    @SerializedName("RevisionAuthorId")
    private int mRevisionUserId;

    @SerializedName("TransactionNumber")
    private Long mTransactionNumber;

    public Long getBatchNumber() { return mBatchNumber; }
    public Date getCreationDateTime() { return mCreationDateTime; }
    public int getCreationUserId() { return mCreationUserId; }
    public String getMetaData() { return mMetaData; }
    public String getNote() { return mNote; }
    public long getNoteNumber() { return mNoteNumber; }
    public NoteType getNoteType() { return mNoteType; }
    public Long getParentNoteNumber() { return mParentNoteNumber; }
    public Date getRevisionDateTime() { return mRevisionDateTime; }
    public int getRevisionUserId() { return mRevisionUserId; }
    public Long getTransactionNumber() { return mTransactionNumber; }

    public void setBatchNumber(Long batchNumber) { mBatchNumber = batchNumber; }
    public void setCreationDateTime(Date creationDateTime) { mCreationDateTime = creationDateTime; }
    public void setCreationUserId(int creationUserId) { mCreationUserId = creationUserId; }
    public void setMetaData(String metaData) { mMetaData = metaData; }
    public void setNote(String note) { mNote = note; }
    public void setNoteNumber(long noteNumber) { mNoteNumber = noteNumber; }
    public void setNoteType(NoteType noteType) { mNoteType = noteType; }
    public void setParentNoteNumber(Long parentNoteNumber) { mParentNoteNumber = parentNoteNumber; }
    public void setRevisionDateTime(Date revisionDateTime) { mRevisionDateTime = revisionDateTime; }
    public void setRevisionUserId(int revisionUserId) { mRevisionUserId = revisionUserId; }
    public void setTransactionNumber(Long transactionNumber) { mTransactionNumber = transactionNumber; }
}
