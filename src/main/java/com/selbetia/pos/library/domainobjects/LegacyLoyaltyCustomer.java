/*
 * Plain, non-Parcelable holder for a loyalty customer's identity, visit and point totals, VIP flag
 * and available rewards. Besides the empty and field-by-field constructors, a copy constructor
 * gives a copy whose reward set is rebuilt.
 */
package com.selbetia.pos.library.domainobjects;

import java.util.HashSet;
import java.util.Set;

public class LegacyLoyaltyCustomer {

	private String  mId;
	private String  mEmail;
	private String  mName;
	private Integer mTotalVisits;
	private Integer mPointCount;
	private Boolean mIsVip;

	private Set<LegacyLoyaltyReward> mAvailableRewards;

	public LegacyLoyaltyCustomer() {
	}

	/**
	 * A null source leaves every field null. The reward set is rebuilt as a new HashSet of reward
	 * copies, so edits to either customer's rewards do not reach the other; because
	 * LegacyLoyaltyReward defines no equals or hashCode, two source rewards with equal fields stay
	 * two entries.
	 */
	public LegacyLoyaltyCustomer(final LegacyLoyaltyCustomer customer) {

		if (customer == null) {
			return;
		}

		mId = customer.getId();
		mEmail = customer.getEmail();
		mName = customer.getName();
		mTotalVisits = customer.getTotalVisits();
		mPointCount = customer.getPointCount();
		mIsVip = customer.getVip();

		if (customer.getAvailableRewards() != null) {
			mAvailableRewards = new HashSet<LegacyLoyaltyReward>();
			for (LegacyLoyaltyReward eachReward : customer.getAvailableRewards()) {
				mAvailableRewards.add(new LegacyLoyaltyReward(eachReward));
			}
		}
	}

	public LegacyLoyaltyCustomer(final String    id,
								 final String    email,
								 final String    name,
								 final Integer   totalVisits,
								 final Integer   pointCount,
								 final Boolean   isVip,
								 final Set<LegacyLoyaltyReward> availableRewards) {
		// Goes through the setters, so availableRewards is stored by reference, unlike in the copy
		// constructor.
		setId(id);
		setEmail(email);
		setName(name);
		setTotalVisits(totalVisits);
		setPointCount(pointCount);
		setVip(isVip);
		setAvailableRewards(availableRewards);
	}

	/**
	 * GETTERS
	 */

	public Set<LegacyLoyaltyReward> getAvailableRewards() {
		return mAvailableRewards;
	}

	public String getEmail() {
		return mEmail;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public Integer getPointCount() {
		return mPointCount;
	}

	public Integer getTotalVisits() {
		return mTotalVisits;
	}

	public Boolean getVip() {
		return mIsVip;
	}

	/**
	 * SETTERS
	 */

	public void setAvailableRewards(final Set<LegacyLoyaltyReward> availableRewards) {
		mAvailableRewards = availableRewards;
	}

	public void setEmail(final String email) {
		mEmail = email;
	}

	public void setId(final String id) {
		mId = id;
	}

	public void setName(final String name) {
		mName = name;
	}

	public void setPointCount(final Integer pointCount) {
		mPointCount = pointCount;
	}

	public void setTotalVisits(final Integer totalVisits) {
		mTotalVisits = totalVisits;
	}

	public void setVip(final Boolean vip) {
		mIsVip = vip;
	}

}
