/*
 * Implements the Parcelable.Creator contract for CardData2, rebuilding one instance from a Parcel
 * and allocating typed arrays on request.
 */
package com.selbetia.posmobile.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator<CardData2> {
    @Override
    public CardData2 createFromParcel(Parcel source) {
        return new CardData2(source);
    }

    @Override
    public CardData2[] newArray(int size) {
        return new CardData2[size];
    }
}
