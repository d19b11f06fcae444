/*
 * Holds the name, note and description of a famous pick. It is either built directly from three
 * strings or parsed by Gson, and it is parcelled as three strings in the order name, note,
 * description.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FamousPickNote implements Parcelable {
    public static final Parcelable.Creator<FamousPickNote> CREATOR = new Parcelable.Creator<FamousPickNote>() {
        @Override // android.os.Parcelable.Creator
        public FamousPickNote createFromParcel(Parcel parcel) {
            return new FamousPickNote(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public FamousPickNote[] newArray(int i) {
            return new FamousPickNote[i];
        }
    };
    @SerializedName("famousPickDescription")
    @Expose
    public String famousPickDescription;
    @SerializedName("famousPickName")
    @Expose
    public String famousPickName;
    @SerializedName("famousPickNote")
    @Expose
    public String famousPickNote;

    /**
     * Takes the name first, then the note, then the description. The parcel uses the same order.
     */
    public FamousPickNote(String famousPickName, String famousPickNote, String famousPickDescription) {
        this.famousPickName = famousPickName;
        this.famousPickNote = famousPickNote;
        this.famousPickDescription = famousPickDescription;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Writes name, note, description; the Parcel constructor below reads them back in this
        // same order.
        parcel.writeString(this.famousPickName);
        parcel.writeString(this.famousPickNote);
        parcel.writeString(this.famousPickDescription);
    }

    /**
     * Restores the three strings written by writeToParcel. Since all three are strings, reading
     * them out of order would swap the text without raising an error.
     */
    public FamousPickNote(Parcel parcel) {
        this.famousPickName = parcel.readString();
        this.famousPickNote = parcel.readString();
        this.famousPickDescription = parcel.readString();
    }
}
