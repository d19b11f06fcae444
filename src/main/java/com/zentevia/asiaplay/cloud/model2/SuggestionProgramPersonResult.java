/*
 * Combined suggestion result with matched programs under "video" and matched people under
 * "person", each list parcelled through its element type's CREATOR.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model.SuggestionPerson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestionProgramPersonResult implements Parcelable {
    @SerializedName("video")
    public List<SuggestionProgram> video;
    @SerializedName("person")
    public List<SuggestionPerson> person;

    /**
     * Reads person before video to mirror writeToParcel; reversing only one side would hand
     * SuggestionPerson data to the SuggestionProgram creator.
     */
    public SuggestionProgramPersonResult(Parcel in) {
        person = in.createTypedArrayList(SuggestionPerson.CREATOR);
        video = in.createTypedArrayList(SuggestionProgram.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written with its size first, and a null list is restored as null rather
        // than empty.
        dest.writeTypedList(person);
        dest.writeTypedList(video);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SuggestionProgramPersonResult> CREATOR = new Creator<SuggestionProgramPersonResult>() {
        @Override
        public SuggestionProgramPersonResult createFromParcel(Parcel in) {
            return new SuggestionProgramPersonResult(in);
        }

        @Override
        public SuggestionProgramPersonResult[] newArray(int size) {
            return new SuggestionProgramPersonResult[size];
        }
    };
}
