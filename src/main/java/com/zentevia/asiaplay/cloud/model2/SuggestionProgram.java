/*
 * A program entry in a suggestion result, holding type, title and id from JSON; it is Parcelable
 * so SuggestionProgramPersonResult can write its video list into a Parcel.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SuggestionProgram implements Parcelable {
    @SerializedName("programType")
    public String programType;
    @SerializedName("programTitle")
    public String programTitle;
    @SerializedName("programId")
    public String programId;

    /**
     * Reads the title before the type, although the fields are declared with type first; this
     * order must match writeToParcel, or the two strings come back swapped.
     */
    public SuggestionProgram(Parcel in) {
        programTitle = in.readString();
        programType = in.readString();
        programId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(programTitle);
        dest.writeString(programType);
        dest.writeString(programId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SuggestionProgram> CREATOR = new Creator<SuggestionProgram>() {
        @Override
        public SuggestionProgram createFromParcel(Parcel in) {
            return new SuggestionProgram(in);
        }

        @Override
        public SuggestionProgram[] newArray(int size) {
            return new SuggestionProgram[size];
        }
    };
}
