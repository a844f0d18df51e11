/*
 * Rebuilds a Batch2 from a Parcel through its protected constructor, and sizes Batch2 arrays for
 * the Parcelable framework.
 */
package com.selbetia.posmobile.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BatchCreator implements Parcelable.Creator<Batch2> {
    @Override
    public Batch2 createFromParcel(Parcel in) {
        return new Batch2(in);
    }

    @Override
    public Batch2[] newArray(int size) {
        return new Batch2[size];
    }
}
