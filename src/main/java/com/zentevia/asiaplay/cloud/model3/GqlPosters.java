/*
 * Holds a set of poster image variants, each a Poster carrying one photo URL, as filled from JSON
 * keys by Gson and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor visit the seven variants in one shared sequence, which is alphabetical rather than
 * the declaration order. Any variant may be null and comes back as null.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlPosters implements Parcelable {
    @SerializedName("large")
    public Poster large;
    @SerializedName("medium")
    public Poster medium;
    @SerializedName("small")
    public Poster small;
    @SerializedName("extraLarge")
    public Poster extraLarge;
    @SerializedName("keyVisual")
    public Poster keyVisual;
    @SerializedName("thumbnail")
    public Poster thumbnail;
    @SerializedName("homeKeyVisual")
    public Poster homeKeyVisual;

    /**
     * Reads the variants in exactly the order writeToParcel writes them: extraLarge,
     * homeKeyVisual, keyVisual, large, medium, small, thumbnail. A new variant must be inserted at
     * the same spot in both methods, or every later field reads the wrong bytes.
     */
    public GqlPosters(Parcel in) {
        extraLarge = in.readParcelable(Poster.class.getClassLoader());
        homeKeyVisual = in.readParcelable(Poster.class.getClassLoader());
        keyVisual = in.readParcelable(Poster.class.getClassLoader());
        large = in.readParcelable(Poster.class.getClassLoader());
        medium = in.readParcelable(Poster.class.getClassLoader());
        small = in.readParcelable(Poster.class.getClassLoader());
        thumbnail = in.readParcelable(Poster.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also stores each Poster's class name, which is why the constructor
        // passes Poster's class loader to find the matching CREATOR.
        dest.writeParcelable(extraLarge, flags);
        dest.writeParcelable(homeKeyVisual, flags);
        dest.writeParcelable(keyVisual, flags);
        dest.writeParcelable(large, flags);
        dest.writeParcelable(medium, flags);
        dest.writeParcelable(small, flags);
        dest.writeParcelable(thumbnail, flags);
    }

    public static final Creator<GqlPosters> CREATOR = new Creator<GqlPosters>() {
        @Override
        public GqlPosters createFromParcel(Parcel in) {
            return new GqlPosters(in);
        }

        @Override
        public GqlPosters[] newArray(int size) {
            return new GqlPosters[size];
        }
    };

    /**
     * One image entry; only its URL string is parcelled, so a null photoUrl round-trips as null.
     */
    public static class Poster implements Parcelable {
        @SerializedName("photoUrl")
        public String photoUrl;

        public Poster(Parcel in) {
            photoUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(photoUrl);
        }

        /**
         * Rebuilds each variant when the outer constructor calls readParcelable.
         */
        public static final Creator<Poster> CREATOR = new Creator<Poster>() {
            @Override
            public Poster createFromParcel(Parcel in) {
                return new Poster(in);
            }

            @Override
            public Poster[] newArray(int size) {
                return new Poster[size];
            }
        };
    }

}
