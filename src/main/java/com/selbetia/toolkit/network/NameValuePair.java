/*
 * Holds one name and value string pair, comparable by content and passable between Android
 * components as a Parcelable. The two-argument constructor rejects a null name but accepts a null
 * value. CREATOR rebuilds an instance through the Parcel constructor, which reads the fields in
 * the same order writeToParcel writes them.
 */
package com.selbetia.toolkit.network;

import android.os.Parcel;
import android.os.Parcelable;

import cz.msebera.android.httpclient.util.LangUtils;

public class NameValuePair implements Parcelable {

    public static final Creator<NameValuePair> CREATOR = new Creator<NameValuePair>() {
        @Override
        public NameValuePair createFromParcel(Parcel source) {
            return new NameValuePair(source);
        }

        @Override
        public NameValuePair[] newArray(int size) {
            return new NameValuePair[size];
        }
    };
    private String mName;

    private String mValue;

    public NameValuePair() {
        // no-op
    }

    public NameValuePair(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        }

        this.mName = name;
        this.mValue = value;
    }

    private NameValuePair(Parcel source) {
        // The read order must match writeToParcel (name, then value), or the fields come back
        // swapped.
        mName = source.readString();
        mValue = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) return true;
        if (obj instanceof NameValuePair) {
            NameValuePair that = (NameValuePair) obj;
            return this.mName.equals(that.getName())
                    && LangUtils.equals(this.mValue, that.getValue());
        } else {
            return false;
        }
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public int hashCode() {
        // Each field is folded into the running hash in turn, so hashCode agrees with equals,
        // which compares the same two fields.
        int hash = 17;
        hash = LangUtils.hashCode(hash, this.mName);
        hash = LangUtils.hashCode(hash, this.mValue);
        return hash;
    }

    @Override
    public String toString() {
        return mName + "=" + mValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mValue);
    }
}
