/*
 * Holds one register batch (id, number, open, close and creation times, starting cash and
 * deposits), mapped from JSON by Gson field names and passed between Android components as a
 * Parcelable. Other classes build it through the two create factories. One fills location and
 * register from AppSettings and marks the batch valid, while the other takes every value.
 * writeToParcel and the Parcel constructor must keep the same field order, and the dates are not
 * parcelled, so they come back null.
 */
package com.selbetia.posmobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selbetia.posmobile.util.AppSettings;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A register batch and its deposits.
 */
public final class Batch2 implements Parcelable {

    @SerializedName("AccountLocationId")
    private  int accountLocationId;
    @SerializedName("RegisterId")
    private  int registerId;
    @SerializedName("Id")
    private int batchId;
    @SerializedName("BatchNumber")
    private String batchNumber;
    /**
     * Not JSON-mapped; set only by a factory or from a parcel.
     */
    private final boolean valid;
    /**
     * No constructor sets this, so a batch built by create reads false until parcelled or JSON
     * data sets it.
     */
    @SerializedName("IsOpen")
    private boolean open;
    @SerializedName("OpenDateTime")
    private Date openDateTime;
    @SerializedName("CloseDateTime")
    private Date closeDateTime;
    @SerializedName("CreationDateTime")
    private Date creationDateTime;
    /**
     * May be null, because the short create passes null.
     */
    @SerializedName("Deposits")
    private List<Deposit> deposits;
    @SerializedName("StartingCash")
    private BigDecimal startingCash;

    private Batch2(final int batchId,
                   final String batchNumber,
                   final boolean valid,
                   final Date openDateTime,
                   final Date closeDateTime,
                   final Date creationDateTime,
                   final int accountLocationId,
                   final int registerId,
                   List<Deposit> deposits,
                   final BigDecimal startingCash) {
        this.batchId = batchId;
        this.batchNumber = batchNumber;
        this.valid = valid;
        this.openDateTime = openDateTime;
        this.closeDateTime = closeDateTime;
        this.creationDateTime = creationDateTime;
        this.accountLocationId = accountLocationId;
        this.registerId = registerId;
        // Stores the caller's list itself, so later changes to that list show through getDeposits.
        this.deposits = deposits;
        this.startingCash = startingCash;
    }

    public int getBatchId() { return batchId; }

    public String getBatchNumber() {
        return batchNumber;
    }

    public boolean isValid() { return valid; }

    public List<Deposit> getDeposits() {
        return deposits;
    }

    public BigDecimal getStartingCash() {
        return startingCash;
    }

    /**
     * Short form for a new batch: valid is true, the location and register ids come from
     * AppSettings at call time, and deposits is null.
     */
    static public Batch2 create(int batchId,
                                String batchNumber,
                                Date openDateTime,
                                Date closeDateTime,
                                Date creationDateTime,
                                final BigDecimal startingCash) {
        return new Batch2(batchId,
                         batchNumber,
                         true,
                         openDateTime,
                         closeDateTime,
                         creationDateTime,
                         AppSettings.getAccountLocationId(),
                         AppSettings.getRegisterId(),
                         null,
                         startingCash);
    }

    /**
     * Full form, passing each value straight to the constructor.
     */
    static public Batch2 create(final int batchId,
                                final String batchNumber,
                                final boolean valid,
                                final Date openDateTime,
                                final Date closeDateTime,
                                final Date creationDateTime,
                                final int accountLocationId,
                                final int registerId,
                                List<Deposit> depositList,
                                final BigDecimal startingCash) {
        return new Batch2(batchId,
                          batchNumber,
                          valid,
                          openDateTime,
                          closeDateTime,
                          creationDateTime,
                          accountLocationId,
                          registerId,
                          depositList,
                          startingCash);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in this same order by Batch2(Parcel). The open, close and creation dates are
        // not written.
        dest.writeInt(batchId);
        dest.writeString(batchNumber);
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeByte((byte) (open ? 1 : 0));
        dest.writeInt(accountLocationId);
        dest.writeInt(registerId);
        dest.writeList(deposits);
        // A null starting cash is written as zero, so it reads back as BigDecimal zero, not null.
        // toString output such as 1E+3 parses back with new BigDecimal.
        dest.writeString(startingCash != null ? startingCash.toString() : BigDecimal.ZERO.toString());
    }

    /**
     * Reached through BatchCreator; the dates stay null after this.
     */
    protected Batch2(Parcel in) {
        // parcelable elements
        batchId = in.readInt();
        batchNumber = in.readString();
        valid = in.readByte() != 0;
        open = in.readByte() != 0;
        accountLocationId = in.readInt();
        registerId = in.readInt();
        deposits = in.readArrayList(Deposit.class.getClassLoader());
        startingCash = new BigDecimal(in.readString());
    }

    /**
     * Android finds the parcel factory through this public static field named CREATOR.
     */
    public static final Parcelable.Creator<Batch2> CREATOR = new BatchCreator();

}
