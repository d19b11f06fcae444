/*
 * Holds an award record for a video, made of six String fields and a list of Person entries, and
 * carries it across a Parcel. writeToParcel writes the six strings and then the list in a fixed
 * order, and the Parcel constructor reads them back in the same order, with CREATOR delegating to
 * that constructor. The no-argument constructor leaves every field null for code that fills the
 * fields directly.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Award implements Parcelable {
    public String awardId;
    public String videoId;
    public String awardYear;
    public String awardName;
    public String itemName;
    public String language;

    /**
     * Written as a typed list, so elements are rebuilt through Person.CREATOR and are plain Person
     * objects on the way back.
     */
    public List<Person> person;


    public Award() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString handles null itself, so no separate null marker is needed for these fields.
        dest.writeString(this.awardId);
        dest.writeString(this.videoId);
        dest.writeString(this.awardYear);
        dest.writeString(this.awardName);
        dest.writeString(this.itemName);
        dest.writeString(this.language);
        // writeTypedList stores no class names, so the reader must know the element type, which it
        // supplies with Person.CREATOR.
        dest.writeTypedList(this.person);
    }

    public Award(Parcel in) {
        this.awardId = in.readString();
        this.videoId = in.readString();
        this.awardYear = in.readString();
        this.awardName = in.readString();
        this.itemName = in.readString();
        this.language = in.readString();
        // createTypedArrayList returns null when a null list was written, so person can be null
        // after unparceling.
        this.person = in.createTypedArrayList(Person.CREATOR);
    }

    public static final Parcelable.Creator<Award> CREATOR = new Parcelable.Creator<Award>() {
        @Override
        public Award createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor so the read order is kept in one place.
            return new Award(source);
        }

        @Override
        public Award[] newArray(int size) {
            return new Award[size];
        }
    };
}
