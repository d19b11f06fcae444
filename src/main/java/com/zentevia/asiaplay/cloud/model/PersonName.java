/*
 * Holds a person's name for one locale together with its id, and parcels its three strings in the
 * order locale, personName, personNameId, which the Parcel constructor reads back in that same
 * order.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonName implements Parcelable{

    public String locale;
    public String personName;
    public String personNameId;

    public PersonName() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.locale);
        dest.writeString(this.personName);
        dest.writeString(this.personNameId);
    }

    /**
     * All three values are strings, so swapping two reads would fail silently by putting each
     * value into the wrong field.
     */
    public PersonName(Parcel in) {
        this.locale = in.readString();
        this.personName = in.readString();
        this.personNameId = in.readString();
    }

    public static final Parcelable.Creator<PersonName> CREATOR = new Parcelable.Creator<PersonName>() {
        @Override
        public PersonName createFromParcel(Parcel source) {
            return new PersonName(source);
        }

        @Override
        public PersonName[] newArray(int size) {
            return new PersonName[size];
        }
    };
}
