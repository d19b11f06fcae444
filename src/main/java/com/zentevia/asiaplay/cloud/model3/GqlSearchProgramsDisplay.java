/*
 * Parcelable with an empty body: nothing is written in writeToParcel and nothing read in the
 * Parcel constructor, so its slot in a Parcel takes no bytes and CREATOR always returns a new
 * empty object. Any field added must be written and read at the same position.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The display items of a related search result (GqlSearchProgramsRelated.displayItems). The app reads no field of it.
 */
public class GqlSearchProgramsDisplay implements Parcelable {
    public GqlSearchProgramsDisplay(Parcel in) {
    }

    public static final Creator<GqlSearchProgramsDisplay> CREATOR = new Creator<GqlSearchProgramsDisplay>() {
        @Override
        public GqlSearchProgramsDisplay createFromParcel(Parcel in) {
            return new GqlSearchProgramsDisplay(in);
        }

        @Override
        public GqlSearchProgramsDisplay[] newArray(int size) {
            return new GqlSearchProgramsDisplay[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
