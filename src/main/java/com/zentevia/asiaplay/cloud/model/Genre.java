/*
 * Describes a genre with an optional nested subGenres list and a UI selection flag. It can be
 * filled by Gson from JSON, sent through a Parcel, or cloned. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them. Nested genres go through the same CREATOR
 * recursively.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Genre implements Parcelable, Cloneable {

    @Expose
    @SerializedName("genreId")
    public String genreId;

    @Expose
    @SerializedName("genreName")
    public String genreName;

    @Expose
    @SerializedName("parentGenreId")
    public String parentGenreId;

    @Expose
    @SerializedName("sequence")
    private int sequence;

    @Expose
    @SerializedName("genreDescription")
    public String genreDescription;

    @SerializedName("subGenres")
    public ArrayList<Genre> subGenres;

    /**
     * Has no JSON annotation and starts false, but it is written to and read from the Parcel.
     */
    public boolean isSelected = false;

    public Genre(String id, String name) {
        this.genreId = id;
        this.genreName = name;
    }

    /**
     * The read order is the Parcel order, not the declaration order: sequence, then subGenres,
     * isSelected, and genreDescription last, mirroring writeToParcel.
     */
    public Genre(Parcel in) {
        genreId = in.readString();
        genreName = in.readString();
        parentGenreId = in.readString();
        sequence = in.readInt();
        subGenres = in.createTypedArrayList(Genre.CREATOR);
        isSelected = in.readByte() != 0;
        genreDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(genreId);
        dest.writeString(genreName);
        dest.writeString(parentGenreId);
        dest.writeInt(sequence);
        dest.writeTypedList(subGenres);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(genreDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    @Override
    public Genre clone() throws CloneNotSupportedException {
        Genre clone;
        // super.clone never returns null, so this branch always runs; a null subGenres stays
        // null.
        if ((clone = (Genre) super.clone()) != null) {
            // Copies the list itself, but the copied list holds the same Genre objects. Setting
            // isSelected on a sub-genre of the clone also changes it in the original.
            clone.subGenres = this.subGenres == null ? null : (ArrayList<Genre>) this.subGenres.clone();
        }
        return clone;
    }
}
