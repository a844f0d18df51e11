/*
 * Groups the extra data attached to a transaction: alert details, two loyalty metadata objects,
 * two raw strings and transaction preferences, each bound to a JSON key for Gson. Besides getters
 * and setters, a copy constructor builds an instance whose nested objects and alert list are new
 * objects made by each type's own copy constructor rather than shared references.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.domainobjects.TransactionPrefs;

import java.util.ArrayList;
import java.util.List;

public class TransactionMetaDataDto extends BaseDto {

    @SerializedName("ItemAlertIndicatorDetails")
    private List<ItemAlertIndicatorDetail> mItemAlertIndicatorDetails;

    @SerializedName("LoyaltyMetaData")
    private LoyaltyMetaDataDto             mLoyaltyMetaData;

    @SerializedName("LoyaltyStateMetaData")
    private LoyaltyStateMetaDataDto        mLoyaltyStateMetaData;

    /**
     * Kept as a raw String rather than a typed object; the copy constructor shares it by
     * reference, which is harmless because strings are immutable.
     */
    @SerializedName("PassThruLoyaltyMetaData")
    private String                         mPassThruLoyaltyMetaData;

    @SerializedName("SpotOn")
    private String                         mSpotOn;

    @SerializedName("TransactionPrefs")
    private TransactionPrefs               mTransactionPrefs;

    /**
     * @return the itemAlertIndicatorDetails
     */
    public List<ItemAlertIndicatorDetail> getItemAlertIndicatorDetails() {
        return mItemAlertIndicatorDetails;
    }

    /**
     * @return the loyaltyMetaData
     */
    public LoyaltyMetaDataDto getLoyaltyMetaData() {
        return mLoyaltyMetaData;
    }

    /**
     * @return the loyaltyStateMetaData
     */
    public LoyaltyStateMetaDataDto getLoyaltyStateMetaData() {
        return mLoyaltyStateMetaData;
    }

    /**
     * @return the passThruLoyaltyMetaData
     */
    public String getPassThruLoyaltyMetaData() {
        return mPassThruLoyaltyMetaData;
    }

    /**
     * @return the spotOn
     */
    public String getSpotOn() {
        return mSpotOn;
    }

    /**
     * @return the transactionPrefs
     */
    public TransactionPrefs getTransactionPrefs() {
        return mTransactionPrefs;
    }

    /**
     * @param itemAlertIndicatorDetails the itemAlertIndicatorDetails to set
     */
    public void setItemAlertIndicatorDetails(List<ItemAlertIndicatorDetail> itemAlertIndicatorDetails) {
        this.mItemAlertIndicatorDetails = itemAlertIndicatorDetails;
    }

    /**
     * @param loyaltyMetaData the loyaltyMetaData to set
     */
    public void setLoyaltyMetaData(LoyaltyMetaDataDto loyaltyMetaData) {
        this.mLoyaltyMetaData = loyaltyMetaData;
    }

    /**
     * @param loyaltyStateMetaData the loyaltyStateMetaData to set
     */
    public void setLoyaltyStateMetaData(LoyaltyStateMetaDataDto loyaltyStateMetaData) {
        this.mLoyaltyStateMetaData = loyaltyStateMetaData;
    }

    /**
     * @param passThruLoyaltyMetaData the passThruLoyaltyMetaData to set
     */
    public void setPassThruLoyaltyMetaData(String passThruLoyaltyMetaData) {
        this.mPassThruLoyaltyMetaData = passThruLoyaltyMetaData;
    }

    /**
     * @param spotOn the spotOn to set
     */
    public void setSpotOn(String spotOn) {
        this.mSpotOn = spotOn;
    }

    /**
     * @param transactionPrefs the transactionPrefs to set
     */
    public void setTransactionPrefs(TransactionPrefs transactionPrefs) {
        this.mTransactionPrefs = transactionPrefs;
    }

    /**
     * Leaves every field null; Gson can use this constructor when it builds instances from JSON.
     */
    public TransactionMetaDataDto(){

    }
    public TransactionMetaDataDto(TransactionMetaDataDto toCopy){
        // A null source yields an instance whose fields all stay null, the same as the no-argument
        // constructor.
        if(toCopy == null) return;

        mSpotOn = toCopy.getSpotOn();
        mPassThruLoyaltyMetaData = toCopy.getPassThruLoyaltyMetaData();
        // Each nested object is rebuilt through its copy constructor instead of sharing the
        // source's reference. This runs even when the source value is null, so what the copy holds
        // in that case rests on those constructors.
        mLoyaltyMetaData = new LoyaltyMetaDataDto(toCopy.getLoyaltyMetaData());
        mLoyaltyStateMetaData = new LoyaltyStateMetaDataDto(toCopy.getLoyaltyStateMetaData());
        // A null alert list is left null rather than turned into an empty list, so callers must
        // still null-check it on the copy.
        if(toCopy.getItemAlertIndicatorDetails() != null){
            // Presized to the source count; each element is copied in order, so the copy keeps the
            // same length and order.
            mItemAlertIndicatorDetails = new ArrayList<>(toCopy.getItemAlertIndicatorDetails().size());
            for(ItemAlertIndicatorDetail itemAlertIndicatorDetail : toCopy.getItemAlertIndicatorDetails()){
                mItemAlertIndicatorDetails.add(new ItemAlertIndicatorDetail(itemAlertIndicatorDetail));
            }
        }
        mTransactionPrefs = new TransactionPrefs(toCopy.getTransactionPrefs());
    }
}
