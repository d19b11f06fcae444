/*
 * Groups the main and sub genre lists from the JSON keys "Main" and "Sub", and parcels both as
 * typed lists of Genre. Each list goes through Genre's own Parcelable creator, so Genre's parcel
 * format decides how the list contents are stored.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model.Genre;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FamousPickList implements Parcelable {
    public static final Parcelable.Creator<FamousPickList> CREATOR = new Parcelable.Creator<FamousPickList>() {
        @Override // android.os.Parcelable.Creator
        public FamousPickList createFromParcel(Parcel parcel) {
            return new FamousPickList(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public FamousPickList[] newArray(int i) {
            return new FamousPickList[i];
        }
    };
    @SerializedName("Main")
    @Expose
    public List<Genre> mainGenre;
    @SerializedName("Sub")
    @Expose
    public List<Genre> subGenre;

    /**
     * Rebuilds mainGenre first and subGenre second with Genre.CREATOR, matching the write order. A
     * list that was null when writeTypedList wrote it comes back as null rather than as an empty
     * list.
     */
    public FamousPickList(Parcel parcel) {
        Parcelable.Creator<Genre> creator = Genre.CREATOR;
        this.mainGenre = parcel.createTypedArrayList(creator);
        this.subGenre = parcel.createTypedArrayList(creator);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.mainGenre);
        parcel.writeTypedList(this.subGenre);
    }
}
