/*
 * Carries a loyalty session's state: a customer, a session id and the set of rewards picked.
 * Besides plain accessors it has a copy constructor that builds new customer and reward objects
 * from the source's, so the copy holds its own instances of those objects. Gson fills the fields
 * by their SerializedName keys.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.domainobjects.LegacyLoyaltyCustomer;
import com.selbetia.pos.library.domainobjects.LegacyLoyaltyReward;

import java.util.HashSet;
import java.util.Set;

public class LoyaltyStateMetaDataDto extends BaseDto
{
    @SerializedName("LoyaltyCustomer")
    private LegacyLoyaltyCustomer mLoyaltyCustomer;
    @SerializedName("SessionId")
    private String mSessionId;
    @SerializedName("SelectedRewards")
    private Set<LegacyLoyaltyReward> mSelectedRewards;

    /**
     * Declaring the copy constructor removes Java's implicit no-argument one, so this keeps a
     * no-argument constructor available.
     */
    public LoyaltyStateMetaDataDto() { }

    public LegacyLoyaltyCustomer getLoyaltyCustomer()
    {
        return mLoyaltyCustomer;
    }

    public void setLoyaltyCustomer(final LegacyLoyaltyCustomer loyaltyCustomer)
    {
        mLoyaltyCustomer = loyaltyCustomer;
    }

    public Set<LegacyLoyaltyReward> getSelectedRewards()
    {
        return mSelectedRewards;
    }

    public void setSelectedRewards(final Set<LegacyLoyaltyReward> selectedRewards)
    {
        mSelectedRewards = selectedRewards;
    }

    public String getSessionId()
    {
        return mSessionId;
    }

    public void setSessionId(final String sessionId)
    {
        mSessionId = sessionId;
    }

    /**
     * A null source is allowed and gives an object whose fields are all null.
     */
    public LoyaltyStateMetaDataDto(final LoyaltyStateMetaDataDto loyaltyStateMetaData)
    {
        if (loyaltyStateMetaData == null)
        {
            return;
        }

        // The session id is a String, which cannot change, so sharing the reference is enough.
        mSessionId = loyaltyStateMetaData.getSessionId();
        // A null customer stays null, since the customer copy constructor is only called on a real
        // customer.
        mLoyaltyCustomer = loyaltyStateMetaData.getLoyaltyCustomer() == null
                ? null
                : new LegacyLoyaltyCustomer(loyaltyStateMetaData.getLoyaltyCustomer());
        // A null reward set stays null rather than becoming empty, so callers still see null in
        // the copy.
        if (loyaltyStateMetaData.getSelectedRewards() != null)
        {
            // Rewards go into a fresh HashSet, so source order is lost and rewards that compare
            // equal by LegacyLoyaltyReward's equals and hashCode collapse into one.
            mSelectedRewards = new HashSet<>();
            for (LegacyLoyaltyReward reward : loyaltyStateMetaData.getSelectedRewards())
            {
                mSelectedRewards.add(new LegacyLoyaltyReward(reward));
            }
        }
    }
}
