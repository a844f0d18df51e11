/*
 * Describes one form input field by its key, length limits, description, hint, required flag and
 * regex, and carries it between Android components as a Parcelable. Identity rests on the key
 * alone: two fields with the same key are equal whatever their other settings, so hash-based sets
 * and maps keep one entry per key.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class FormField implements Parcelable
{
    /**
     * Uses an empty key rather than null, so the key's non-null rule holds from the start.
     */
    public FormField() {
        this("");
    }

    /**
     * Throws NullPointerException on a null key; setKey enforces the same rule.
     */
    public FormField(String key) {
        this.mKey = Objects.requireNonNull(key);
    }

    private String mKey;
    private int mMinLength;
    private int mMaxLength;
    private String mDescription;
    private String mHint;
    private boolean mRequired;
    private String mRegex;

    /**
     * Copies all seven fields by plain assignment. A null argument throws NullPointerException at
     * the first getter call.
     */
    public FormField(FormField other) {

        mKey = other.getKey();
        mMinLength = other.getMinLength();
        mMaxLength = other.getMaxLength();
        mDescription = other.getDescription();
        mHint = other.getHint();
        mRequired = other.mRequired;
        mRegex = other.mRegex;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getHint() {
        return mHint;
    }

    public void setHint(String hint) {
        mHint = hint;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = Objects.requireNonNull(key);
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
    }

    public int getMinLength() {
        return mMinLength;
    }

    public void setMinLength(int minLength) {
        mMinLength = minLength;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public void setRequired(boolean required) {
        mRequired = required;
    }

    public String getRegex() {
        return mRegex;
    }

    public void setRegex(String regex) {
        mRegex = regex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly the same class, so a subclass instance never equals a FormField even
        // with the same key, which keeps equals symmetric.
        if (obj == null || FormField.class != obj.getClass()) {
            return false;
        }

        FormField field = (FormField) obj;
        return Objects.equals(mKey, field.mKey);
    }

    @Override
    public int hashCode() {
        // Hashes only the key, matching equals, so equal fields share a hash code.
        return Objects.hash(mKey);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value. This path does not run the key's non-null check.
     */
    protected FormField(Parcel in) {
        mKey = in.readString();
        mMinLength = in.readInt();
        mMaxLength = in.readInt();
        mDescription = in.readString();
        mHint = in.readString();
        // The boolean travels as an int: 1 for true, 0 for false.
        mRequired = in.readInt() != 0;
        mRegex = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeInt(mMinLength);
        dest.writeInt(mMaxLength);
        dest.writeString(mDescription);
        dest.writeString(mHint);
        dest.writeInt(mRequired ? 1 : 0);
        dest.writeString(mRegex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this field. newArray returns a typed array
     * filled with nulls.
     */
    public static final Creator<FormField> CREATOR = new Creator<FormField>() {
        @Override
        public FormField createFromParcel(Parcel in) {
            return new FormField(in);
        }

        @Override
        public FormField[] newArray(int size) {
            return new FormField[size];
        }
    };

}
