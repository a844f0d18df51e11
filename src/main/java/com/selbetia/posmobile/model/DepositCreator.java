/*
 * Rebuilds a Deposit from a Parcel through its protected constructor, and sizes Deposit arrays for
 * the Parcelable framework.
 */
package com.selbetia.posmobile.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DepositCreator implements Parcelable.Creator<Deposit> {
    @Override
    public Deposit createFromParcel(Parcel in) {
        return new Deposit(in);
    }

    @Override
    public Deposit[] newArray(int size) {
        return new Deposit[size];
    }
}
