/*
 * Immutable carrier for thirteen EMV receipt strings of one card payment, moved between Android
 * components by parceling. writeToParcel writes the fields as strings in declaration order, and
 * the Parcel constructor reads them back in that same order through the main constructor. Adding,
 * removing or reordering a field therefore means changing both in step. Equality and hashing cover
 * all thirteen fields, so two instances holding the same strings, nulls included, compare equal.
 */
package com.selbetia.posmobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * The EMV receipt fields of one card payment, as the server's receipt meta data carries them,
 * passed between components as a Parcelable.
 */
public class CardData2 implements Parcelable {
    /**
     * All thirteen fields are final and set only in the constructor, so an instance never changes;
     * none is checked, so any may be null.
     */
    private final String aid;
    private final String emvChipIndicator;
    private final String appPreferredName;
    private final String applicationLabel;
    private final String pinStatement;
    private final String cryptogram;
    private final String tvr;
    private final String tsi;
    private final String bid;
    private final String terminalNumber;
    private final String merchantId;
    private final String issuerApplicationData;
    private final String authorizationResponseCode;

    /**
     * Arguments follow the order of the receipt meta data's fields.
     */
    public CardData2(String aid, String emvChipIndicator, String appPreferredName, String applicationLabel,
                     String pinStatement, String cryptogram, String tvr, String tsi, String bid,
                     String terminalNumber, String merchantId, String issuerApplicationData,
                     String authorizationResponseCode) {
        this.aid = aid;
        this.emvChipIndicator = emvChipIndicator;
        this.appPreferredName = appPreferredName;
        this.applicationLabel = applicationLabel;
        this.pinStatement = pinStatement;
        this.cryptogram = cryptogram;
        this.tvr = tvr;
        this.tsi = tsi;
        this.bid = bid;
        this.terminalNumber = terminalNumber;
        this.merchantId = merchantId;
        this.issuerApplicationData = issuerApplicationData;
        this.authorizationResponseCode = authorizationResponseCode;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    CardData2(Parcel source) {
        // Parcel.readString gives back null where writeString wrote null, so null fields survive
        // the round trip; the thirteen reads must stay in the writeToParcel order or values land
        // in the wrong fields.
        this(source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString());
    }

    public String getAid() {
        return aid;
    }

    public String getEmvChipIndicator() {
        return emvChipIndicator;
    }

    public String getAppPreferredName() {
        return appPreferredName;
    }

    public String getApplicationLabel() {
        return applicationLabel;
    }

    public String getPinStatement() {
        return pinStatement;
    }

    public String getCryptogram() {
        return cryptogram;
    }

    public String getTvr() {
        return tvr;
    }

    public String getTsi() {
        return tsi;
    }

    public String getBid() {
        return bid;
    }

    public String getTerminalNumber() {
        return terminalNumber;
    }

    public String getMerchantId() {
        return merchantId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CardData2 other = (CardData2) o;
        // Every field takes part, including the two that have no getter; Objects.equals counts two
        // nulls as equal, so two instances whose fields are all null are equal.
        return Objects.equals(aid, other.aid) &&
                Objects.equals(emvChipIndicator, other.emvChipIndicator) &&
                Objects.equals(appPreferredName, other.appPreferredName) &&
                Objects.equals(applicationLabel, other.applicationLabel) &&
                Objects.equals(pinStatement, other.pinStatement) &&
                Objects.equals(cryptogram, other.cryptogram) &&
                Objects.equals(tvr, other.tvr) &&
                Objects.equals(tsi, other.tsi) &&
                Objects.equals(bid, other.bid) &&
                Objects.equals(terminalNumber, other.terminalNumber) &&
                Objects.equals(merchantId, other.merchantId) &&
                Objects.equals(issuerApplicationData, other.issuerApplicationData) &&
                Objects.equals(authorizationResponseCode, other.authorizationResponseCode);
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, keeping equal instances at equal
        // hash codes.
        return Objects.hash(aid, emvChipIndicator, appPreferredName, applicationLabel, pinStatement, cryptogram,
                tvr, tsi, bid, terminalNumber, merchantId, issuerApplicationData, authorizationResponseCode);
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the layout the Parcel constructor expects; flags is not
        // consulted since every field is a plain string.
        dest.writeString(aid);
        dest.writeString(emvChipIndicator);
        dest.writeString(appPreferredName);
        dest.writeString(applicationLabel);
        dest.writeString(pinStatement);
        dest.writeString(cryptogram);
        dest.writeString(tvr);
        dest.writeString(tsi);
        dest.writeString(bid);
        dest.writeString(terminalNumber);
        dest.writeString(merchantId);
        dest.writeString(issuerApplicationData);
        dest.writeString(authorizationResponseCode);
    }

    /**
     * Android locates the Creator through this public static field named CREATOR when it rebuilds
     * an instance from a parcel.
     */
    public static final Parcelable.Creator<CardData2> CREATOR = new ParcelCreator();
}
