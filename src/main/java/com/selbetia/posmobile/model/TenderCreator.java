/*
 * Rebuilds Tender objects from a Parcel through Tender's package-private parcel constructor and
 * makes typed Tender arrays.
 */
package com.selbetia.posmobile.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TenderCreator implements Parcelable.Creator<Tender> {

    @Override
    public Tender createFromParcel( Parcel source ) {
        return new Tender( source );
    }

    @Override
    public Tender[] newArray( int size ) {
        return new Tender[ size ];
    }

}
