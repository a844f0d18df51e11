/*
 * Holds a provider's settings as read by Gson: its ProviderType, a transaction key string, and a
 * Data map from string keys to string values.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.ProviderType;

import java.util.Map;

public class ProviderConfigDto extends BaseDto {

    /**
     * The map holds whatever pairs the response carries; getData returns the stored map itself, so
     * a caller that changes it changes this object's settings.
     */
    @SerializedName("Data")
    private Map<String, String> mData;

    @SerializedName("Type")
    private ProviderType mProviderType;

    @SerializedName("TransactionKey")
    private String mTransactionKey;

    public Map<String, String> getData() {
        return mData;
    }

    public ProviderType getProviderType() {
        return mProviderType;
    }

    public String getTransactionKey() {
        return mTransactionKey;
    }

    public void setData(Map<String, String> data) {
        mData = data;
    }

    public void setProviderType(ProviderType providerType) {
        mProviderType = providerType;
    }

    public void setTransactionKey(String transactionKey) {
        mTransactionKey = transactionKey;
    }
}
