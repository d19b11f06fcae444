/*
 * Pairs a program id with its type so both can travel together through a Parcel. writeToParcel
 * sends the id first and the type second, and the Parcel constructor reads them back in that
 * order.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgramIdentifier implements Parcelable{
    public String programId;
    public String programType;

    /**
     * Stores both values as given; null for either is allowed and survives the parcel round trip
     * as null.
     */
    public ProgramIdentifier(String programId, String programType) {
        this.programId = programId;
        this.programType = programType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.programId);
        dest.writeString(this.programType);
    }

    public ProgramIdentifier(Parcel in) {
        this.programId = in.readString();
        this.programType = in.readString();
    }

    /**
     * Android finds this static field by name when unparcelling.
     */
    public static final Creator<ProgramIdentifier> CREATOR = new Creator<ProgramIdentifier>() {
        @Override
        public ProgramIdentifier createFromParcel(Parcel source) {
            return new ProgramIdentifier(source);
        }

        @Override
        public ProgramIdentifier[] newArray(int size) {
            return new ProgramIdentifier[size];
        }
    };
}
