/*
 * Person suggestion with an id, a name and a photo URL. It is parcelable by writing its three
 * strings in order and reading them back in the same order through the Parcel constructor that
 * CREATOR calls.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SuggestionPerson implements Parcelable {
    public String personId;
    public String actorName;
    public String photoURL;

    /**
     * Leaves every field null for callers to fill.
     */
    public SuggestionPerson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: personId, then actorName, then photoURL.
        dest.writeString(this.personId);
        dest.writeString(this.actorName);
        dest.writeString(this.photoURL);
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them.
     */
    public SuggestionPerson(Parcel in) {
        this.personId = in.readString();
        this.actorName = in.readString();
        this.photoURL = in.readString();
    }

    public static final Parcelable.Creator<SuggestionPerson> CREATOR = new Parcelable.Creator<SuggestionPerson>() {
        @Override
        public SuggestionPerson createFromParcel(Parcel source) {
            return new SuggestionPerson(source);
        }

        @Override
        public SuggestionPerson[] newArray(int size) {
            return new SuggestionPerson[size];
        }
    };
}
