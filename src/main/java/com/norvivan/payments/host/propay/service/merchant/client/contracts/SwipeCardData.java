/*
 * Swipe part of AuthorizeCardSwipeRequest. The encrypted track data is sent together with its key
 * serial number. EncryptingDeviceType is a TransactionProcessor value that Gson writes through the
 * EncryptingDeviceTypeSerializer registered in MerchantRestClient.
 */
package com.norvivan.payments.host.propay.service.merchant.client.contracts;

import common.payments.sdk.card.iso8583.codes.TransactionProcessor;

/**
 * Encrypted track data read by a card reader, with its key serial number.
 */
public class SwipeCardData {

    private String EncryptedTrackData;
    private String Ksn;
    private TransactionProcessor EncryptingDeviceType;

    public String getEncryptedTrackData() {
        return EncryptedTrackData;
    }

    public void setEncryptedTrackData(String EncryptedTrackData) {
        this.EncryptedTrackData = EncryptedTrackData;
    }

    public String getKsn() {
        return Ksn;
    }

    public void setKsn(String Ksn) {
        this.Ksn = Ksn;
    }

    public TransactionProcessor getEncryptingDeviceType() {
        return EncryptingDeviceType;
    }

    public void setEncryptingDeviceType(TransactionProcessor EncryptingDeviceType) {
        this.EncryptingDeviceType = EncryptingDeviceType;
    }
}
