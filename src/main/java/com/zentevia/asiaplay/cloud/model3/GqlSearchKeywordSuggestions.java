/*
 * Groups search suggestions into persons and programs, each a list of GqlSearchSuggestion filled
 * by Gson from the JSON keys. Both lists travel through a Parcel as typed lists built with the
 * element type's CREATOR, always persons before programs.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlSearchKeywordSuggestions implements Parcelable {

    @SerializedName("persons")
    public List<GqlSearchSuggestion> persons;
    @SerializedName("programs")
    public List<GqlSearchSuggestion> programs;

    public GqlSearchKeywordSuggestions(Parcel in) {
        // createTypedArrayList returns null when the writer's writeTypedList was given null, so a
        // missing list stays null after a round trip instead of becoming empty.
        persons = in.createTypedArrayList(GqlSearchSuggestion.CREATOR);
        programs = in.createTypedArrayList(GqlSearchSuggestion.CREATOR);
    }

    public static final Creator<GqlSearchKeywordSuggestions> CREATOR = new Creator<GqlSearchKeywordSuggestions>() {
        @Override
        public GqlSearchKeywordSuggestions createFromParcel(Parcel in) {
            return new GqlSearchKeywordSuggestions(in);
        }

        @Override
        public GqlSearchKeywordSuggestions[] newArray(int size) {
            return new GqlSearchKeywordSuggestions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(persons);
        dest.writeTypedList(programs);
    }

}
