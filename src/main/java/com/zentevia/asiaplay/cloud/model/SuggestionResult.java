/*
 * Holds search suggestions split into people and videos and carries them between Android
 * components as a Parcelable; the parcel constructor and writeToParcel must keep the
 * person-then-video order.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult implements Parcelable {
    public List<SuggestionPerson> person;
    public List<SuggestionVideo> video;

    public SuggestionResult() {
    }

    /**
     * A list that was written as null comes back null here, so call init before isEmpty.
     */
    public SuggestionResult(Parcel in) {
        person = in.createTypedArrayList(SuggestionPerson.CREATOR);
        video = in.createTypedArrayList(SuggestionVideo.CREATOR);
    }

    /**
     * Replaces any null list with an empty one and returns this, so a caller can chain it before
     * isEmpty.
     */
    public SuggestionResult init() {
        if (null == person) {
            person = new ArrayList<>();
        }
        if (null == video) {
            video = new ArrayList<>();
        }

        return this;
    }

    /**
     * True only when both lists have no entries; both lists must be non-null at this point.
     */
    public boolean isEmpty() {
        return person.isEmpty() && video.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(person);
        parcel.writeTypedList(video);
    }

    public static final Creator<SuggestionResult> CREATOR = new Creator<SuggestionResult>() {
        @Override
        public SuggestionResult createFromParcel(Parcel in) {
            return new SuggestionResult(in);
        }

        @Override
        public SuggestionResult[] newArray(int size) {
            return new SuggestionResult[size];
        }
    };
}
